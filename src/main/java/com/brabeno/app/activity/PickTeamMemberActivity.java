/*
 * Lets the user pick people to add to a group from two expandable lists and returns the chosen
 * user ids. Staff appear grouped by organization; student organizations are listed, and their
 * members load only when a group is opened. On create it reads the group context from the intent,
 * then requests the user's own organization. That response triggers the staff request, which in
 * turn triggers the student-organization request. Each response rebuilds a parallel list of Group
 * and Child check state that the adapters read by position. Submit joins the checked user ids;
 * when opened from a group by an admin or owner, it can instead fetch each picked friend on a
 * worker thread and open a settings screen through a Handler message.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.activity.group.SetDiaryReporterActivity;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.EmployeeOrgVo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.StudentOrganization;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollExpandListView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择群组成员
 */
public class PickTeamMemberActivity extends NormalActivity {

	/**
	 * Set to this activity in onCreate and used by the callbacks and adapters for toasts and row
	 * inflation.
	 */
	private Context mContext;

	LinearLayout pickEmployeeLayout;
	TextView pickAllEmployeeButton;
	TextView toAddEmployeeButton;
	NoScrollExpandListView pickEmployeeListView;

	LinearLayout pickStuLayout;
	TextView pickAllStuButton;
	TextView toAddStuButton;
	NoScrollExpandListView studentListView;
	private EmployeeAdapter employeeAdapter;
	private StudentAdapter studentAdapter;
	/**
	 * One entry per student-list group; an organization's member list is filled only when its
	 * group is opened through getOrgStudentData.
	 */
	private List<StudentOrganization> studentlist = new ArrayList<StudentOrganization>();
	/**
	 * One entry per staff-list group, each carrying its employees; index i here matches index i in
	 * employeeGroupCheckBox.
	 */
	private List<EmployeeOrgVo> employeelist = new ArrayList<EmployeeOrgVo>();
	/**
	 * Check state for the staff list: one Group per employeelist entry at the same index, each
	 * holding one Child per employee at the same index. The adapter, the check helpers and getIds
	 * all read by position, so this list and employeelist must be rebuilt together.
	 */
	private List<Group> employeeGroupCheckBox = new ArrayList<Group>();
	/**
	 * Check state for the student list; each Group starts with an empty Child list until its
	 * organization's students are loaded.
	 */
	private List<Group> studentGroupCheckBox = new ArrayList<Group>();
	/**
	 * Filled from the membership response; for staff with a non-empty parent id it holds the
	 * parent organization's id rather than their own.
	 */
	private String orgId;
	private String orgName;
	/**
	 * User ids passed in the "ids" extra; matching people are removed from the loaded lists so
	 * they cannot be picked again. Stays null when the extra is absent, and the filter loops test
	 * for that.
	 */
	private String[] stableUsers = null;
	private String groupId;
	private int groupType;
	/**
	 * Submit offers the settings alert only when both this flag and isAdminOrOwner are true.
	 */
	private boolean fromGroup = false;
	private boolean isAdminOrOwner = false;
	/**
	 * Filled by the worker thread in the "set up now" path, de-duplicated by nested friend id,
	 * then passed whole to SetDiaryReporterActivity.
	 */
	private List<Friend> friends = new ArrayList<Friend>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.team_pick_member_layout);
		groupId = getIntent().getStringExtra("groupId");
		groupType = getIntent().getIntExtra("groupType", 0);
		if (getIntent().getStringArrayExtra("ids") != null) {
			stableUsers = getIntent().getStringArrayExtra("ids");
		}
		fromGroup = getIntent().getBooleanExtra("fromGroup", false);
		isAdminOrOwner = getIntent().getBooleanExtra("isOwnerAdmin", false);
		initTitle();
		initViews();
		// Starts the chain of three requests: membership, then staff, then student organizations.
		// Both lists stay empty until the chain completes.
		getOrgMemberByUserId();
	}

	private void initTitle() {
		ImageButton back = (ImageButton) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.titleTxt);

		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("添加成员");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		// Back and the right-hand submit button both route to this activity's onClick.
		back.setOnClickListener(this);

		TextView rightbtn = (TextView) findViewById(R.id.rightBtn);
		rightbtn.setText("提交");
		rightbtn.setTextColor(getResources().getColor(R.color.white));
		rightbtn.setTextSize(14);
		rightbtn.setVisibility(View.VISIBLE);
		rightbtn.setOnClickListener(this);
	}

	private void initViews() {
		pickEmployeeLayout = (LinearLayout) findViewById(R.id.employee_pick_layout);
		pickAllEmployeeButton = (TextView) findViewById(R.id.pick_all_employee);
		toAddEmployeeButton = (TextView) findViewById(R.id.to_add_employee);
		toAddEmployeeButton.setOnClickListener(this);
		pickEmployeeListView = (NoScrollExpandListView) findViewById(R.id.pick_employee_list);

		pickStuLayout = (LinearLayout) findViewById(R.id.student_pick_layout);
		pickAllStuButton = (TextView) findViewById(R.id.pick_all_student);
		toAddStuButton = (TextView) findViewById(R.id.to_add_student);
		toAddStuButton.setOnClickListener(this);
		studentListView = (NoScrollExpandListView) findViewById(R.id.pick_student_list);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.to_add_employee:// 新增教职工
			Intent addEmployeeIntent = new Intent(context, TeacherBasicInforActivity.class);
			addEmployeeIntent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
			addEmployeeIntent.putExtra("inorg", orgId);
			addEmployeeIntent.putExtra("inorgName", orgName);
			addEmployeeIntent.putExtra("official", false);
			// Both add screens use request code 1005; on RESULT_OK, onActivityResult reloads
			// everything from the membership request.
			startActivityForResult(addEmployeeIntent, 1005);
			break;
		case R.id.to_add_student:// 新增学生
			Intent addStudentIntent = new Intent(context, StudentBasicInforActivity.class);
			addStudentIntent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
			addStudentIntent.putExtra("inorg", orgId);
			addStudentIntent.putExtra("inorgName", orgName);
			addStudentIntent.putExtra("official", false);
			startActivityForResult(addStudentIntent, 1005);
			break;
		case R.id.rightBtn:// 提交
			// A non-empty result ends with a comma, for example "u1,u2,"; the empty string means
			// nothing is checked.
			final String ids = getIds();
			if ("".equals(ids)) {
				ToastUtil.showL(mContext, "你还没有选择成员");
			} else {
				if (fromGroup && isAdminOrOwner) {
					new AlertView("是否进入设置导航", "是否对选择的用户进行管理员、日志设置、签到设置。", "以后设置", new String[] { "现在设置" }, null, this, AlertView.Style.Alert,
							new OnItemClickListener() {

								@Override
								public void onItemClick(Object object, int position) {
									// Position -1 takes the same result path as the plain submit
									// below; position 0, the single extra button, starts the
									// friend lookup.
									if (position != -1) {
										if (position == 0) {
											// String.split drops trailing empty strings, so
											// "u1,u2," becomes ["u1","u2"] and the trailing comma
											// yields no empty id.
											final String[] friendIds = ids.split(",");
											showProcess();
											// getFriendById blocks on a synchronous HTTP call, so
											// the lookups run off the main thread. Message 1002
											// hands control back to the handler, which closes the
											// progress dialog and opens the settings screen.
											new Thread() {

												@Override
												public void run() {
													for (String id : friendIds) {
														Friend friend = getFriendById(id);
														if (friend == null) {
															continue;
														}
														// The id used for the request is written onto the
														// returned object before de-duplication.
														friend.setFriendId(id);
														// De-duplicates by nested friend id, so a user
														// ticked in both the staff and the student list is
														// added once.
														if (!isContains(friend)) {
															friends.add(friend);
														}
													}
													handler.sendEmptyMessage(1002);
												}
											}.start();
										}
									} else {
										Intent intent = new Intent();
										intent.putExtra("friendIds", ids);
										PickTeamMemberActivity.this.setResult(Activity.RESULT_OK, intent);
										finish();
									}
								}
							}).show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("friendIds", ids);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
			break;
		}

	}

	/**
	 * Linear scan comparing the candidate's nested friend id with each stored entry; returns false
	 * when the list is empty.
	 */
	private boolean isContains(Friend friend) {
		if (friends != null && friends.size() > 0) {
			for (int i = 0; i < friends.size(); i++) {
				Friend fr = friends.get(i);
				if (friend.getFriend().getId().equals(fr.getFriend().getId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取指定好友
	 * 
	 * @param id
	 * @return
	 */
	private Friend getFriendById(String id) {
		// Sends a GET with the token, the current user id and the friend id, and blocks until the
		// answer arrives. It returns the parsed body only when the code is 200 and a body is
		// present. In every other case, including HTTP, IO and JSON errors, which are printed and
		// swallowed, it returns null, and the caller skips that id.
		ResponseStream stream;
		Friend friend = null;
		try {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("friendId", id);
			stream = HttpTools.getHttpUtils().sendSync(HttpRequest.HttpMethod.GET, Config.GET_FRIEND_DETAIL_BY_FID, params);
			if (stream != null) {
				String data = stream.readString();
				JSONObject json = new JSONObject(data);
				if (json.getInt("code") == 200 && json.has("body")) {
					friend = JSONBuilder.getBuilder().jsonToObject(json.getString("body"), Friend.class);
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return friend;
	}

	/**
	 * 以userId获取所在组织信息
	 */
	private void getOrgMemberByUserId() {

		// Resolves the organization whose staff are listed; its success branch is the only path
		// that starts the staff request.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ORG_MEMBER_BY_USER_ID, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				try {
					JSONObject json = new JSONObject(result);
					if (json.getInt("code") == 200) {

						if (json.has("body")) {
							UserMember userMember = JSONBuilder.getBuilder().jsonToObject(
									json.getString("body"), UserMember.class);
							// 0学生1教工
							int type = userMember.getType();
							switch (type) {
							case 0:
								orgId = userMember.getStudentBean().getOrganization().getId();
								orgName = userMember.getStudentBean().getOrganization().getName();
								break;
							case 1:
								String parentId = userMember.getEmployeeBean().getOrganization().getParentId();
								if (parentId != null && !"".equals(parentId)) {
									orgId = parentId;
								} else {
									orgId = userMember.getEmployeeBean().getOrganization().getId();
								}
								orgName = userMember.getEmployeeBean().getOrganization().getName();
								break;

							// Any other type leaves orgId unchanged: null on first load, or the
							// previous value on a reload.
							default:
								break;
							}
							if (!"".equals(orgId)) {
								// Continues the chain; the staff request, once built, starts the
								// student-organization request.
								getOrgEmployeeData(orgId);
							} else {
								ToastUtil.showL(mContext, "获取结构id失败");
							}
						} else {
							ToastUtil.showL(mContext, "获取结构id失败：no value for body");
						}
					} else {
						ToastUtil.showL(mContext, "获取结构id失败：" + json.getInt("code") + "==" + json.getString("message"));
					}
				} catch (Exception e) {
					ToastUtil.showL(mContext, "获取结构id失败：" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showL(mContext, "获取结构id失败：" + msg);
			}
		});
	}

	/**
	 * Loads every staff member of the organization and its sub-organizations (containSub is true),
	 * grouped by organization, then builds the matching check state.
	 */
	private void getOrgEmployeeData(String orgId) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// A cache expiry of zero forces a fresh response, so the reload after adding a member
			// shows the new person.
			httpUtils.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("orgId", orgId);
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("containSub", "true");
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_ORG_EMPLOYEE_BY_ORGID, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					stopProcess();
					String result = responseInfo.result.toString();
					try {
						JSONObject json = new JSONObject(result);
						if (json.optInt("code") == 200) {
							JSONArray bodyArray = json.getJSONArray("body");
							stopProcess();
							// Both lists are cleared together so they stay the same length and
							// aligned by index after a reload.
							employeelist.clear();
							employeeGroupCheckBox.clear();
							List<EmployeeOrgVo> list = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(),
									EmployeeOrgVo.class);
							if (list != null && list.size() > 0) {
								employeelist.addAll(list);
							}
							employeeAdapter = new EmployeeAdapter();
							pickEmployeeListView.setAdapter(employeeAdapter);
							for (int i = 0; i < employeelist.size(); i++) {
								// Every staff group is expanded at once because all employees
								// arrive in this one response; student groups instead load per
								// group.
								pickEmployeeListView.expandGroup(i);
								Group group = new Group();
								group.setGroupPosition(i);
								group.setGroupChecked(false);
								List<OrganEmployeeBean> employeeBeans = employeelist.get(i).getEmployees();
								// Removes already-present users from the bean list itself, so the
								// adapter's child count and the Child list built below shrink
								// together.
								if (stableUsers != null && stableUsers.length > 0) {
									for (int j = 0; j < stableUsers.length; j++) {
										String userId = stableUsers[j];
										for (int k = 0; k < employeeBeans.size(); k++) {
											OrganEmployeeBean organEmployeeBean = employeeBeans.get(k);
											if (organEmployeeBean.getUserId() != null && organEmployeeBean.getUserId().equals(userId)) {
												employeeBeans.remove(k);
											}
										}
									}
								}
								// One Child per remaining employee, at the same index; only
								// employees with a non-empty user id can be checked.
								List<Child> childList = new ArrayList<PickTeamMemberActivity.Child>();
								for (int j = 0; j < employeeBeans.size(); j++) {
									Child child = new Child();
									child.setChildPosition(j);
									child.setChildChecked(false);
									String userId = employeeBeans.get(j).getUserId();
									child.setUserId(userId);
									if (userId != null && !"".equals(userId)) {
										child.setCanCheck(true);
									}
									childList.add(child);
								}
								// The group is made uncheckable only when the scan reaches the
								// last child without finding a checkable one. For [no id, no id]
								// it becomes false; for [no id, id] it stays true. An empty child
								// list skips the loop and keeps the default true.
								for (int j = 0; j < childList.size(); j++) {
									if (!childList.get(j).isCanCheck()) {
										if (j + 1 == childList.size()) {
											group.setCanCheck(false);
											break;
										}
										continue;
									} else {
										break;
									}
								}
								group.setChildList(childList);
								employeeGroupCheckBox.add(group);
							}
							employeeAdapter.notifyDataSetChanged();
							// The student-organization request starts only after the staff state
							// is built; its callbacks close the progress dialog shown above.
							getAllStudentOrganization();
						} else {
							stopProcess();
							showCustomToast(json.optInt("code") + " " + json.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败");
				}

			});
		} else {
			showCustomToast("网络未连接");
		}

	}

	/**
	 * Fetches every student organization in the college and creates one childless Group per
	 * organization; children are added later by getOrgStudentData.
	 */
	private void getAllStudentOrganization() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_STUDENT_ORG, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Also closes the progress dialog opened by getOrgEmployeeData, since this request
				// runs as part of the same load.
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject json = new JSONObject(result);
					if (json.optInt("code") == 200) {
						JSONArray bodyArray = json.getJSONArray("body");
						studentlist.clear();
						studentGroupCheckBox.clear();
						List<StudentOrganization> list = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(),
								StudentOrganization.class);
						if (list != null && list.size() > 0) {
							studentlist.addAll(list);
						}
						studentAdapter = new StudentAdapter();
						studentListView.setAdapter(studentAdapter);
						for (int i = 0; i < studentlist.size(); i++) {
							Group group = new Group();
							group.setGroupChecked(false);
							group.setGroupPosition(i);
							studentGroupCheckBox.add(group);
						}
						studentAdapter.notifyDataSetChanged();
					} else {
						showCustomToast(json.optInt("code") + " " + json.optString("message"));
					}
				} catch (Exception e) {
					showCustomToast("获取数据失败:" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败:" + s);
			}

		});
	}

	/**
	 * Loads only the direct students (containSub is false) of one organization into the group at
	 * groupPosition, expands it, and checks all of them when isAllChecked is true.
	 */
	private void getOrgStudentData(String orgId, final int groupPosition, final boolean isAllChecked) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("orgId", orgId);
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("containSub", "false");
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_STUDENT_BY_ORGID, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					stopProcess();
					String result = responseInfo.result.toString();
					try {
						JSONObject json = new JSONObject(result);
						if (json.optInt("code") == 200) {
							JSONArray bodyArray = json.getJSONArray("body");
							stopProcess();
							StudentOrganization studentOrganization = studentlist.get(groupPosition);
							// The old students are cleared first; when the response is empty the
							// organization keeps the cleared list, and the group shows no
							// children.
							studentOrganization.getOrganStudentBeanList().clear();
							List<OrganStudentBean> list = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(),
									OrganStudentBean.class);
							if (list != null && list.size() > 0) {
								// The same already-present filter as the staff list, applied
								// before the list is stored on the organization.
								if (stableUsers != null && stableUsers.length > 0) {
									for (int i = 0; i < stableUsers.length; i++) {
										String userId = stableUsers[i];
										for (int j = 0; j < list.size(); j++) {
											OrganStudentBean organStudentBean = list.get(j);
											if (organStudentBean.getUserId() != null && organStudentBean.getUserId().equals(userId)) {
												list.remove(j);
											}
										}
									}
								}
								studentOrganization.setOrganStudentBeanList(list);
							}
							Child child;
							List<Child> childList = new ArrayList<PickTeamMemberActivity.Child>();
							List<Child> childList1 = studentGroupCheckBox.get(groupPosition).getChildList();
							for (int i = 0; i < list.size(); i++) {
								// When the group has been loaded before, the Child with the same
								// userId is reused. This keeps check marks across collapsing and
								// reopening the group.
								child = null;
								if (childList1 != null) {
									for (Child old : childList1) {
										String oldId = old.getUserId();
										if (oldId != null && !"".equals(oldId) && oldId.equals(list.get(i).getUserId())) {
											child = old;
											break;
										}
									}
								}
								if (child == null) {
									child = new Child();
									child.setChildChecked(false);
									String userId = list.get(i).getUserId();
									if (userId != null && !"".equals(userId)) {
										child.setCanCheck(true);
									}
								}
								child.setChildPosition(i);
								child.setUserId(list.get(i).getUserId());
								childList.add(child);
							}
							// The same rule as the staff list: the group becomes uncheckable only
							// if no child has a user id.
							for (int j = 0; j < childList.size(); j++) {
								if (!childList.get(j).isCanCheck()) {
									if (j + 1 == childList.size()) {
										studentGroupCheckBox.get(groupPosition).setCanCheck(false);
										break;
									}
									continue;
								} else {
									break;
								}
							}
							studentListView.expandGroup(groupPosition);
							// The Child list is replaced before notifyDataSetChanged so rebuilt
							// rows read entries aligned with the new student list.
							studentGroupCheckBox.get(groupPosition).setChildList(childList);
							studentAdapter.notifyDataSetChanged();
							// Checking runs after the new Child list is in place so it walks the
							// freshly loaded children.
							if (isAllChecked) {
								checkedGroupCheckBox(1, groupPosition);
							}
						} else {
							stopProcess();
							showCustomToast(json.optInt("code") + " " + json.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败");
				}

			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Adapter over employeelist; each row's check state comes from employeeGroupCheckBox at the
	 * same group and child positions.
	 */
	class EmployeeAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return employeelist.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return employeelist.get(groupPosition).getEmployees().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return employeelist.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return employeelist.get(groupPosition).getEmployees().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_team_employee_item_layout, null);
			}
			final CheckBox parentCheckBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
			parentCheckBox.setChecked(employeeGroupCheckBox.get(groupPosition).isGroupChecked());
			// The tag carries the group position to the click listener below.
			parentCheckBox.setTag(groupPosition);
			boolean canCheck = employeeGroupCheckBox.get(groupPosition).isCanCheck();
			// Groups with no checkable child get a disabled box and the "cannot check" background;
			// others have the background removed, because recycled views may carry the old one.
			parentCheckBox.setEnabled(canCheck);
			if (!canCheck) {
				parentCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
			} else {
				parentCheckBox.setBackgroundDrawable(null);
			}
			TextView parentName = (TextView) convertView.findViewById(R.id.group_name);
			TextView parentCount = (TextView) convertView.findViewById(R.id.child_count);
			parentName.setText(employeelist.get(groupPosition).getParentNameAll());
			parentCount.setText(employeelist.get(groupPosition).getEmployees().size() + "人");
			// The listener is replaced on every bind because views are recycled. Checking the
			// header checks all children that have a user id; unchecking clears every child.
			parentCheckBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean checked = parentCheckBox.isChecked();
					int position = Integer.parseInt(parentCheckBox.getTag().toString());
					if (checked) {
						checkedGroupCheckBox(0, position);
					} else {
						unCheckGroupCheckBox(0, position);
					}
				}
			});
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Child rows use the same item layout in both lists.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_team_student_item_layout, null);
			}
			final CheckBox childCheckBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
			childCheckBox.setChecked(employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked());
			childCheckBox.setTag(childPosition);
			boolean canCheck = employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isCanCheck();
			childCheckBox.setEnabled(canCheck);
			if (!canCheck) {
				childCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
			} else {
				childCheckBox.setBackgroundDrawable(null);
			}
			TextView childNumber = (TextView) convertView.findViewById(R.id.child_number);
			TextView childName = (TextView) convertView.findViewById(R.id.child_name);

			String userId = employeelist.get(groupPosition).getEmployees().get(childPosition).getUserId();
			// Employees without a user id get no icon and a disabled box; this matches the
			// canCheck flag set when the Child was built.
			if (userId == null || "".equals(userId)) {
				childName.setCompoundDrawables(null, null, null, null);
				childCheckBox.setEnabled(false);
			} else {
				Drawable userDrawable = getResources().getDrawable(R.drawable.ico_quanquan);
				userDrawable.setBounds(0, 0, userDrawable.getMinimumWidth(), userDrawable.getMinimumHeight());
				childName.setCompoundDrawables(null, null, userDrawable, null);
				childCheckBox.setEnabled(true);
			}

			TextView childSex = (TextView) convertView.findViewById(R.id.child_sex);
			TextView childAge = (TextView) convertView.findViewById(R.id.child_age);
			childNumber.setText(employeelist.get(groupPosition).getEmployees().get(childPosition).getEmployeeCode());
			childName.setText(employeelist.get(groupPosition).getEmployees().get(childPosition).getName());
			String sex = employeelist.get(groupPosition).getEmployees().get(childPosition).getSex();
			// Sex codes "0" and "1" map to display labels; any other value is shown as it is.
			if ("0".equals(sex)) {
				childSex.setText("男");
			} else if ("1".equals(sex)) {
				childSex.setText("女");
			} else {
				childSex.setText(sex);
			}
			String birthday = employeelist.get(groupPosition).getEmployees().get(childPosition).getBirthday();
			if (birthday != null && !"".equals(birthday)) {
				// A missing or empty birthday is shown as age 0.
				childAge.setText(getAgeByBirthday(birthday) + "岁");
			} else {
				childAge.setText("0岁");
			}
			childCheckBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean checked = childCheckBox.isChecked();
					int position = Integer.parseInt(childCheckBox.getTag().toString());
					// After updating this Child, the header is reconciled: it is checked when
					// every child is checked and cleared otherwise. A child without a user id can
					// never be checked, so in a group of three with one such child, ticking the
					// other two leaves the header unchecked.
					employeeGroupCheckBox.get(groupPosition).getChildList().get(position).setChildChecked(checked);
					if (isAllChildChecked(0, groupPosition)) {
						checkedGroupCheckBox(0, groupPosition);
					} else {
						if (employeeGroupCheckBox.get(groupPosition).isGroupChecked()) {
							employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
							employeeAdapter.notifyDataSetChanged();
						}
					}
				}
			});
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Check state for one list header: its position, its checked flag, its Child list aligned with
	 * the member beans, and whether it can be checked (true by default).
	 */
	class Group {
		private int groupPosition;
		private boolean isGroupChecked;
		private List<Child> childList = new ArrayList<Child>();
		private boolean isCanCheck = true;// 能否被选中

		public int getGroupPosition() {
			return groupPosition;
		}

		public void setGroupPosition(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		public boolean isGroupChecked() {
			return isGroupChecked;
		}

		public void setGroupChecked(boolean isGroupChecked) {
			this.isGroupChecked = isGroupChecked;
		}

		public List<Child> getChildList() {
			return childList;
		}

		public void setChildList(List<Child> childList) {
			this.childList = childList;
		}

		public boolean isCanCheck() {
			return isCanCheck;
		}

		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}

	}

	/**
	 * Check state for one member row; it can be checked only after setCanCheck(true), which the
	 * loaders call only for a non-empty user id.
	 */
	class Child {
		private int ChildPosition;
		private boolean isChildChecked;
		private String userId;
		private boolean isCanCheck = false;

		public int getChildPosition() {
			return ChildPosition;
		}

		public void setChildPosition(int childPosition) {
			ChildPosition = childPosition;
		}

		public boolean isChildChecked() {
			return isChildChecked;
		}

		public void setChildChecked(boolean isChildChecked) {
			this.isChildChecked = isChildChecked;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public boolean isCanCheck() {
			return isCanCheck;
		}

		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}

	}

	/**
	 * Adapter over studentlist; a group's children exist only after getOrgStudentData has filled
	 * both the organization's student list and the matching Child list.
	 */
	class StudentAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return studentlist.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return studentlist.get(groupPosition).getOrganStudentBeanList().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return studentlist.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return studentlist.get(groupPosition).getOrganStudentBeanList().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_team_employee_item_layout, null);
			}
			final CheckBox parentCheckBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
			parentCheckBox.setChecked(studentGroupCheckBox.get(groupPosition).isGroupChecked());
			parentCheckBox.setTag(groupPosition);
			boolean canCheck = studentGroupCheckBox.get(groupPosition).isCanCheck();
			parentCheckBox.setEnabled(canCheck);
			if (!canCheck) {
				parentCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
			} else {
				parentCheckBox.setBackgroundDrawable(null);
			}
			TextView parentName = (TextView) convertView.findViewById(R.id.group_name);
			TextView parentCount = (TextView) convertView.findViewById(R.id.child_count);
			parentName.setText(studentlist.get(groupPosition).getParentNameAll());
			// The count comes from the server's student total rather than the loaded list, so it
			// is shown before the group is opened.
			parentCount.setText(studentlist.get(groupPosition).getStudentCount() + "人");
			parentCheckBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean checked = parentCheckBox.isChecked();
					int position = Integer.parseInt(parentCheckBox.getTag().toString());
					// isExpanded is captured when the view is bound. On a collapsed group, the
					// header box loads the members and then checks them all; on an expanded one,
					// it checks or unchecks directly.
					if (isExpanded) {
						if (checked) {
							checkedGroupCheckBox(1, position);
						} else {
							unCheckGroupCheckBox(1, position);
						}
					} else {
						getOrgStudentData(studentlist.get(groupPosition).getId(), groupPosition, true);
					}
				}
			});
			// Tapping the row toggles the group: a collapsed group reloads from the server and
			// expands, an expanded one collapses. Check marks survive the reload because Child
			// entries are reused by user id.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!isExpanded) {
						getOrgStudentData(studentlist.get(groupPosition).getId(), groupPosition, false);
					} else {
						studentListView.collapseGroup(groupPosition);
					}
				}
			});
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_team_student_item_layout, null);
			}
			final CheckBox childCheckBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
			childCheckBox.setChecked(studentGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked());
			childCheckBox.setTag(childPosition);
			boolean canCheck = studentGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isCanCheck();
			childCheckBox.setEnabled(canCheck);
			if (!canCheck) {
				childCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
			} else {
				childCheckBox.setBackgroundDrawable(null);
			}
			TextView childNumber = (TextView) convertView.findViewById(R.id.child_number);
			TextView childName = (TextView) convertView.findViewById(R.id.child_name);
			String userId = studentlist.get(groupPosition).getOrganStudentBeanList().get(childPosition).getUserId();
			// Only the icon depends on the user id here; whether the box is enabled comes solely
			// from the Child's canCheck flag.
			if (userId == null || "".equals(userId)) {
				childName.setCompoundDrawables(null, null, null, null);
			} else {
				Drawable userDrawable = getResources().getDrawable(R.drawable.ico_quanquan);
				userDrawable.setBounds(0, 0, userDrawable.getMinimumWidth(), userDrawable.getMinimumHeight());
				childName.setCompoundDrawables(null, null, userDrawable, null);
			}
			TextView childSex = (TextView) convertView.findViewById(R.id.child_sex);
			TextView childAge = (TextView) convertView.findViewById(R.id.child_age);
			childNumber.setText(studentlist.get(groupPosition).getOrganStudentBeanList().get(childPosition).getIdentityNo());
			childName.setText(studentlist.get(groupPosition).getOrganStudentBeanList().get(childPosition).getName());
			String sex = studentlist.get(groupPosition).getOrganStudentBeanList().get(childPosition).getSex();
			if ("0".equals(sex)) {
				childSex.setText("男");
			} else if ("1".equals(sex)) {
				childSex.setText("女");
			} else {
				childSex.setText(sex);
			}
			String birthday = studentlist.get(groupPosition).getOrganStudentBeanList().get(childPosition).getBirthday();
			if (birthday != null && !"".equals(birthday)) {
				childAge.setText(getAgeByBirthday(birthday) + "岁");
			} else {
				childAge.setText("0岁");
			}
			childCheckBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean checked = childCheckBox.isChecked();
					int position = Integer.parseInt(childCheckBox.getTag().toString());
					studentGroupCheckBox.get(groupPosition).getChildList().get(position).setChildChecked(checked);
					if (isAllChildChecked(1, groupPosition)) {
						checkedGroupCheckBox(1, groupPosition);
					} else {
						if (studentGroupCheckBox.get(groupPosition).isGroupChecked()) {
							studentGroupCheckBox.get(groupPosition).setGroupChecked(false);
							studentAdapter.notifyDataSetChanged();
						}
					}
				}
			});
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * 选中
	 * 
	 * @param type
	 *            0管理 1学生
	 * @param groupPosition
	 *            位置
	 */
	private void checkedGroupCheckBox(int type, int groupPosition) {
		// Marks the header and every child whose bean has a non-null user id. Child i is paired
		// with bean i, which relies on the two lists staying aligned. A child with an empty-string
		// id still gets checked, but getIds drops empty ids.
		if (type == 0) {
			employeeGroupCheckBox.get(groupPosition).setGroupChecked(true);
			List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
			if (childList != null) {
				for (int i = 0; i < childList.size(); i++) {
					String userId = employeelist.get(groupPosition).getEmployees().get(i).getUserId();
					if (userId == null) {
						continue;
					}
					childList.get(i).setChildChecked(true);
				}
			}
			employeeAdapter.notifyDataSetChanged();
		} else if (type == 1) {
			studentGroupCheckBox.get(groupPosition).setGroupChecked(true);
			List<Child> childList = studentGroupCheckBox.get(groupPosition).getChildList();
			if (childList != null) {
				for (int i = 0; i < childList.size(); i++) {
					String userId = studentlist.get(groupPosition).getOrganStudentBeanList().get(i).getUserId();
					if (userId == null) {
						continue;
					}
					childList.get(i).setChildChecked(true);
				}
			}
			studentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 取消所有孩子的选中
	 * 
	 * @param type
	 *            0管理 1学生
	 * @param groupPosition
	 */
	private void unCheckGroupCheckBox(int type, int groupPosition) {
		// Clears the header and every child, whether or not the child could be checked.
		if (type == 0) {
			employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
			List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
			for (int i = 0; i < childList.size(); i++) {
				childList.get(i).setChildChecked(false);
			}
			employeeAdapter.notifyDataSetChanged();
		} else if (type == 1) {
			studentGroupCheckBox.get(groupPosition).setGroupChecked(false);
			List<Child> childList = studentGroupCheckBox.get(groupPosition).getChildList();
			for (int i = 0; i < childList.size(); i++) {
				childList.get(i).setChildChecked(false);
			}
			studentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 孩子是否全部取消选中
	 * 
	 * @param type
	 *            0管理 1学生
	 * @param groupPosition
	 *            位置
	 * @return
	 */
	private boolean isAllChildUnChecked(int type, int groupPosition) {
		if (type == 0) {
			List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
			for (int i = 0; i < childList.size(); i++) {
				if (childList.get(i).isChildChecked()) {
					return false;
				}
			}
		} else if (type == 1) {
			List<Child> childList = studentGroupCheckBox.get(groupPosition).getChildList();
			for (int i = 0; i < childList.size(); i++) {
				if (childList.get(i).isChildChecked()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 孩子是否全部选中
	 * 
	 * @param type
	 *            0管理 1学生
	 * @param groupPosition
	 *            位置
	 * @return
	 */
	private boolean isAllChildChecked(int type, int groupPosition) {
		// Returns true for an empty child list or an unknown type; for example, a group with zero
		// children counts as fully checked.
		if (type == 0) {
			List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
			for (int i = 0; i < childList.size(); i++) {
				if (!childList.get(i).isChildChecked()) {
					return false;
				}
			}
		} else if (type == 1) {
			List<Child> childList = studentGroupCheckBox.get(groupPosition).getChildList();
			for (int i = 0; i < childList.size(); i++) {
				if (!childList.get(i).isChildChecked()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Walks the staff list, then the student list, appending each checked, non-empty user id
	 * followed by a comma. Staff u1 plus student u2 gives "u1,u2,"; an id checked in both lists
	 * appears twice.
	 */
	private String getIds() {
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			Group group = employeeGroupCheckBox.get(i);
			List<Child> childs = group.getChildList();
			for (int j = 0; j < childs.size(); j++) {
				if (childs.get(j).isChildChecked() && childs.get(j).getUserId() != null
						&& !"".equals(childs.get(j).getUserId())) {
					sb.append(childs.get(j).getUserId() + ",");
				}
			}
		}

		for (int i = 0; i < studentGroupCheckBox.size(); i++) {
			Group group = studentGroupCheckBox.get(i);
			List<Child> childs = group.getChildList();
			for (int j = 0; j < childs.size(); j++) {
				if (childs.get(j).isChildChecked() && childs.get(j).getUserId() != null
						&& !"".equals(childs.get(j).getUserId())) {
					sb.append(childs.get(j).getUserId() + ",");
				}
			}
		}
		return sb.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1005 comes back from either add screen; the whole load chain reruns so the new
		// member appears.
		if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
			// 刷新列表
			getOrgMemberByUserId();
		} else if (requestCode == 300 && resultCode == 301) {
			// Code 300 is the settings screen opened by the handler; its 301 result is passed on
			// to this screen's caller, and this screen closes too.
			setResult(301, new Intent());
			finish();
		}
	}

	/**
	 * Created while the activity is being constructed, so it is bound to the main thread's looper;
	 * the worker thread posts to it to get back onto the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1002) {
				stopProcess();
				Intent intent = new Intent(PickTeamMemberActivity.this, SetDiaryReporterActivity.class);
				// friends is an ArrayList, so the cast to Serializable holds and the whole list
				// travels in the intent.
				intent.putExtra("friends", (Serializable) friends);
				intent.putExtra("groupType", groupType);
				intent.putExtra("groupId", groupId);
				startActivityForResult(intent, 300);
			}
		};
	};

}
