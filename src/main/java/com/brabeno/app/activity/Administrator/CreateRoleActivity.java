/*
 * Creates a new role or edits an existing one, filling its form from Intent extras and, when a
 * Role extra is given, loading that role's authorised employees and the full role record from the
 * server. The authoriser list lives in employeeBeens, which the adapter, the swipe-delete handler,
 * the add-authoriser launch and the submit step all share; each change to it is followed by
 * setDatas to redraw the rows. Permission and authoriser choices come back through
 * onActivityResult under PERMISSION_CODE and USER_CODE. Submitting checks the name and sort code
 * and sends the role as JSON, by POST when creating or PUT when editing. On success it returns
 * isRefresh to the caller and finishes.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.ParentPermission;
import com.brabeno.app.model.PermissionCollegeVo;
import com.brabeno.app.model.PermissionSelectVo;
import com.brabeno.app.model.Role;
import com.brabeno.app.model.RolePermission;
import com.brabeno.app.model.RoleUser;
import com.brabeno.app.model.SimpleRoleAuthrisedUser;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建角色
 *
 */
public class CreateRoleActivity extends NormalActivity implements View.OnClickListener {
	private String TAG = CreateRoleActivity.class.getSimpleName();
	/**
	 * Request code for the permission-setting screen; onActivityResult matches it to rebuild
	 * selectedList and the permission count.
	 */
	public static final int PERMISSION_CODE = 100;
	/**
	 * Request code for the authoriser picker; its result replaces employeeBeens from the extra
	 * selectUsers.
	 */
	public static final int USER_CODE = 101;
	EditText roleNameEdit;//角色名
	EditText sortNoEdit;//排序码
	private TextView tvCollegeName;
	TextView permissionSetText;//权限设置
	TextView authorCountText;//授权人图标文字
	
	/**
	 * initData replaces this with the Role extra, or with a fresh Role when that extra is absent,
	 * and getRoleById may later swap in the server copy; createRole serialises whatever object is
	 * held here at submit time.
	 */
	private Role mRole = new Role();
	/**
	 * Sent as the parentId query parameter on submit and passed to the permission screen as
	 * parentRoleId.
	 */
	String parentId;//父角色id

	XSwipeMenuListView listView;//授权人列表
	private RoleUserAdapter adapter;
	/**
	 * Emptied and refilled from employeeBeens on every submit.
	 */
	private ArrayList<String> roleUserIds = new ArrayList<String>();//授权人id列表
	RelativeLayout add_authorizer_layout;//添加授权人按钮
	ImageButton add_authorizer;//添加授权人

	/**
	 * The adapter receives this same list object in initViews, so in-place additions and swipe
	 * removals show once setDatas runs; onActivityResult swaps in a new list and hands it to
	 * setDatas.
	 */
	private ArrayList<OrganEmployeeBean> employeeBeens = new ArrayList<OrganEmployeeBean>(); // 授权人列表

	private String collegeId;
	private String title;
	/**
	 * A non-empty title extra means edit mode, which makes createRole use PUT and
	 * Config.UPDATE_ROLE instead of POST and Config.CREATE_ROLE.
	 */
	private boolean isUpdate = false;// 是否是修改角色 true 是修改角色，false 创建新角色

	/**
	 * Rebuilt in onActivityResult from the returned permission tree; its size becomes the role's
	 * permission count.
	 */
	private ArrayList<RolePermission> selectedList = new ArrayList<RolePermission>();
	private PermissionCollegeVo collegeVo;
	private String defaultCountryName;
	private String defaultProvinceName;
	private String defaultCollegeName;
	/**
	 * Sent back to the permission screen each time it opens, so the earlier choices can be
	 * redisplayed.
	 */
	private ArrayList<ParentPermission> permissions = new ArrayList<ParentPermission>();		// 大权限列表 用于回显

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_role_layout);
		// initViews must run before initData, because initData writes to the views and the adapter
		// that initViews creates.
		initViews();
		initData();
	}

	private void initData() {
		mRole = (Role) getIntent().getSerializableExtra("Role");
		// A missing parentId extra becomes "0".
		parentId = getIntent().getStringExtra("parentId") == null ? "0" : getIntent().getStringExtra("parentId");
		title = getIntent().getStringExtra("title");
		collegeId = getIntent().getStringExtra("collegeId");

		defaultCountryName = getIntent().getStringExtra("defaultCountryName");
		defaultProvinceName = getIntent().getStringExtra("defaultProvinceName");
		defaultCollegeName = getIntent().getStringExtra("defaultCollegeName");
		collegeVo = (PermissionCollegeVo) getIntent().getSerializableExtra("PermissionCollegeVo");

		tvCollegeName.setText(defaultCollegeName);
		// No title extra means create mode, and the default title 创建角色 (create role) is shown.
		if(TextUtils.isEmpty(title)){
			title ="创建角色";
			isUpdate = false;
		}else{
			isUpdate = true;
		}
		setTitle(title);
		setRightTitle("提交");
		// The title bar's right-hand text acts as the submit button; onClick routes its id to
		// createRole.
		TextView tvTitleBarRight = (TextView) findViewById(R.id.tv_titlebar_right);
		tvTitleBarRight.setOnClickListener(this);
		// Edit mode prefills the form from the passed role and starts two separate requests, whose
		// order of completion is not fixed.
		if (mRole != null) {
			roleNameEdit.setText(mRole.getName());
			sortNoEdit.setText("" + mRole.getSort());
			permissionSetText.setText(mRole.getPermissionCount() + "个");
			authorCountText.setText("授权人（已授权" + mRole.getUserCount() + "人）");
			getAuthorisedUsersByRoleId(mRole.getId());
			getRoleById(mRole.getId());
		}else{
			mRole = new Role();
		}

	}

	/**
	 * On code 200 the parsed body replaces mRole, so the later submit serialises the server copy
	 * with the form values set onto it. Other codes show the code and message; a parse failure
	 * shows a generic toast.
	 */
	private void getRoleById(String roleId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("roleId", roleId);
		final HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ROLE_BY_ROLEID, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if (200 == object.optInt("code")) {
						mRole = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), Role.class);
					} else {
						showCustomToast(object.optInt("code") + " : " + object.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("数据异常");
					LogForYJP.e(TAG, e.toString());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast(e + " : " + s);
			}
		});
	}

	/**
	 * Shows a progress indicator, then loads the users granted this role. Each entry is followed
	 * from user to member to employee bean; a null at any link skips that entry, and each bean
	 * found is appended to employeeBeens before a single adapter refresh.
	 */
	private void getAuthorisedUsersByRoleId(String roleId) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("roleId", roleId);
		final HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_AUTHORISED_USERS_BY_ROLEID, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							if (200 == object.optInt("code")) {
								ArrayList<RoleUser> temp = (ArrayList<RoleUser>) JSONBuilder.getBuilder().jsonToObjects(object.optString("body"),RoleUser.class);
								if (temp != null && temp.size() > 0) {
									for(RoleUser roleUser : temp){
										if (roleUser != null) {
											User user = roleUser.getUser();
											if (user != null) {
												UserMember userMember = user.getUserMember();
												if (userMember != null) {
													OrganEmployeeBean employeeBean = userMember.getEmployeeBean();
													if (employeeBean != null) {
														SimpleRoleAuthrisedUser authrisedUser = new SimpleRoleAuthrisedUser();
														authrisedUser.setId(employeeBean.getUserId());
														authrisedUser.setName(employeeBean.getName());
														authrisedUser.setTel(employeeBean.getTelephone());
														authrisedUser.setSchoolName(SelectCollegeActivity.getCollegeNameById(CreateRoleActivity.this, employeeBean.getCollegeId()));

														employeeBeens.add(employeeBean);
													}
												}
											}
										}
									}
								}
								// Runs even when the body holds no users, so the rows are redrawn
								// either way.
								adapter.setDatas(employeeBeens);
							} else {
								showCustomToast(object.optInt("code") + " : " + object.optString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							showCustomToast("数据异常");
							LogForYJP.e(TAG, e.toString());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast(e + " : " + s);
					}
				});
	}

	private void initViews() {
		roleNameEdit = (EditText) findViewById(R.id.role_name);
		sortNoEdit = (EditText) findViewById(R.id.sort_no_edit);
		tvCollegeName = (TextView) findViewById(R.id.tv_college_name);
		permissionSetText = (TextView) findViewById(R.id.permission_set_text);
		authorCountText = (TextView) findViewById(R.id.authorizer_text);
		listView = (XSwipeMenuListView) findViewById(R.id.listview);
		// Pull-to-refresh and load-more are turned off; the list shows only the local
		// employeeBeens.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		add_authorizer_layout = (RelativeLayout) findViewById(R.id.add_authorizer_layout);
		add_authorizer = (ImageButton) findViewById(R.id.add_authorizer);
		adapter = new RoleUserAdapter(employeeBeens);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list has a header row, so item positions start at 1
				OrganEmployeeBean employeeBean = employeeBeens.get(position - 1);
				if (employeeBeens != null) {
					int lastIndex = employeeBeens.size() - 1;
				}
				// Opens the selected employee's details with the save button hidden.
				Intent intent = new Intent(context, TeacherBasicInforActivity.class);
				intent.putExtra("collegeId", collegeId);
				intent.putExtra("OrganEmployeeBean", employeeBean);

				// The organisation extras are added only when the employee has an organisation, so
				// the details screen gets neither inorgName nor inorg otherwise.
				if (employeeBean.getOrganization() != null) {
					intent.putExtra("inorgName", employeeBean.getOrganization().getName());
					intent.putExtra("inorg", employeeBean.getOrganization().getId());
				}
				intent.putExtra("isSaveButtonVisible", false);
				startActivity(intent);
			}
		});

		permissionSetText.setOnClickListener(this);
		add_authorizer_layout.setOnClickListener(this);
		add_authorizer.setOnClickListener(this);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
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
		// set creator
		listView.setMenuCreator(creator);
		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Removes the entry at the swiped position from the shared list; setDatas then
				// redraws the rows and resizes the list.
				employeeBeens.remove(position);
				adapter.setDatas(employeeBeens);
			}
		});
	}

	/**
	 * Shows one row per employee bean with name, telephone and the college name looked up from the
	 * bean's college id.
	 */
	class RoleUserAdapter extends BaseAdapter {

		private ArrayList<OrganEmployeeBean> datas = new ArrayList<OrganEmployeeBean>();

		public RoleUserAdapter(ArrayList<OrganEmployeeBean> datas) {
			this.datas = datas;
		}

		/**
		 * Takes the new list, notifies the view, then resizes listView through
		 * setListViewHeightBasedOnChildren.
		 */
		public void setDatas(ArrayList<OrganEmployeeBean> datas) {
			this.datas = datas;
			notifyDataSetChanged();
			setListViewHeightBasedOnChildren(listView);
		}

		@Override
		public int getCount() {
			// A null list yields zero rows.
			return datas == null ? 0 : datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas == null ? null : datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {

			ViewHolder holder = null;
			// A row is inflated only when no recycled view is given; recycled rows carry their
			// ViewHolder as the tag, which avoids repeating the findViewById lookups.
			if (v == null) {
				v = LayoutInflater.from(CreateRoleActivity.this).inflate(R.layout.item_role_user, null);
				holder = new ViewHolder();
				holder.name = (TextView) v.findViewById(R.id.name);
				holder.tel = (TextView) v.findViewById(R.id.tel);
				holder.schoolName = (TextView) v.findViewById(R.id.schoolName);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			OrganEmployeeBean organEmployeeBean = datas.get(position);
			// A null bean leaves whatever text the recycled row last showed.
			if (organEmployeeBean != null) {
				holder.name.setText(organEmployeeBean.getName());
				holder.tel.setText(organEmployeeBean.getTelephone());
				holder.schoolName.setText(SelectCollegeActivity.getCollegeNameById(CreateRoleActivity.this, organEmployeeBean.getCollegeId()));
			}

			return v;
		}
	}

	/**
	 * Caches the three text views of one row so getView can reuse them.
	 */
	class ViewHolder {
		TextView name;
		TextView tel;
		TextView schoolName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.permission_set_text:
				// The permission screen gets the earlier permission tree, the role id, the college
				// and the parent role, and its result arrives under PERMISSION_CODE.
				startActivityForResult(new Intent(CreateRoleActivity.this, RoleAuthoritySettingActivity.class)
								.putExtra("ParentPermissions", permissions)
								.putExtra("roleId", mRole.getId())
								.putExtra("collegeId", collegeId)
								.putExtra("parentRoleId", parentId),
						PERMISSION_CODE);
				break;
			case R.id.tv_titlebar_right:
				createRole();
				break;
			// The icon and the layout around it both open the picker, passing the current
			// employeeBeens and the college defaults; its result arrives under USER_CODE.
			case R.id.add_authorizer:
			case R.id.add_authorizer_layout:
				startActivityForResult(new Intent(this, RoleAddAuthorizerActivity.class)
						.putExtra("defaultCountryName", defaultCountryName)
								.putExtra("defaultProvinceName", defaultProvinceName)
								.putExtra("defaultCollegeName", defaultCollegeName)
								.putExtra("PermissionCollegeVo", collegeVo)
								.putExtra("employeeBeens", employeeBeens)
								.putExtra("collegeId", collegeId)
						, USER_CODE);
				break;
			case R.id.tvTitleBarBack:
				finish();
		}
	}

	/**
	 * Validates the form, copies its values and the authoriser count into mRole, then sends the
	 * role to the server.
	 */
	private void createRole() {
		if (TextUtils.isEmpty(roleNameEdit.getText().toString().trim())) {
			showCustomToast("请输入角色名称");
			return;
		}
		if (TextUtils.isEmpty(sortNoEdit.getText().toString().trim())) {
			showCustomToast("请输入排序码");
			return;
		}
		// Cleared first so that repeated submits do not pile up ids.
		roleUserIds.clear();
		for(OrganEmployeeBean temp : employeeBeens){
			roleUserIds.add(temp.getUserId());
		}
		// The user count comes from the list size, for example three listed employees gives 3.
		mRole.setUserCount(employeeBeens.size());
		mRole.setName(roleNameEdit.getText().toString().trim());
		// Integer.valueOf throws NumberFormatException for text that is not a whole number or lies
		// outside the int range, for example "3000000000". Such text stops here with a toast.
		try {
			mRole.setSort(Integer.valueOf(sortNoEdit.getText().toString().trim()));
		} catch (NumberFormatException e) {
			showCustomToast("请输入正确的排序码");
			return;
		}
		// The progress indicator starts only after every check has passed, so the early returns
		// leave none showing.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("parentId", parentId);
		params.setHeader("Content-Type", "application/json");
		
		try {
			// The whole mRole object becomes the request body as UTF-8 JSON, matching the
			// Content-Type header set above.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mRole), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Create mode posts to CREATE_ROLE; edit mode sends PUT to UPDATE_ROLE.
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		String url = Config.CREATE_ROLE;
		if(isUpdate){
			method = HttpRequest.HttpMethod.PUT;
			url = Config.UPDATE_ROLE;
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		LogForYJP.d(TAG,"update Role-->" + mRole);
		LogForYJP.log(params);
		 httpUtils.send(method, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast(e + " : " + s);
				LogForYJP.i(TAG, s + " " + e);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "onSuccess ：" + responseInfo.result);
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// getInt and getString throw JSONException when a key is missing, which the
					// catch below turns into the 数据异常 (data error) toast.
					if (obj.getInt("code") == 200) {
						if(isUpdate){
							showCustomToast("编辑角色成功");
						}else{
							showCustomToast("创建角色成功");
						}
						Intent intent = new Intent();
						// Tells the calling screen to refresh before this screen closes.
						intent.putExtra("isRefresh", true);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						showCustomToast(obj.getInt("code") + " : " + obj.getString("message"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("数据异常");
					LogForYJP.e(TAG, e.toString());
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a cancelled screen keeps the current
		// selections.
		if (resultCode == RESULT_OK && requestCode == PERMISSION_CODE) {

			// Emptied before rebuilding, so the count reflects only the latest result.
			selectedList.clear();
			permissions = (ArrayList<ParentPermission>) data.getSerializableExtra("ParentPermissions");

			if (permissions != null && permissions.size() > 0) {
				for (ParentPermission temp : permissions) {
					List<PermissionSelectVo> permissionSelectVos = temp.getChild();
					// Each child's codes, flags and ids are read as parallel lists at the same
					// index i, which runs over the size of the flag list.
					for (PermissionSelectVo pTemp : permissionSelectVos) {
						List<String> codes = pTemp.getPermissionCodes();
						List<Boolean> b = pTemp.getIsParentPermission();
						List<String> ids = pTemp.getIds();
						if(b!=null&&b.size()>0){
							for (int i = 0; i < b.size(); i++) {
								String code = codes.get(i);
								Boolean isSelected = b.get(i);
								String id = ids.get(i);

								// The first blank code, blank id or missing flag ends the scan of
								// this child's remaining entries.
								if(TextUtils.isEmpty(code) || TextUtils.isEmpty(id) || isSelected ==null){
									break;
								}

								// An entry counts only when its flag is true, its code is not "0"
								// and its id is not the text "null". For example, codes ["0","2"],
								// flags [true,true] and ids ["a","b"] yield one RolePermission,
								// with code 2.
								if (!code.equals("0") && isSelected&&!id.equals("null")) {
									RolePermission rolePermission = new RolePermission();
									rolePermission.setRoleId(mRole.getId());
									rolePermission.setCollegeId(collegeId);
									// The permission id is taken from the child, not from the ids
									// list, so every entry of one child shares it.
									rolePermission.setPermissionId(pTemp.getPermissionId());
									rolePermission.setPermissionCode(Integer.valueOf(code));
									selectedList.add(rolePermission);
								}
							}
						}
					}
				}
			}
			permissionSetText.setText(selectedList.size() + "个");
			// The stored count is kept on the role so that it is submitted along with it.
			mRole.setPermissionCount(selectedList.size());

		} else if (resultCode == RESULT_OK && requestCode == USER_CODE) {
			// The picker's list replaces the shared list, and the count label and rows are
			// refreshed to match it.
			employeeBeens = (ArrayList<OrganEmployeeBean>) data.getSerializableExtra("selectUsers");
			authorCountText.setText("授权人（已授权" + employeeBeens.size() + "人）");
			adapter.setDatas(employeeBeens);
		}
	}
	
}
