/*
 * Lets the user pick school repair projects: the left list shows project categories, the right
 * list shows the projects of the open category, and the title-bar submit action returns every
 * ticked project to the caller. On the first resume it loads the categories, then sends one
 * project request per category. Each successful answer is stored in data2 as a map holding the
 * category id under "key", its projects under "value" and a parallel tick array under "check".
 * When a category is opened, check2 points at that stored tick array and data3 is refilled from
 * its project list, so ticks made in the right list are written straight into data2. check1 holds
 * the category ticks by position, and ticking a category sets or clears all of its projects.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择维修项目
 */
public class SchoolRepairProjectAddActivity extends NormalActivity implements
		OnClickListener {

	private ImageButton right_button;
	/**
	 * Categories shown in the left list. The adapter holds this same list object, so the list is
	 * refilled in place rather than replaced.
	 */
	private List<ProjectCategory> data;
	/**
	 * One map per category whose project request succeeded, in the order the answers arrived
	 * rather than in category order. Entries are found by comparing the category id stored under
	 * "key".
	 */
	private List<HashMap<String, Object>> data2;
	/**
	 * Backing list of the right-hand adapter. It is refilled with the open category's projects,
	 * and on submit it is rebuilt as the selection to return.
	 */
	private List<Project> data3;
	private ListView listView;
	private ListView listView2;
	private ProjectAdapter adapter;
	private ProjectAdapter2 adapter2;

	/**
	 * Position of the category row painted white as the open one; -1 leaves every row transparent.
	 */
	private int currentPostiont = -1;

	/**
	 * Tick state of each category, indexed by its position in data. It is reallocated with the
	 * category count when the categories arrive.
	 */
	private boolean[] check1;
	/**
	 * After a category is opened, this points at the same array object stored under that
	 * category's "check", so its indices line up with data3.
	 */
	private boolean[] check2;

	int count = 0;

	/**
	 * Set in onCreate and cleared on the first onResume, so the views and requests are set up once
	 * per instance, not each time the screen returns to the front.
	 */
	private boolean isOnCreate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_project_add_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			initTitle();
			initViews();
			getSchoolRepairProjectCategory();
		}
	}

	private void initTitle() {
		ImageButton back = (ImageButton) findViewById(R.id.title_left_button);
		TextView mTitleText = (TextView) findViewById(R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		mTitleText.setVisibility(View.VISIBLE);
		mTitleText.setText("选择项目");
		mTitleText.setTextColor(getResources().getColor(R.color.white));
		mTitleText.setTextSize(18.0f);
		back.setOnClickListener(this);
		// The right title text acts as the submit button and shares this activity's click handler.
		TextView textView = (TextView) findViewById(R.id.title_right_text);
		textView.setText("提交");
		textView.setTextColor(Color.WHITE);
		textView.setVisibility(View.VISIBLE);
		textView.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// The lists are created before the adapters so that the adapters keep these same objects.
		// Later loads must mutate them, not reassign them.
		data = new ArrayList<ProjectCategory>();
		data2 = new ArrayList<HashMap<String, Object>>();
		data3 = new ArrayList<Project>();

		// Empty arrays give the adapters a non-null array before any data loads; with empty lists,
		// getView is not called.
		check1 = new boolean[0];
		check2 = new boolean[0];

		listView = (ListView) findViewById(R.id.listView);
		listView2 = (ListView) findViewById(R.id.listView2);
		// Action 0 comes from the tick box and action 1 from tapping the row itself. Both show the
		// category's projects in the right list.
		adapter = new ProjectAdapter(context, data,
				new OnAdapterClickListener() {
					@Override
					public void onClick(Object item, int position, int action) {
						if (action == 0) {// 勾选项目分类：全选或取消其下的项目
							ProjectCategory pc = (ProjectCategory) item;

							for (int i = 0; i < data2.size(); i++) {
								HashMap<String, Object> map = data2.get(i);
								String key = (String) map.get("key");
								// The map is looked up by id because data2 follows response order.
								// If the category has no stored map, nothing changes.
								if (key != null && key.equals(pc.getId())) {

									List<Project> list2 = (List<Project>) map.get("value");

									if (list2 != null) {
										data3.clear();
										data3.addAll(list2);
										check2 = (boolean[]) map.get("check");
										// The tick box has already flipped check1[position] before
										// calling back, so this reads the new state. Example:
										// ticking a category with 3 projects sets all 3 entries
										// true, and unticking it clears all 3.
										if (check1[position]) {
											for (int j = 0; j < check2.length; j++) {
												check2[j] = true;
											}
										} else {// 取消项目分类的全选

											for (int j = 0; j < check2.length; j++) {
												check2[j] = false;
											}
										}

										adapter2.notifyDataSetChanged();

									}

									break;
								}
							}
						} else if (action == 1) {
							ProjectCategory pc = (ProjectCategory) item;

							for (int i = 0; i < data2.size(); i++) {
								HashMap<String, Object> map = data2.get(i);
								String key = (String) map.get("key");
								if (key != null && key.equals(pc.getId())) {
									List<Project> list2 = (List<Project>) map.get("value");

									if (list2 != null) {
										data3.clear();
										data3.addAll(list2);
										// Only switches the right pane; the tick states already
										// stored for this category are kept.
										check2 = (boolean[]) map.get("check");

										adapter2.notifyDataSetChanged();

									}

									break;
								}
							}

						}

					}
				});

		// This callback does nothing, because project ticks are handled inside ProjectAdapter2
		// itself.
		adapter2 = new ProjectAdapter2(context, data3,
				new OnAdapterClickListener() {
					@Override
					public void onClick(Object item, int position, int action) {

					}
				});

		listView.setAdapter(adapter);

		listView2.setAdapter(adapter2);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_text:

			data3.clear();// 清空选中的项目

			// Walks every loaded category, so ticks in categories that are not open still count.
			// Example: 2 of category A's 3 projects ticked plus 1 of B's gives 3 projects, ordered
			// by data2 and then by project position.
			for (int j = 0; j < data2.size(); j++) {
				HashMap<String, Object> map = data2.get(j);
				String key = (String) map.get("key");

				List<Project> list2 = (List<Project>) map.get("value");// 项目分类对应的项目列表
				if (list2 != null) {
					check2 = (boolean[]) map.get("check");// 项目分类对应的项目选中状态列表

					for (int i = 0; i < check2.length; i++) {
						if (check2[i]) {
							// check2 and list2 share indices because each tick array was created
							// with the length of its project list.
							data3.add(list2.get(i));

							Logs.log("name=" + list2.get(i).getName());
						}

					}
				}
			}

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The selection is returned under the key "item" with result code 1402.
			bundle.putSerializable("item", (Serializable) data3);
			intent.putExtras(bundle);
			setResult(1402, intent);
			finish();
			break;
		case R.id.title_left_button:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only defers to the superclass; no result from another screen is handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取学校维修服务项目分类
	 */
	private void getSchoolRepairProjectCategory() {
		// The progress indicator is stopped by any failure path of this request, or, after
		// success, by the last project answer through finishProjectRequest.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_SCHOOL_REPAIR_MATERIAL_PARENT, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject js = new JSONObject(result);
							// Only code 200 with a non-empty body starts the project requests.
							// Every other path shows a toast and stops the progress indicator.
							if (js.getInt("code") == 200) {
								if (js.has("body")) {
									List<ProjectCategory> list = JSONBuilder
											.getBuilder().jsonToObjects(
													js.getString("body"),
													ProjectCategory.class);
									if (list != null && list.size() != 0) {
										data.clear();
										data.addAll(list);
										check1 = new boolean[data.size()];// 项目分类的选中状态初始化
										adapter.notifyDataSetChanged();
										// count holds the number of project requests still
										// pending; the progress indicator stops when the last one
										// has answered, stored or not.
										count = data.size();
										for (int i = 0; i < list.size(); i++) {
											ProjectCategory pc = list.get(i);
											// Each request is sent without waiting for the
											// previous one, so the answers can arrive in any
											// order.
											getSchoolRepairProject(pc.getId());
										}
									} else {
										ToastUtil.showL(context, "没有数据");
										stopProcess();
									}
								} else {
									ToastUtil
											.showL(context, "未获取维修项目：no value for body");
									stopProcess();
								}
							} else {
								ToastUtil.showL(context,
										"未获取维修项目：" + js.getInt("code") + "=="
												+ js.getString("message"));
								stopProcess();
							}
						} catch (Exception e) {
							ToastUtil.showL(context, "未获取维修项目：" + e.getMessage());
							stopProcess();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showL(context, "未获取维修项目：" + msg);
						stopProcess();
					}
				});
	}

	/**
	 * 获取项目
	 * 
	 * @param categoryId
	 */
	private void getSchoolRepairProject(final String categoryId) {
		// Uses the same user and college parameters as the category request, plus the category id,
		// which the callback also keeps to tag the stored map.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		params.addQueryStringParameter("categoryId", categoryId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_SCHOOL_REPAIR_PROJECT, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject js = new JSONObject(result);
							if (js.getInt("code") == 200) {
								if (js.has("body")) {
									List<Project> list = JSONBuilder
											.getBuilder().jsonToObjects(
													js.getString("body"),
													Project.class);
									if (list != null && list.size() >= 0) {

										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("key", categoryId);
										map.put("value", list);
										// A new all-false tick array of the same length as the
										// project list. check2 later points at this very object.
										map.put("check",
												new boolean[list.size()]);
										// Stored on arrival only; the right pane does not show
										// these projects until the category is opened.
										data2.add(map);
										finishProjectRequest();
									}
								} else {
									ToastUtil
											.showL(context, "未获取维修项目：no value for body");
									finishProjectRequest();
								}
							} else {
								ToastUtil.showL(context,
										"未获取维修项目：" + js.getInt("code") + "=="
												+ js.getString("message"));
								finishProjectRequest();
							}
						} catch (Exception e) {
							ToastUtil.showL(context, "未获取维修项目：" + e.getMessage());
							finishProjectRequest();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showL(context, "未获取维修项目：" + msg);
						finishProjectRequest();
					}
				});
	}

	/**
	 * Counts one answered project request and stops the progress indicator at 0. Example: with 4
	 * categories, the fourth answer of any outcome stops it.
	 */
	private void finishProjectRequest() {
		count--;
		if (count == 0) {
			stopProcess();
		}
	}

	/**
	 * Adapter for the category list: draws each name with a tick box read from check1 and
	 * highlights the row at currentPostiont.
	 */
	public class ProjectAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		private List<ProjectCategory> data;

		private OnAdapterClickListener onAdapterClickListener;

		class ViewHolder {
			public ImageView img;
			public TextView tv;
		}

		public ProjectAdapter(Context context, List<ProjectCategory> data,
				OnAdapterClickListener onAdapterClickListener) {
			inflater = LayoutInflater.from(context);
			this.data = data;
			this.onAdapterClickListener = onAdapterClickListener;
		}

		@Override
		public int getCount() {

			return data.size();
		}

		@Override
		public ProjectCategory getItem(int position) {

			return data.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.sr_project_add_list_item, null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (getItem(position) != null && getItem(position).getName() != null) {
				holder.tv.setText(getItem(position).getName());
			} else {
				holder.tv.setText("");
			}

			// check1 is read by position, so its length must match data. The category callback
			// reallocates it before refreshing the list.
			if (check1[position]) {
				holder.img.setImageResource(R.drawable.check_box_checked);
			} else {
				holder.img.setImageResource(R.drawable.check_box_unchecked);
			}

			holder.img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Flips the tick first and then reports action 0, so the callback sees the new
					// value.
					check1[position] = !check1[position];

					adapter.notifyDataSetChanged();
					onAdapterClickListener.onClick(getItem(position), position,
							0);
				}
			});

			if (currentPostiont == position) {
				convertView.setBackgroundColor(Color.WHITE);
			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}

			// Tapping the row opens the category (action 1) and moves the white highlight to it.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					onAdapterClickListener.onClick(getItem(position), position,
							1);

					currentPostiont = position;
					adapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}

	}

	/**
	 * Adapter for the project list: draws each project of the open category with its tick read
	 * from check2.
	 */
	public class ProjectAdapter2 extends BaseAdapter {

		private LayoutInflater inflater = null;

		private List<Project> data;

		private OnAdapterClickListener onAdapterClickListener;

		class ViewHolder {
			public ImageView img;
			public TextView tv;
		}

		public ProjectAdapter2(Context context, List<Project> data,
				OnAdapterClickListener onAdapterClickListener) {
			inflater = LayoutInflater.from(context);
			this.data = data;
			this.onAdapterClickListener = onAdapterClickListener;
		}

		@Override
		public int getCount() {

			return data.size();
		}

		@Override
		public Project getItem(int position) {

			return data.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.sr_project_add_list_item, null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (getItem(position) != null && getItem(position).getName() != null) {
				holder.tv.setText(getItem(position).getName());
			} else {
				holder.tv.setText("");
			}

			if (check2[position]) {
				holder.img.setImageResource(R.drawable.check_box_checked);
			} else {
				holder.img.setImageResource(R.drawable.check_box_unchecked);
			}

			// The whole row toggles the tick. Because check2 is the array held in data2, the
			// change survives opening another category. The category's own tick is not updated by
			// it.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					check2[position] = !check2[position];
					adapter2.notifyDataSetChanged();

				}
			});

			return convertView;
		}

	}

}
