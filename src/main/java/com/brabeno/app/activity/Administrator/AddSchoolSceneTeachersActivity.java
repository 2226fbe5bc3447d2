/*
 * Shows the teachers assigned to one teacher category, lets the user pick more teachers and submit
 * them, and deletes existing ones. onCreate reads the category from the intent and loads the first
 * page from the server through getData, and onLoadMore pages on using the id of the last loaded
 * teacher. Teachers chosen on the selection screen arrive through onActivityResult or the
 * getEmployee callback. They become pending CollegeTeacher entries until the title-bar submit
 * posts them. Three lists share state: the displayed list holds both server-loaded and pending
 * teachers, and swipe-delete picks local removal or a server delete by which of the other two
 * lists holds the row.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.AddEmployeeListener;
import com.brabeno.app.model.CollegeTeacher;
import com.brabeno.app.model.CollegeTeacherCategory;
import com.brabeno.app.model.CollegeTeacherListVo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSchoolSceneTeachersActivity extends NormalActivity implements
		View.OnClickListener, AddEmployeeListener, XSwipeMenuListView.IXListViewListener {

	private Context mContext;
	private XSwipeMenuListView listView;
	private CollegeTeacherCategory category;
	private ImageButton addButton;
	private MemberAdapter adapter;
	/**
	 * Backing list for the adapter, holding every row on screen, both server-loaded and locally
	 * picked teachers; swipe-menu positions index into it.
	 */
	private List<CollegeTeacher> allCollegeTeachers = new ArrayList<CollegeTeacher>();
	/**
	 * Teachers added on this screen and not yet sent. Only these are posted by submit, and
	 * deleting one of them just drops it locally.
	 */
	private List<CollegeTeacher> pickedTeachers = new ArrayList<CollegeTeacher>();
	/**
	 * Teachers returned by the server. Their count drives the header label, and the last one's id
	 * is the paging cursor for onLoadMore.
	 */
	private List<CollegeTeacher> checkEdTeachers = new ArrayList<CollegeTeacher>();

	// 输入框
	private EditText categoryNameEdit;
	private EditText categorySortEdit;
	/**
	 * Header label showing how many server-loaded teachers there are.
	 */
	private TextView people_count_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_school_scene_teachers_layout);
		mContext = this;
		// The caller must put a serializable CollegeTeacherCategory under "category". Every
		// request and every new teacher uses its id, so the screen closes at once without it.
		category = (CollegeTeacherCategory) getIntent().getSerializableExtra(
				"category");
		if (category == null) {
			showCustomToast("参数错误");
			finish();
			return;
		}
		initTitle();
		initViews();
		// An empty lastId makes getData omit the cursor and fetch the first page.
		getData("");
	}

	private void initTitle() {
		ImageButton backImageButton = (ImageButton) findViewById(R.id.title_back);
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		backImageButton.setVisibility(View.VISIBLE);
		backImageButton.setOnClickListener(this);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText(category.getName());
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);

		TextView rightTv = (TextView) findViewById(R.id.title_menu);
		rightTv.setText("提交");
		rightTv.setTextSize(16);
		rightTv.setTextColor(getResources().getColor(R.color.white));
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setOnClickListener(this);

	}

	private void initViews() {
		categoryNameEdit = (EditText) findViewById(R.id.fl_name_edit);
		categorySortEdit = (EditText) findViewById(R.id.sort_no_edit);
		listView = (XSwipeMenuListView) findViewById(R.id.listview);
		// Only load-more paging is switched on here; the list stops both indicators after every
		// request.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		adapter = new MemberAdapter();
		listView.setAdapter(adapter);
		// Each row gets exactly one swipe action, a 90dp red delete button, so index 0 in the
		// click listener below can only be that button.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				// set item background
				deleteItem
						.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// add to menu
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The position indexes allCollegeTeachers because the adapter renders that list. A
				// pending teacher is removed locally. A server-loaded teacher goes through
				// deleteTeacher, which changes the lists only after the server confirms. A row in
				// neither list is ignored.
				if (index == 0) {
					CollegeTeacher c = allCollegeTeachers.get(position);
					if (pickedTeachers.contains(c)) {
						allCollegeTeachers.remove(c);
						pickedTeachers.remove(c);
						adapter.notifyDataSetChanged();
					} else if (checkEdTeachers.contains(c)) {
						deleteTeacher(c);
					}
				}
			}
		});
		addButton = (ImageButton) findViewById(R.id.add_top_bg_button);

		categoryNameEdit.setText(category.getName());
		// Appending to "" turns the numeric sort value into text, e.g. 3 becomes "3".
		categorySortEdit.setText(category.getSortNum() + "");
		people_count_tv = (TextView) findViewById(R.id.people_count_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.add_top_bg_button:
			// The listener is registered before launching so employees reported through
			// getEmployee land in this screen's lists.
			TeacherBasicInforActivity.setAddEmployeeListener(this);
			Intent view = new Intent(this, SelectTeachersActivity.class);
			view.putExtra("collegeId", category.getCollegeId());
			// The current rows are passed along; the cast works because the field is an ArrayList,
			// which is Serializable.
			view.putExtra("list", (Serializable) allCollegeTeachers);
			// Request code 1003 must match the check in onActivityResult, or the picked employees
			// are dropped.
			startActivityForResult(view, 1003);
			break;
		case R.id.title_menu:
			// Submit sends only the pending teachers; with none pending, no request is made.
			if (pickedTeachers.size() > 0) {
				addTeachersForCategory(pickedTeachers);
			} else {
				showCustomToast("未添加教师信息");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void getEmployee(OrganEmployeeBean organEmployeeBean) {
		CollegeTeacher ct = new CollegeTeacher();
		ct.setName(organEmployeeBean.getName());
		String birthday = organEmployeeBean.getBirthday();
		if (birthday != null && !"".equals(birthday)) {
			int age = getAgeByBirthday(birthday);
			ct.setAge(age);
		}
		ct.setCategoryId(category.getId());
		ct.setEmployeeId(organEmployeeBean.getId());
		ct.setSex(organEmployeeBean.getSex());
		ct.setTelephone(organEmployeeBean.getTelephone());
		ct.setImageUrl(organEmployeeBean.getImageUrl());
		allCollegeTeachers.add(ct);
		pickedTeachers.add(ct);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// The displayed rows are emptied before reloading the first page, so the fresh page is not
		// appended to old rows.
		allCollegeTeachers.clear();
		getData("");
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// The cursor is the id of the last server-loaded teacher. With none loaded yet it stays
		// empty, and getData fetches the first page again.
		String lastId = "";
		if (checkEdTeachers.size() > 0) {
			lastId = checkEdTeachers.get(checkEdTeachers.size() - 1).getId();
		}
		getData(lastId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed result from the selection screen started with 1003 is handled, and it
		// must carry a list of OrganEmployeeBean under "data".
		if (requestCode == 1003 && resultCode == RESULT_OK) {
			@SuppressWarnings("unchecked")
			List<OrganEmployeeBean> list = (List<OrganEmployeeBean>) data
					.getSerializableExtra("data");
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					OrganEmployeeBean orb = list.get(i);
					CollegeTeacher ct = new CollegeTeacher();
					ct.setName(orb.getName());
					String birthday = orb.getBirthday();
					if (birthday != null && !"".equals(birthday)) {
						int age = getAgeByBirthday(birthday);
						ct.setAge(age);
					}
					ct.setCategoryId(category.getId());
					ct.setEmployeeId(orb.getId());
					ct.setSex(orb.getSex());
					ct.setTelephone(orb.getTelephone());
					ct.setImageUrl(orb.getImageUrl());
					allCollegeTeachers.add(ct);
					pickedTeachers.add(ct);
					// The adapter is refreshed after each added entry, so rows appear as the loop
					// proceeds.
					adapter.notifyDataSetChanged();
				}
			}

		}
	}

	/**
	 * Posts the pending teachers as the JSON body of a CollegeTeacherListVo, with token, user and
	 * category ids in the query string. A JSON code of 200 closes the screen with RESULT_OK so the
	 * caller can reload. Other codes, unparsable bodies or HTTP failures show a toast and keep the
	 * screen and the pending list as they are.
	 */
	private void addTeachersForCategory(List<CollegeTeacher> list) {
		if (NetworkState.hasInternet(this)) {
			HttpUtils httpUtils = HttpTools.getHttpUtils();

			RequestParams requestParams = HttpTools.getRequestParams();
			requestParams.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			requestParams
					.addQueryStringParameter("categoryId", category.getId());
			List<CollegeTeacherCategory> categorys = new ArrayList<CollegeTeacherCategory>();
			categorys.add(category);

			CollegeTeacherListVo collegeTeacherListVo = new CollegeTeacherListVo();
			collegeTeacherListVo.setTeachers(list);
			try {
				String json = JSONBuilder.getBuilder().toJson(
						collegeTeacherListVo);
				// The body is encoded as UTF-8 so Chinese names survive, and the content type
				// tells the server to parse it as JSON.
				StringEntity entity = new StringEntity(json, "utf-8");
				requestParams.setHeader("Content-Type", "application/json");
				requestParams.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			showProcess();
			httpUtils
					.send(HttpRequest.HttpMethod.POST, Config.ADD_TEACHERS_FOR_CATEGORY,
							requestParams, new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									stopProcess();
									String json = responseInfo.result;
									try {
										JSONObject jsonObject = new JSONObject(
												json);
										int code = jsonObject.getInt("code");
										if (code == 200) {
											showCustomToast("添加教师信息成功");
											Intent intent = new Intent();
											AddSchoolSceneTeachersActivity.this
													.setResult(Activity.RESULT_OK,
															intent);
											finish();
										} else {
											showCustomToast("添加教师信息失败："
													+ jsonObject
															.getInt("code")
													+ "====="
													+ jsonObject
															.getString("message"));
										}
									} catch (Exception e) {
										showCustomToast("添加教师信息失败："
												+ e.getMessage());
									}
								}

								@Override
								public void onFailure(HttpException e,
										String s) {
									stopProcess();
									showCustomToast("添加教师信息失败："
											+ s);
								}

							});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * 获取数据
	 * 
	 * @param lastId
	 */
	private void getData(String lastId) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();

			RequestParams requestParams = HttpTools.getRequestParams();
			requestParams
					.addQueryStringParameter("categoryId", category.getId());
			if (lastId != null && !"".equals(lastId)) {
				requestParams.addQueryStringParameter("lastId", lastId);
			}
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_TEACHER_BY_CATEGORY_ID,
					requestParams, new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							stopProcess();
							listView.stopLoadMore();
							listView.stopRefresh();

							String json = responseInfo.result.toString();
							try {
								JSONObject jsonObject = new JSONObject(json);
								// optInt yields 0 when "code" is missing, so such a response falls
								// into the error-toast branch instead of throwing.
								if (jsonObject.optInt("code") == 200) {
									JSONArray array = jsonObject
											.getJSONArray("body");
									Log.i("info", "list->" + array.toString());
									List<CollegeTeacher> list = JSONBuilder
											.getBuilder().jsonToObjects(
													array.toString(),
													CollegeTeacher.class);
									if (list == null || list.size() == 0) {
										showCustomToast("没有更多数据了");
									} else {
										allCollegeTeachers.addAll(list);
										checkEdTeachers.addAll(list);
										adapter.notifyDataSetChanged();
										// The label counts server-loaded teachers only, e.g. 12
										// loaded gives 人员(已录入12人).
										String string = "(已录入"
												+ checkEdTeachers.size() + "人)";
										people_count_tv.setText("人员"+Html
												.fromHtml("<font color=red>"
														+ string + "</font>"));
									}
								} else {
									showCustomToast(jsonObject.optInt("code")
											+ " "
											+ jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							listView.stopLoadMore();
							listView.stopRefresh();
							showCustomToast("获取数据失败");
						}

					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Deletes one server-loaded teacher from the category. The local lists change only when the
	 * server answers code 200. A broadcast with TeachsActivity.UPDATE_LIST_ACTION then lets
	 * receivers of that action reload. The parameter is final so the callback can capture it.
	 */
	private void deleteTeacher(final CollegeTeacher teacher) {
		if (NetworkState.hasInternet(this)) {
			HttpUtils httpUtils = HttpTools.getHttpUtils();

			RequestParams requestParams = HttpTools.getRequestParams();
			requestParams.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			requestParams
					.addQueryStringParameter("categoryId", category.getId());
			requestParams.addQueryStringParameter("teacherId", teacher.getId());
			showProcess();
			httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_TEACHER_BY_ID,
					requestParams, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String json = responseInfo.result;
							try {
								JSONObject jsonObject = new JSONObject(json);
								if (jsonObject.getInt("code") == 200) {
									showCustomToast("删除分类成功");
									allCollegeTeachers.remove(teacher);
									checkEdTeachers.remove(teacher);
									adapter.notifyDataSetChanged();
									Intent intent = new Intent();
									intent.setAction(TeachsActivity.UPDATE_LIST_ACTION);
									sendBroadcast(intent);
								} else {
									showCustomToast("删除分类失败："
											+ jsonObject.getInt("code")
											+ "====="
											+ jsonObject.getString("message"));
								}
							} catch (Exception e) {
								showCustomToast("删除分类失败："
										+ e.getMessage());
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("删除分类失败："
									+ s);
						}
					});
		} else {
			showCustomToast("网络未连接");
		}

	}

	/**
	 * Rows render straight from allCollegeTeachers, so an adapter position equals the swipe-menu
	 * position used for deletes.
	 */
	class MemberAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return allCollegeTeachers.size();
		}

		@Override
		public Object getItem(int position) {
			return allCollegeTeachers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled row views are reused; only a missing one is inflated, while the child
			// lookups run on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.office_teach__people_list_item, null);

			}

			CircleImageView portraitImageView = (CircleImageView) convertView
					.findViewById(R.id.office_item_portrait);
			TextView nameTextView = (TextView) convertView
					.findViewById(R.id.office_item_name);
			TextView sexTextView = (TextView) convertView
					.findViewById(R.id.office_item_sex);
			TextView ageTextView = (TextView) convertView
					.findViewById(R.id.office_item_age);
			TextView departTextView = (TextView) convertView
					.findViewById(R.id.office_item_depart);

			CollegeTeacher collegeTeacher = allCollegeTeachers.get(position);
			portraitImageView.setVisibility(View.GONE);
			nameTextView.setText(collegeTeacher.getName());
			String sex = collegeTeacher.getSex();
			// A null sex is treated like any unknown code: "0" shows 男, "1" shows 女, anything else
			// stays blank.
			if (collegeTeacher.getSex() == null) {
				sex = "-1";
			}
			if ("0".equals(sex)) {
				sexTextView.setText("男");
			} else if ("1".equals(sex)) {
				sexTextView.setText("女");
			} else {
				sexTextView.setText("");
			}
			// An age of 0 counts as unknown and shows "-"; e.g. 35 shows "35岁".
			ageTextView.setText(collegeTeacher.getAge() == 0 ? "-"
					: collegeTeacher.getAge() + "岁");
			String telNumber = "";
			if (collegeTeacher.getTelephone() != null) {
				telNumber = collegeTeacher.getTelephone();
			}
			// The department view holds the telephone number, and a null number shows as empty
			// text.
			departTextView.setText(telNumber);
			return convertView;
		}

	}

}
