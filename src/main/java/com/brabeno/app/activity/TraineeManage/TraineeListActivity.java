/*
 * Shows a paged, pull-to-refresh list of trainee students loaded from the server, filtered by
 * values passed in the starting Intent, in one of two modes chosen by the isSelect extra. In
 * browse mode a row can be swiped to delete it (on the server, or only locally when it has no id)
 * or tapped to open a detail screen. The import button opens a multi-select screen whose result is
 * converted, posted back and then reloaded. In select mode rows show checkboxes, checked students
 * collect in selectedStus, and the confirm button returns them to the caller. pageNum, totalPage
 * and dataList are shared by getData, the refresh and load-more callbacks and the adapter.
 */
package com.brabeno.app.activity.TraineeManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.TraineeManage.model.StudentTraineeRecord;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudent;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridViewTouchForParent;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list's listener so the pull-down and scroll-to-bottom gestures reach onRefresh
 * and onLoadMore.
 */
public class TraineeListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	@Bind(R.id.close_button)
	ImageButton closeButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.titleTxt_bottom)
	TextView titleTxtBottom;
	@Bind(R.id.txt_title_layout)
	LinearLayout txtTitleLayout;
	@Bind(R.id.btn_rank)
	TextView btnRank;
	@Bind(R.id.house_manage_title_layout)
	RelativeLayout houseManageTitleLayout;
	@Bind(R.id.under_search_layout)
	View underSearchLayout;
	@Bind(R.id.listView)
	XSwipeMenuListView listView;
	@Bind(R.id.btn_import)
	TextView btnImport;
	@Bind(R.id.btn_select_ok)
	TextView btnSelectOk;
	/**
	 * Created once in initViews, and used by getData and the delete paths to redraw after they
	 * change dataList.
	 */
	private TraineeListAdapter adapter;
	/**
	 * Handed to the adapter by reference, so getData and the delete paths change it in place and
	 * then call notifyDataSetChanged.
	 */
	private List<TraineeStudent> dataList = new ArrayList<TraineeStudent>();
	/**
	 * Students checked in select mode. addSelectObj and removeSelectObj keep it free of duplicate
	 * ids, and btn_select_ok returns it.
	 */
	private List<TraineeStudent> selectedStus = new ArrayList<TraineeStudent>();
	/**
	 * 1-based page that getData requests. Refresh resets it to 1, load-more raises it, and a
	 * failed load-more lowers it again.
	 */
	private int pageNum = 1;
	/**
	 * Page count from the last successful response; load-more stops once pageNum reaches it.
	 */
	private int totalPage = 1;

	private String projectId = "";
	private String postId = "";
	private String grade = "";
	private String facultyId = "";
	private String academicBackground = "";
	private String nation = "";
	private String name = "";
	private String majorId = "";
	/**
	 * canImport shows the import button, isSearch titles the screen with the college name, and
	 * isSelect switches to checkbox selection.
	 */
	private boolean canImport = false;
	private boolean isSearch = false;
	private boolean isSelect = false;
	private String facultyName = "";
	private String majorName = "";
	/**
	 * Public and static so another screen can ask for a reload; onResume clears it and reloads
	 * page 1.
	 */
	public static boolean isNeedRefresh = false;
	/**
	 * Request code that onActivityResult checks to recognise the import screen's result.
	 */
	private final int REQUEST_SELECT_STUDENT = 888;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trainee_list);
		// getStringExtra gives null for a missing extra, and TextUtils.isEmpty treats null like
		// empty, so such a filter is later left out of the query.
		projectId = getIntent().getStringExtra("projectId");
		postId = getIntent().getStringExtra("postId");

		grade = getIntent().getStringExtra("grade");
		facultyId = getIntent().getStringExtra("facultyId");
		facultyName = getIntent().getStringExtra("facultyName");
		academicBackground = getIntent().getStringExtra("academicBackground");
		nation = getIntent().getStringExtra("nation");
		name = getIntent().getStringExtra("name");
		majorId = getIntent().getStringExtra("majorId");
		majorName = getIntent().getStringExtra("majorName");

		canImport = getIntent().getBooleanExtra("canImport", false);
		isSearch = getIntent().getBooleanExtra("isSearch", false);
		isSelect = getIntent().getBooleanExtra("isSelect", false);

		// initViews must run before getData, because the response handler notifies the adapter
		// that initViews creates.
		initViews();
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before loading so that later resumes do not reload again.
		if (isNeedRefresh) {
			isNeedRefresh = false;
			pageNum = 1;
			getData();
		}
	}

	private void initViews() {
		// Binding comes first so the @Bind fields are set before the rest of this method uses
		// them.
		ButterKnife.bind(this);
		if (isSearch) {
			String collegeName = SelectCollegeActivity.getCollegeNameById(
					context, AppConstants.USERINFO.getCollegeId());
			titleTxtBottom.setText(collegeName);
		} else {
			// Falls back from the most specific label to the least: major name, then faculty name,
			// then grade. With all three empty, the subtitle is left as it is.
			if (!TextUtils.isEmpty(majorName)) {
				titleTxtBottom.setText(majorName);
			} else if (!TextUtils.isEmpty(facultyName)) {
				titleTxtBottom.setText(facultyName);
			} else if (!TextUtils.isEmpty(grade)) {
				titleTxtBottom.setText(grade);
			}
		}

		if (canImport) {
			btnImport.setVisibility(View.VISIBLE);
		}

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);// xListView底部有更多功能
		listView.setXListViewListener(this);

		// The adapter gets dataList itself, so later changes show after notifyDataSetChanged;
		// isSelect becomes its checkbox flag.
		adapter = new TraineeListAdapter(context, dataList, isSelect);
		listView.setAdapter(adapter);

		// Swipe-to-delete and row taps exist only in browse mode. Select mode instead shows the
		// confirm button and hides ranking and import, which overrides canImport.
		if (!isSelect) {
			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							getApplicationContext());
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
							0x3F, 0x25)));
					// The menu button is 90 dp wide, converted to pixels.
					deleteItem.setWidth(dp2px(90));
					deleteItem.setTitle("删除");
					deleteItem.setTitleSize(18);
					deleteItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(deleteItem);
				}
			};
			listView.setMenuCreator(creator);
			listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(final int position, SwipeMenu menu,
											int index) {
					// The student is captured as final so the dialog's handlers act on the row
					// that was swiped.
					final TraineeStudent tStudent = dataList.get(position);
					// Only index 0 can occur, since the creator adds a single menu item.
					switch (index) {
						case 0:
							CustomDialog(context, "提示", "是否删除该实习学生？", 0);
							okButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// A row with an id exists on the server, so it is deleted
									// there and leaves dataList only on success. A row without an
									// id is dropped from the local list at once.
									if (!TextUtils.isEmpty(tStudent.getId())) {
										deleteById(tStudent.getId(), position);
									} else {
										dataList.remove(position);
										adapter.notifyDataSetChanged();
										showCustomToast("删除成功");
									}
									dialog.dismiss();
								}
							});
							cancelButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							break;
					}
				}
			});

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The student object itself goes into the Intent, so TraineeStudent must be
					// Serializable or Parcelable for putExtra to accept it.
					TraineeStudent student = (TraineeStudent) parent
							.getItemAtPosition(position);
					startActivity(new Intent(context,
							TraineeDetailActivity.class)
							.putExtra("item", student).putExtra("collegeId",
									AppConstants.USERINFO.getCollegeId()));
				}
			});
		} else {
			btnSelectOk.setVisibility(View.VISIBLE);
			btnRank.setVisibility(View.GONE);
			btnImport.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests page pageNum. Credentials and the college id are always sent, and each filter only
	 * when non-empty. On success page 1 replaces dataList, while later pages are appended to it.
	 */
	private void getData() {
		showProcess();
		String url = Config.TRAINEE_STUDENT_GET_LIST_BY_CONDITION;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId",
				AppConstants.USERINFO.getCollegeId());
		// Sent as a string, e.g. "2" after the first load-more.
		params.addQueryStringParameter("curPage", pageNum + "");

		if (!TextUtils.isEmpty(projectId)) {
			params.addQueryStringParameter("projectId", projectId);
		}
		if (!TextUtils.isEmpty(postId)) {
			params.addQueryStringParameter("postId", postId);
		}
		if (!TextUtils.isEmpty(grade)) {
			params.addQueryStringParameter("grade", grade);
		}
		if (!TextUtils.isEmpty(facultyId)) {
			params.addQueryStringParameter("facultyId", facultyId);
		}
		if (!TextUtils.isEmpty(academicBackground)) {
			params.addQueryStringParameter("academicBackground",
					academicBackground);
		}
		if (!TextUtils.isEmpty(nation)) {
			params.addQueryStringParameter("nation", nation);
		}
		if (!TextUtils.isEmpty(majorId)) {
			params.addQueryStringParameter("majorId", majorId);
		}
		if (!TextUtils.isEmpty(name)) {
			params.addQueryStringParameter("name", name);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> result) {
						try {
							String json = result.result.toString();
							Logs.log("trainee student list**************************"
									+ json);
							JSONObject jsonObject = new JSONObject(json);
							// Only code 200 counts as success. A response with both code and
							// message shows the two of them, and anything else shows a generic
							// failure toast.
							if (jsonObject.has("code")
									&& jsonObject.optInt("code") == 200) {
								JSONObject bodyObj = jsonObject
										.getJSONObject("body");
								// optInt gives 0 when totalPage is missing. Every later load-more
								// then reports no more data, since 1 < 0 is false.
								totalPage = bodyObj.optInt("totalPage");
								// If body or list is missing, the getters throw JSONException. The
								// catch only stops the progress indicator and leaves dataList
								// unchanged.
								JSONArray jsonArray = bodyObj
										.getJSONArray("list");
								List<TraineeStudent> list = JSONBuilder
										.getBuilder().jsonToObjects(
												jsonArray.toString(),
												TraineeStudent.class);
								stopProcess();
								// Clearing only on page 1 makes refresh replace the list and
								// load-more append to it.
								if (pageNum == 1) {
									dataList.clear();
								}
								if (list != null && list.size() > 0) {
									dataList.addAll(list);
								}
								adapter.notifyDataSetChanged();
							} else if (jsonObject.has("code")
									&& jsonObject.has("message")) {
								showCustomToast(jsonObject.optInt("code")
										+ " : "
										+ jsonObject.optString("message"));
							} else {
								showCustomToast("获取数据失败");
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed load-more steps back so the same page is asked for next time,
						// e.g. a failed page 2 leaves pageNum at 1. A failed page 1 stays at 1.
						if (pageNum > 1) {
							pageNum--;
						}
						stopProcess();
						showCustomToast("获取数据失败，稍后请重试");
					}
				});
	}

	/* 删除实习学生 */
	private void deleteById(String tId, final int position) {
		if (TextUtils.isEmpty(tId) || TextUtils.isEmpty(tId)) {
			showCustomToast("id不能为空");
			return;
		}
		// Sends a DELETE with the credentials, college id and student id as query parameters.
		showProcess();
		String url = Config.TRAINEE_DELETE_TRAINEE_STUDENT;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId",
				AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("id", tId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> result) {
						try {
							String json = result.result.toString();
							Logs.log("delete trainee student**************************"
									+ json);
							JSONObject jsonObject = new JSONObject(json);
							// On code 200 the row at position is removed locally. Other codes show
							// the code and message and keep the row. A response without a code
							// changes nothing.
							if (jsonObject.has("code")) {
								if (jsonObject.optInt("code") == 200) {
									dataList.remove(position);
									TraineeListActivity.this.adapter.notifyDataSetChanged();
									showCustomToast("删除成功");
									// setResult only records the result; the caller receives it
									// when this activity finishes.
									TraineeListActivity.this.setResult(RESULT_OK);
								} else {
									showCustomToast(jsonObject.optInt("code")
											+ " " + jsonObject.optString("message"));
								}
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("数据异常，请稍后重试.");
						stopProcess();
					}
				});
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			pageNum = 1;
			// Refresh restarts at page 1 and stamps the header with the current time as month-day
			// hour:minute:second.
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
			Date date = new Date();
			String time = format.format(date);
			listView.setRefreshTime(time);
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// Runs on both branches, so the header stops its refreshing state straight away rather
		// than when the response arrives.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// With totalPage 3, load-more at pageNum 2 fetches page 3; at pageNum 3 it only shows
			// the no-more-data toast.
			if (pageNum < totalPage) {
				pageNum++;
				getData();
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
	}

	/**
	 * Receives the four clicks wired by the view binder and dispatches on the view id.
	 */
	@OnClick({R.id.close_button, R.id.btn_rank, R.id.btn_import,
			R.id.btn_select_ok})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.close_button :
				finish();
				break;
			case R.id.btn_rank :
				showCustomToast("building");
				break;
			case R.id.btn_import :// 多选导入
				// Opens the multi-select screen for this college with type 0. The people chosen
				// there come back in onActivityResult under REQUEST_SELECT_STUDENT.
				Intent intent = new Intent(context, MultipleSelectPeopleActivity.class);
				intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
				String collegeName = SelectCollegeActivity.getCollegeNameById(context,
						AppConstants.USERINFO.getCollegeId());
				intent.putExtra("collegeName", collegeName);
				intent.putExtra("type", 0);
				startActivityForResult(intent,REQUEST_SELECT_STUDENT);
				break;
			case R.id.btn_select_ok :
				if (selectedStus.size() > 0) {
					Intent data = new Intent();
					// The list is cast to Serializable so the whole selection travels in one extra
					// named data.
					data.putExtra("data", (Serializable) selectedStus);
					setResult(RESULT_OK, data);
					finish();
				} else {
					showCustomToast("您还未选择人员");
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each selected OrganStudentBean becomes a TraineeStudent, and the whole batch then goes
		// to doImport in one request.
		if (requestCode == REQUEST_SELECT_STUDENT && resultCode == RESULT_OK) {
			List<OrganStudentBean> slist = (List<OrganStudentBean>) data.getSerializableExtra("data");
			if (slist.size() > 0) {
				List<TraineeStudent> list = new ArrayList<>();
				for (int i = 0; i < slist.size(); i++) {
					OrganStudentBean item = slist.get(i);
					TraineeStudent student= new TraineeStudent();
					student.setCollegeId(AppConstants.USERINFO.getCollegeId());
					student.setUserName(item.getName());
					student.setUserId(item.getUserId());
					student.setStudentId(item.getId());
					student.setStudentNo(item.getStudentNo());
					// Sex, image and nation are copied only when non-empty. Sex is parsed as an
					// integer, so a non-numeric value throws NumberFormatException.
					if (!TextUtils.isEmpty(item.getSex()))student.setSex(Integer.parseInt(item.getSex()));
					if (!TextUtils.isEmpty(item.getImageUrl()))student.setImageUrl(item.getImageUrl());
					student.setPhone(item.getTelephone());
					if (!TextUtils.isEmpty(item.getPeoples()))student.setNation(item.getPeoples());

					// The placement fields come from this screen's filters rather than from the
					// person, so imported students are filed under the current grade, faculty and
					// major.
					student.setGrade(grade);
					student.setFaculty(facultyId);
					student.setFacultyName(facultyName);
					student.setMajorId(majorId);
					student.setMajorName(majorName);
					student.setClassId(item.getClassName());
					student.setClassName(item.getClassRealName());

					list.add(student);
				}
				doImport(list);
			}
		}
	}

	/**
	 * Posts the students as a JSON body of the form {"studentList": [...]}, with the token as a
	 * query parameter. On code 200 it sets RESULT_OK and calls getData to reload.
	 */
	private void doImport(List<TraineeStudent> list) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		String url = "";
		try {
			url = Config.TRAINEE_STUDENT_INSERT_OR_UPDATE;
			// Uses StringEntity with an explicit utf-8 charset, which declares
			// UnsupportedEncodingException. That exception is only logged, and the request is then
			// sent without this body.
			params.setBodyEntity(new StringEntity(
					"{\"studentList\":" + JSONBuilder.getBuilder().toJson(list) + "}", "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(list).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Progress stops before parsing, so a response that fails to parse still
						// dismisses it.
						stopProcess();
						Log.d("Info", "multiple  import  trainee student  "
								+ responseInfo.result);
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								showCustomToast("导入成功");
								TraineeListActivity.this.setResult(RESULT_OK);
								getData();
							} else {
								showCustomToast(obj.optInt("code") + "  " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}

	/**
	 * Draws rows from the shared dataList. When showCheck is true it adds a checkbox whose state
	 * comes from selectedStus, matched by student id.
	 */
	class TraineeListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<TraineeStudent> list;
		private boolean showCheck = false;
		/**
		 * Map from row position to checked state, updated as checkboxes change; getView takes the
		 * checked state from selectedStus instead.
		 */
		private LinkedHashMap<Integer, Boolean> isSelected = new LinkedHashMap<>();


		/**
		 * 获取数据的适配器的构造方法
		 *
		 * @param context 上下文对象
		 * @param list    数据源
		 */
		public TraineeListAdapter(Context context, List<TraineeStudent> list, boolean showCheck) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
			this.showCheck = showCheck;
			isSelected = new LinkedHashMap<>();
			// 初始化数据
			initData();
		}

		public LinkedHashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
			this.isSelected = isSelected;
		}

		/**
		 * Seeds isSelected from selectedStus for each row present when the adapter is built. Rows
		 * added later get an entry only when their checkbox changes.
		 */
		public void initData() {
			for (int i = 0; i < list.size(); i++) {
				TraineeStudent student = list.get(i);
				getIsSelected().put(i, getSelectStatus(student));
			}
		}

		/**
		 * Matches by id rather than by object, so a student object rebuilt by a new page load
		 * still counts as selected.
		 */
		private boolean getSelectStatus(TraineeStudent student) {
			boolean ret = false;
			for (TraineeStudent traineeStudent : selectedStus) {
				if (traineeStudent.getId().equals(student.getId())) {
					ret = true;
					break;
				}
			}
			return ret;
		}

		/**
		 * Counts the list rows whose id is in selectedStus, scanning selectedStus once for each
		 * row.
		 */
		public int getSelectedCount() {
			int ret = 0;
			for (int i = 0; i < list.size(); i++) {
				TraineeStudent student = list.get(i);
				if (getSelectStatus(student)) {
					ret++;
				}
			}
			return ret;
		}

		/**
		 * selectAll and unSelectAll change only isSelected, not selectedStus, before redrawing.
		 */
		public void selectAll() {
			for (int i = 0; i < list.size(); i++) {
				getIsSelected().put(i, true);
			}
			notifyDataSetChanged();
		}

		public void unSelectAll() {
			for (int i = 0; i < list.size(); i++) {
				getIsSelected().put(i, false);
			}
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are not used; every row reports 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.trainee_student_list_item, parent, false);
				holder.userIcon = (ImageView) convertView
						.findViewById(R.id.user_icon);
				holder.name = (TextView) convertView
						.findViewById(R.id.student_name);
				holder.sex = (TextView) convertView.findViewById(R.id.sex);
				holder.peoples = (TextView) convertView
						.findViewById(R.id.peoples);
				holder.phone = (TextView) convertView.findViewById(R.id.phone);
				holder.phoneCallBtn = (LinearLayout) convertView
						.findViewById(R.id.call_phone);
				holder.depLayout = (LinearLayout) convertView
						.findViewById(R.id.dep_layout);
				holder.dep = (TextView) convertView.findViewById(R.id.dep);
				holder.stagesGrid = (WarpGridViewTouchForParent) convertView
						.findViewById(R.id.trainee_stages_list);
				holder.totalScore = (TextView) convertView
						.findViewById(R.id.total_score);
				holder.cb=(CheckBox) convertView.findViewById(R.id.item_cb);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Visibility is set on every bind, because a recycled row keeps its previous setting.
			if (showCheck) {
				holder.cb.setVisibility(View.VISIBLE);
			}else{
				holder.cb.setVisibility(View.GONE);
			}
			final TraineeStudent ts = list.get(position);
			if (!TextUtils.isEmpty(ts.getImageUrl())) {
				ImageLoader
						.getInstance()
						.displayImage(
								ts.getImageUrl(),
								holder.userIcon,
								App.getPortraitImageLoaderDisplayOpition());
			} else {
				holder.userIcon.setImageResource(R.drawable.home_button_info_normal);
			}
			holder.name.setText(ts.getUserName());

			transValue(2, holder.peoples, ts.getNation());

			// Values 0 and 1 map to two fixed labels. Any other value clears the text, so a
			// recycled row does not keep an old label.
			if (ts.getSex() == 0) {
				holder.sex.setText("男");
			} else if (ts.getSex() == 1) {
				holder.sex.setText("女");
			} else {
				holder.sex.setText("");
			}

			// A row without a phone hides the call button and drops its listener, so a recycled
			// row cannot dial the previous student's number.
			if (!TextUtils.isEmpty(ts.getPhone())) {
				holder.phone.setText(ts.getPhone());
				holder.phoneCallBtn.setVisibility(View.VISIBLE);
				holder.phoneCallBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialTelephone(ts.getPhone());
					}
				});
			} else {
				holder.phone.setText("");
				holder.phoneCallBtn.setVisibility(View.GONE);
				holder.phoneCallBtn.setOnClickListener(null);
			}

			// Grade, faculty and major are joined with spaces and empty parts are skipped. For
			// example, grade "A" and major "C" with no faculty give "A C", while faculty "B" alone
			// gives " B".
			String dep = "";
			if (!TextUtils.isEmpty(ts.getGrade())) {
				dep += ts.getGrade();
			}
			if (!TextUtils.isEmpty(ts.getFacultyName())) {
				dep += " " + ts.getFacultyName();
			}
			if (!TextUtils.isEmpty(ts.getMajorName())) {
				dep += " " + ts.getMajorName();
			}
			holder.dep.setText(dep);

			// Rounded half-up to one decimal, e.g. a score of 87.25 shows as 87.3 and a score of
			// 90 as 90.0, each followed by the unit suffix.
			holder.totalScore.setText(new BigDecimal(ts.getTotalScore())
					.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "分");

			final List<StudentTraineeRecord> records = ts
					.getStudentTraineeRecordList();
			// Builds a new RecAdapter on each bind for that student's stage records, and hides the
			// grid when there are none.
			if (records != null && records.size() > 0) {
				holder.stagesGrid.setVisibility(View.VISIBLE);
				RecAdapter recAdapter = new RecAdapter(records);
				holder.stagesGrid.setAdapter(recAdapter);
				// In browse mode, tapping a stage cell opens the same detail screen as tapping the
				// row.
				if (!isSelect) {
					holder.stagesGrid
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
														View view, int position, long id) {
									startActivity(new Intent(
											TraineeListAdapter.this.context,
											TraineeDetailActivity.class).putExtra(
											"item", ts).putExtra("collegeId",
											AppConstants.USERINFO.getCollegeId()));
								}
							});
				}
			} else {
				holder.stagesGrid.setVisibility(View.GONE);
			}

			if (showCheck) {
				// The listener is removed before setChecked so that restoring a recycled row's
				// state does not fire the old row's listener and change selectedStus.
				holder.cb.setOnCheckedChangeListener(null);
				holder.cb.setChecked(getSelectStatus(ts));
				holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Checking adds the student to selectedStus (skipped if that id is already
						// there). Unchecking removes every entry with that id.
						if (isChecked) {
							getIsSelected().put(position, true);
							addSelectObj(ts);
						}else{
							getIsSelected().put(position, false);
							removeSelectObj(ts);
						}
					}
				});
			}
			return convertView;
		}

		class ViewHolder {
			public ImageView userIcon;
			public TextView name;
			public TextView sex;
			public TextView peoples;
			public TextView phone;
			public LinearLayout phoneCallBtn;
			public LinearLayout depLayout;
			public TextView dep;
			public WarpGridViewTouchForParent stagesGrid;
			public TextView totalScore;
			public CheckBox cb;
		}
	}

	/**
	 * Fills one student's stage grid; each cell shows the stage name and a status text chosen by
	 * the record's position value "0", "1" or "2".
	 */
	class RecAdapter extends BaseAdapter {

		private List<StudentTraineeRecord> recList;

		public RecAdapter(List<StudentTraineeRecord> recList) {
			this.recList = recList;
		}

		@Override
		public int getCount() {
			return recList.size();
		}

		@Override
		public StudentTraineeRecord getItem(int position) {
			return recList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecViewHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.trainee_student_stage_grid_item, parent, false);
				// RecViewHolder binds its fields when created; recycled cells reuse the holder
				// stored in the tag.
				holder = new RecViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (RecViewHolder) convertView.getTag();
			}

			StudentTraineeRecord rec = getItem(position);
			holder.itemName.setText(rec.getStageName() + ":");
			// An empty position shows a dash placeholder, while an unrecognised non-empty value
			// shows nothing.
			if (!TextUtils.isEmpty(rec.getPosition())) {
				if ("0".equals(rec.getPosition())) {
					holder.itemState.setText("未开始");
				} else if ("1".equals(rec.getPosition())) {
					holder.itemState.setText("进行中");
				} else if ("2".equals(rec.getPosition())) {
					holder.itemState.setText("已完成");
				} else {
					holder.itemState.setText("");
				}
			} else {
				holder.itemState.setText("--");
			}
			return convertView;
		}

		class RecViewHolder {
			@Bind(R.id.item_stage_name)
			TextView itemName;
			@Bind(R.id.item_state)
			TextView itemState;

			RecViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

	/**
	 * Adds the student unless one with the same id is already selected, then updates the count on
	 * the confirm button, e.g. the third distinct student makes it 3.
	 */
	private void addSelectObj(TraineeStudent student){
		for (TraineeStudent traineeStudent : selectedStus) {
			if (traineeStudent.getId().equals(student.getId())) {
				return;
			}
		}
		selectedStus.add(student);
		btnSelectOk.setText("确定（已选"+selectedStus.size()+"人）");
	}

	/**
	 * Iterates over a copy because removing from selectedStus while looping over it directly would
	 * throw ConcurrentModificationException. Every entry with the student's id is removed, and the
	 * count text is updated after each removal.
	 */
	private void removeSelectObj(TraineeStudent student){
		List<TraineeStudent> tmpList = new ArrayList<>();
		tmpList.addAll(selectedStus);
		for (TraineeStudent traineeStudent : tmpList) {
			if (traineeStudent.getId().equals(student.getId())) {
				selectedStus.remove(traineeStudent);
				btnSelectOk.setText("确定（已选"+selectedStus.size()+"人）");
			}
		}
	}

}
