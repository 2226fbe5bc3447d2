/*
 * Shows the roles under one parent role for a single selected college, with three linked drop-down
 * popups for country, province and college that decide which college's roles are loaded. On start
 * it reads parentId and parentName from the intent, sets up the title bar and the list, then asks
 * the server for the user's permitted colleges. Once that answer arrives, initCountryMenu builds
 * the country popup, which builds the province popup, which builds the college popup, which then
 * calls getRolebyParentId. Each level takes its first entry as the default and stores it in the
 * shared default* fields, which the next level, the role query and the outgoing intents all read.
 * The role list is kept in the roles field and shown through RoleAdapter; a search box filters it
 * locally, and results from creating or editing a role come back through onActivityResult and
 * reload it.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeSelectBean;
import com.brabeno.app.model.CountrySelectBean;
import com.brabeno.app.model.PermissionCollegeVo;
import com.brabeno.app.model.Role;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleManagerActivity extends NormalActivity {
	private Context mContext;
	private String TAG = RoleManagerActivity.class.getSimpleName();
	private XSwipeMenuListView listView;
	private RoleAdapter adapter;
	/**
	 * Current selection at each level. The init*Datas methods and the popup clicks write these;
	 * the next level, the role query and the intents to other screens read them. defaultCollegeId
	 * stays null until a college is resolved, and onClick refuses role creation until then.
	 */
	private String defaultCountryName, defaultProvinceName, defaultCollegeId,defaultCollegeName;
	private EditText etSearch;
	/**
	 * Used when the intent carries no parentId. It is passed unchanged to every role query and to
	 * CreateRoleActivity.
	 */
	private String parentId = "0";
	private String parentName = "";
	/**
	 * Full role list from the last successful query. The search filter builds subsets from it and
	 * hands it back to the adapter when the search text is cleared.
	 */
	private List<Role> roles = new ArrayList<Role>();
	/**
	 * Request code shared by the title-bar create button and each row's edit action, so a
	 * successful result from either reloads the list in onActivityResult.
	 */
	public static int CREATE_ROLE_CODE = 386;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.role_manage_layout);
		mContext = this;
		// Each extra is read twice; a missing value falls back to "0" or to the fixed title text.
		this.parentId = getIntent().getStringExtra("parentId") == null ? "0"
				: getIntent().getStringExtra("parentId");
		this.parentName = getIntent().getStringExtra("parentName") == null ? "角色管理"
				: getIntent().getStringExtra("parentName");
		initTitle();
		initViews();
		// Must run after initViews, because its callback uses the layouts and text views found
		// there.
		getColleges();
	}

	/**
	 * Fetches the colleges the current user may manage, using the token and user id from
	 * AppConstants. On code 200 it parses body into collegeVo and, when custom colleges are
	 * present, builds the whole country, province and college chain. Any other code, a JSON error
	 * or a network failure only hides the progress indicator and shows a toast.
	 */
	private void getColleges() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		showProcess();
		HttpTools
				.getHttpUtils()
				.send(HttpMethod.GET, Config.GET_BY_USER_ID, params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> resp) {
								try {
									JSONObject obj = new JSONObject(resp.result);
									if (200 == obj.optInt("code")) {

										collegeVo = JSONBuilder.getBuilder()
												.jsonToObject(
														obj.getString("body"),
														PermissionCollegeVo.class);
										stopProcess();
										if (collegeVo != null) {
											// Returning here skips initCountryMenu, so all three
											// popup fields stay null and onClick ignores taps on
											// the selectors.
											if (collegeVo.getColleges() == null) {
												showCustomToast("Sorry！您暂时没有任何角色！");
												return;
											}
											initCountryMenu();
											// The inner tab layouts get click listeners only once
											// the popups exist; the outer RelativeLayouts were
											// wired in initViews and rely on the null checks in
											// onClick.
											countryLay.setOnClickListener(RoleManagerActivity.this);
											provinceLay.setOnClickListener(RoleManagerActivity.this);
											schoolLay.setOnClickListener(RoleManagerActivity.this);
										}

									} else {
										stopProcess();
										showCustomToast(obj.optInt("code")
												+ " : " + obj.optString("message"));
									}
								} catch (JSONException e) {
									stopProcess();
									e.printStackTrace();
									showCustomToast("数据异常");
									LogForYJP.i(TAG, e.toString());
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								stopProcess();
								showCustomToast(error + " : " + msg);
							}
						});
	}

	/**
	 * Sets up the shared title bar. The back button and the right-hand text button both route to
	 * onClick, and the title text comes from parentName.
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.title_back);
		TextView mTxtLeftText = (TextView) findViewById(R.id.title_lefttext);
		TextView mTitleContent = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		mTxtLeftText.setVisibility(View.GONE);
		mTitleContent.setVisibility(View.VISIBLE);
		mTitleContent.setTextSize(18);
		mTitleContent.setTextColor(0xffffffff);
		mTitleContent.setText(parentName);
		leftButton.setOnClickListener(this);
		mTxtLeftText.setOnClickListener(this);
		TextView rightView = (TextView) findViewById(R.id.title_right);
		rightView.setText("创建角色");
		rightView.setVisibility(View.VISIBLE);
		rightView.setTextSize(18);
		rightView.setTextColor(0xffffffff);
		rightView.setOnClickListener(this);
	}

	private void initViews() {
		rlCountry = (RelativeLayout) findViewById(R.id.rl_class_country);
		rlProvince = (RelativeLayout) findViewById(R.id.rl_class_province);
		rlSchool = (RelativeLayout) findViewById(R.id.rl_class_school);
		rlCountry.setOnClickListener(this);
		rlProvince.setOnClickListener(this);
		rlSchool.setOnClickListener(this);
		etSearch = (EditText) findViewById(R.id.et_search);
		// On every text change, keeps the roles whose name contains the whole current text,
		// case-sensitive as String.contains is. For example, "Teach" keeps both "Teacher" and
		// "Head Teacher", while "head" keeps neither.
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				List<Role> list = new ArrayList<Role>();
				for (Role r : roles) {
					if (r != null && r.getName().contains(s)) {
						list.add(r);
					}
				}
				adapter.setRoles(list);
				// Runs after the filtered list has been set, so an all-space query such as "  "
				// shows every role instead of only names that contain spaces.
				if(TextUtils.isEmpty(s.toString().trim())){
					adapter.setRoles(roles);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
		countryLay = (LinearLayout) findViewById(R.id.class_country);
		provinceLay = (LinearLayout) findViewById(R.id.class_province);
		schoolLay = (LinearLayout) findViewById(R.id.class_school);
		countryImageView = (ImageView) findViewById(R.id.arrow_country);
		provinceImageView = (ImageView) findViewById(R.id.arrow_province);
		schoolImageView = (ImageView) findViewById(R.id.arrow_school);
		tv_country = (TextView) findViewById(R.id.tv_country);
		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_school = (TextView) findViewById(R.id.tv_school);

		provinceLay.setEnabled(true);
		
		
		listView = (XSwipeMenuListView) findViewById(R.id.listView2);
		// Paging and pull-to-refresh are off, so the list changes only through getRolebyParentId,
		// deleteRole and the search filter.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// The adapter starts out holding the same list object as the roles field, so every later
		// reassignment of roles has to be pushed to it with setRoles.
		adapter = new RoleAdapter(roles);
		listView.setAdapter(adapter);
		// Each row gets one swipe action: a red delete item, 90 dp wide through dp2px, with a
		// white 14-size title.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color
						.parseColor("#f84f46")));  
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(14);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			}
		});
	}

	/**
	 * Builds a confirmation dialog through CustomDialog from the base class. OK deletes the given
	 * role and then closes the dialog; Cancel only closes it. The okButton, cancelButton and
	 * dialog fields are set by CustomDialog, so they are read only after that call.
	 */
	private void showDialog(String content, final Role role) {
		CustomDialog(this, "提示", content, 0);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteRole(role);
				dialog.cancel();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Sends a DELETE request with the role id, token and user id. On code 200 it removes that role
	 * object from roles and rebinds the adapter. Any other code or a parse error leaves the list
	 * unchanged and shows a toast. Both callbacks hide the progress indicator first.
	 */
	private void deleteRole(final Role role) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("roleId", role.getId());
		HttpTools
				.getHttpUtils()
				.send(HttpMethod.DELETE, Config.DELETE_ROLE, params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> resp) {
								stopProcess();
								try {
									JSONObject obj = new JSONObject(resp.result);
									if (200 == obj.optInt("code")) {
										showCustomToast("角色已删除");
										// Removal goes through Role equality against the object
										// bound to the row. Rebinding with roles also replaces any
										// filtered list that the search box had set.
										roles.remove(role);
										adapter.setRoles(roles);
									} else {
										showCustomToast(obj.optInt("code")
												+ ":" + obj.optString("message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
									showCustomToast("数据异常");
									LogForYJP.e(TAG, e.toString());
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								stopProcess();
								showCustomToast(error + ":" + msg);
							}
						});
	}

	/**
	 * Only RESULT_OK together with CREATE_ROLE_CODE reloads, which covers both creating and
	 * editing. The reload uses the current parentId and defaultCollegeId.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if(requestCode == CREATE_ROLE_CODE){
				getRolebyParentId(parentId);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_right:
			// A college id is required because a new role is created under it; only
			// initCollegeData or a college click sets it.
			if (TextUtils.isEmpty(defaultCollegeId)) {
				showCustomToast("请先选择学校");
				return;
			}
			intent = new Intent(this, CreateRoleActivity.class);
			intent.putExtra("parentId", parentId);
			intent.putExtra("collegeId", defaultCollegeId);
			intent.putExtra("defaultCountryName", defaultCountryName);
			intent.putExtra("defaultProvinceName", defaultProvinceName);
			intent.putExtra("defaultCollegeName", defaultCollegeName);
			startActivityForResult(intent, CREATE_ROLE_CODE);
			break;
		case R.id.rl_class_country:
		case R.id.class_country:
			// The popups are null until getColleges succeeds, so taps before then do nothing.
			if (countryPopupWindow == null) {
				break;
			}
			if (countryPopupWindow.isShowing()) {
				countryPopupWindow.dismiss();
				countryImageView
						.setBackgroundResource(R.drawable.close_spinner);
			} else {
				countryPopupWindow.showAsDropDown(tabLay);
				tv_country.setTextColor(Color.parseColor("#5599e5"));
				countryImageView.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.class_province:
		case R.id.rl_class_province:
			if (provincePopupWindow == null) {
				break;
			}
			if (provincePopupWindow.isShowing()) {
				provincePopupWindow.dismiss();
				provinceImageView
						.setBackgroundResource(R.drawable.close_spinner);
			} else {
				provincePopupWindow.showAsDropDown(tabLay);
				tv_province.setTextColor(Color.parseColor("#5599e5"));
				provinceImageView
						.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.class_school:
		case R.id.rl_class_school:
			if (schoolPopupWindow == null) {
				break;
			}
			if (schoolPopupWindow.isShowing()) {
				schoolPopupWindow.dismiss();
				schoolImageView.setBackgroundResource(R.drawable.close_spinner);
			} else {
				schoolPopupWindow.showAsDropDown(tabLay);
				tv_school.setTextColor(Color.parseColor("#5599e5"));
				schoolImageView.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Views of the three-level selector; both the RelativeLayout wrappers and the LinearLayout
	 * tabs act as click targets.
	 */
	private RelativeLayout rlCountry;
	private RelativeLayout rlProvince;
	private RelativeLayout rlSchool;

	private LinearLayout tabLay;
	private LinearLayout countryLay;
	private LinearLayout provinceLay;
	private LinearLayout schoolLay;

	/**
	 * Rebuilt each time the level above changes, so each field holds the popup for the current
	 * parent selection.
	 */
	private PopupWindow countryPopupWindow;
	private PopupWindow provincePopupWindow;
	private PopupWindow schoolPopupWindow;

	private ImageView countryImageView;
	private ImageView provinceImageView;
	private ImageView schoolImageView;

	private TextView tv_country;
	private TextView tv_province;
	private TextView tv_school;

	/**
	 * Data behind the popups. Each bean pairs a name with a state string, where "1" marks entries
	 * found in the user's own configured colleges and "0" marks the rest; DataAdapter renders
	 * both.
	 */
	private List<CountrySelectBean> countryList;
	private List<CountrySelectBean> provinceList;
	private List<CollegeSelectBean> collegeList;

	private DataAdapter countryAdapter;
	private DataAdapter provinceAdapter;
	private DataAdapter schoolAdapter;

	/**
	 * Parsed response of getColleges. Every init*Datas method reads it, and it is passed to the
	 * child and edit screens as an intent extra.
	 */
	private PermissionCollegeVo collegeVo;

	private Map<String, Map<String, List<College>>> adminAllColleges; // 可管理的学校底下所有的学校
	private Map<String, Map<String, List<College>>> customAllColleges; // 自定义的学校

	private Map<String, List<College>> adminProvinces; // 可管理的学校底下的省
	private Map<String, List<College>> customProvinces; // 自定义的学校底下的省

	private List<College> adminColleges; // 可管理的学校底下的学校
	private List<College> customColleges; // 自定义的学校每个省底下可管理的学校

	/**
	 * 初始选择国家的数据并绑定监听器
	 */
	private void initCountryMenu() {

		// 国家下拉菜单
		View view = LayoutInflater.from(this).inflate(
				R.layout.area_list_popwindow, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_popup_list);
		// Focusable, and outside-touchable through the background set below, so a tap elsewhere
		// dismisses the popup and fires its dismiss listener.
		countryPopupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		countryPopupWindow.setFocusable(true);

		// The country list must exist before the adapter is created, because the adapter keeps
		// that list reference.
		initCountryDatas();

		countryAdapter = new DataAdapter(context,
				R.layout.list_item_popupwindow_name_and_usercount, countryList);

		listView.setAdapter(countryAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing a country closes the popup, records the name and rebuilds the province
				// menu. That in turn rebuilds the college menu and reloads roles for the country's
				// first province and first college.
				if (countryPopupWindow.isShowing()) {
					countryPopupWindow.dismiss();
					countryImageView
							.setBackgroundResource(R.drawable.close_spinner);
				}
				// The college tab is disabled here and enabled again only when a province is
				// clicked.
				schoolLay.setEnabled(false);
				CountrySelectBean country = (CountrySelectBean) parent
						.getItemAtPosition(position);

				defaultCountryName = country.getName();
				tv_country.setText(defaultCountryName);
				initProvinceMenu();
			}
		});

		// Setting a background drawable, even one wrapping a null bitmap, is what lets
		// setOutsideTouchable dismiss the popup on platform versions that require a background.
		countryPopupWindow
				.setBackgroundDrawable(new BitmapDrawable(getResources(),
						(Bitmap) null));
		countryPopupWindow.setOutsideTouchable(true);
		countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv_country.setTextColor(Color.parseColor("#666666"));
				countryImageView
						.setBackgroundResource(R.drawable.close_spinner);
			}
		});
		// Runs once at build time to carry the defaults down: the first country's provinces, then
		// the first province's colleges, then the role query.
		initProvinceMenu();
	}

	/**
	 * 初始化地区下拉框
	 */
	private void initProvinceMenu() {

		// 省下拉菜单
		View view = LayoutInflater.from(this).inflate(
				R.layout.area_list_popwindow, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_popup_list);
		provincePopupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		provincePopupWindow.setFocusable(true);

		initProvinceDatas();

		provinceAdapter = new DataAdapter(context,
				R.layout.list_item_popupwindow_name_and_usercount, provinceList);

		listView.setAdapter(provinceAdapter);
		// Picking a province records its name, enables the college tab again and rebuilds the
		// college menu, which selects that province's first college and reloads roles.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (provincePopupWindow.isShowing()) {
					provincePopupWindow.dismiss();
					provinceImageView
							.setBackgroundResource(R.drawable.close_spinner);
				}
				CountrySelectBean province = (CountrySelectBean) parent.getItemAtPosition(position);
				defaultProvinceName = province.getName();
				tv_province.setText(defaultProvinceName);
				schoolLay.setEnabled(true);
				initCollegeMenu();

			}
		});

		provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		provincePopupWindow.setOutsideTouchable(true);
		provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv_province.setTextColor(Color.parseColor("#666666"));
				provinceImageView
						.setBackgroundResource(R.drawable.close_spinner);
			}
		});
		// Carries the province default down into the college menu and from there into the role
		// query.
		initCollegeMenu();
	}

	/**
	 * 初始选择学校的数据并绑定监听器
	 */
	private void initCollegeMenu() {

		// 大学下拉菜单
		View view = LayoutInflater.from(this).inflate(
				R.layout.area_list_popwindow, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_popup_list);
		schoolPopupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		schoolPopupWindow.setFocusable(true);

		// Reads defaultProvinceName and the province maps set by initProvinceDatas, so it has to
		// run after that method.
		initCollegeData();

		schoolAdapter = new DataAdapter(context,
				R.layout.list_item_popupwindow_name_and_usercount, collegeList);

		listView.setAdapter(schoolAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (schoolPopupWindow.isShowing()) {
					schoolPopupWindow.dismiss();
					schoolImageView
							.setBackgroundResource(R.drawable.close_spinner);
				}
				CollegeSelectBean college = (CollegeSelectBean) parent
						.getItemAtPosition(position);
				// If the bean holds no college, the previous name and id stay in place, yet roles
				// still reload for that earlier college.
				if (college.getCollege() != null) {
					defaultCollegeName = college.getCollege().getXxmc();
					defaultCollegeId = college.getCollege().getId();
					tv_school.setText(defaultCollegeName);
				}
				getRolebyParentId(parentId);
			}
		});

		schoolPopupWindow
				.setBackgroundDrawable(new BitmapDrawable(getResources(),
						(Bitmap) null)); // 设置点其他地方要消失的背景
		schoolPopupWindow.setOutsideTouchable(true);
		schoolPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv_school.setTextColor(Color.parseColor("#666666"));
				schoolImageView
						.setBackgroundResource(R.drawable.close_spinner);
			}
		});
		// Loads roles for the default college as soon as the menu is built; a college click also
		// triggers this load.
		getRolebyParentId(parentId);
	}

	/** 选择地区的数据适配器 */
	class DataAdapter extends ArrayAdapter {
		private List<?> items;
		private int resourceId;

		public void setItems(List<?> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		public DataAdapter(Context context, int textViewResourceId,
				List<?> objects) {
			super(context, textViewResourceId, objects);
			this.resourceId = textViewResourceId;
			this.items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (this.items == null) {
				return null;
			}
			Object item = this.items.get(position);

			LinearLayout view = new LinearLayout(getContext());
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater li = (LayoutInflater) getContext()
					.getSystemService(inflater);
			li.inflate(this.resourceId, view, true);

			TextView name_tv = (TextView) view.findViewById(R.id.text1);
			TextView nrUser_tv = (TextView) view.findViewById(R.id.text2);

			String name = "";
			String nrUser = "";
			if (item instanceof CountrySelectBean) {
				CountrySelectBean country = (CountrySelectBean) item;
				name = country.getName();
				nrUser = country.getState();
			} else if (item instanceof CountrySelectBean) {
				CountrySelectBean province = (CountrySelectBean) item;
				name = province.getName();
				nrUser = province.getState();
			} else if (item instanceof CollegeSelectBean) {
				CollegeSelectBean coll = (CollegeSelectBean) item;
				name = coll.getCollege().getXxmc();
				nrUser = coll.getState();
			}

			// Any state other than "1", for example "0", gives an empty label.
			nrUser = nrUser.equals("1") ? "已配置" : "";
			nrUser_tv.setText(nrUser);
			nrUser_tv.setTextColor(Color.RED);
			nrUser_tv.setTextSize(12);

			name_tv.setText(name);

			return view;
		}

	}

	/** 初始化国家的数据 */
	private void initCountryDatas() {
		// Builds the country list from collegeVo's two nested maps, which run country to province
		// to colleges. An admin sees every country in getAllColleges, each marked "1" if it also
		// appears in getColleges. Other users see only the getColleges countries, all marked "1".
		// When the needed map is null, all three labels show "--" and the list stays empty.
		countryList = new ArrayList<CountrySelectBean>();

		adminAllColleges = collegeVo.getAllColleges();
		customAllColleges = collegeVo.getColleges();

		// An isAdmin value of 1 selects the admin branch; any other value uses only the custom
		// map.
		if (collegeVo.getIsAdmin() == 1) { // 是管理员显示所有的国家

			if (adminAllColleges == null) {
				tv_country.setText("--");
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				if (customAllColleges == null) {
					Iterator<String> adminCountry = adminAllColleges.keySet()
							.iterator();
					while (adminCountry.hasNext()) {
						String country = adminCountry.next();
						countryList.add(new CountrySelectBean(country, "0"));
					}
				} else {

					Iterator<String> adminCountry = adminAllColleges.keySet()
							.iterator();
					while (adminCountry.hasNext()) {
						String country = adminCountry.next();
						// For example, all countries {A, B} with custom {B} gives A as "0" and B
						// as "1"; the order follows the map's key iteration.
						if ((customAllColleges.keySet()).contains(country)) {
							countryList
									.add(new CountrySelectBean(country, "1"));
						} else {
							countryList
									.add(new CountrySelectBean(country, "0"));
						}
					}

				}
			}
		} else { // 不是管理员显示自己创建的可管理的角色底下的国家
			if (customAllColleges == null) {
				tv_country.setText("--");
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				Iterator<String> customCountry = customAllColleges.keySet()
						.iterator();
				while (customCountry.hasNext()) {
					String country = customCountry.next();
					countryList.add(new CountrySelectBean(country, "1"));
				}

			}
		}

		// With an empty list, defaultCountryName is not reset and keeps any earlier value.
		if (countryList != null && countryList.size() > 0) {
			defaultCountryName = countryList.get(0).getName();
			tv_country.setText(defaultCountryName);
		}
	}

	/** 初始化省数据 */
	private void initProvinceDatas() {
		// Looks up the provinces of defaultCountryName. An admin gets every province from the
		// all-colleges map, each marked "0"; other users get their custom provinces, marked "1".
		// Missing data sets the labels to "--" and returns with an empty list. Otherwise the first
		// province becomes the default.
		provinceList = new ArrayList<CountrySelectBean>();
		if (collegeVo.getIsAdmin() == 1) {

			if (adminAllColleges == null) {
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			}
			adminProvinces = adminAllColleges.get(defaultCountryName);
			// The admin branch also looks up customProvinces; initCollegeData uses it to mark
			// configured colleges.
			customProvinces = customAllColleges.get(defaultCountryName);

		} else {
			if (customAllColleges == null) {
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			}
			customProvinces = customAllColleges.get(defaultCountryName);
		}

		if (collegeVo.getIsAdmin() == 1) {

			if (adminProvinces == null) {
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				Iterator<String> adminProvince = adminProvinces.keySet()
						.iterator();
				while (adminProvince.hasNext()) {
					String province = adminProvince.next();
					// Admin province entries are always marked "0", while countries and colleges
					// are compared against the custom map.
					provinceList.add(new CountrySelectBean(province, "0"));
				}
			}
		} else {
			if (customProvinces == null) {
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				Iterator<String> province = customProvinces.keySet().iterator();
				while (province.hasNext()) {
					String prov = province.next();
					provinceList.add(new CountrySelectBean(prov, "1"));
				}
			}
		}

		if (provinceList != null && provinceList.size() > 0) {
			defaultProvinceName = provinceList.get(0).getName();
			tv_province.setText(defaultProvinceName);
		}
	}

	/**
	 * 学校数据
	 */
	private void initCollegeData() {
		// Resolves the colleges of defaultProvinceName from the province maps. An admin sees every
		// college in that province, marked "1" when customColleges contains it and "0" otherwise.
		// Other users see only customColleges, all marked "1". The first college's name and id
		// become the defaults that the role query uses.
		collegeList = new ArrayList<CollegeSelectBean>();

		// These fields are not cleared first, so a null map leaves adminColleges or customColleges
		// as they were set for an earlier province.
		if (adminProvinces != null) {
			adminColleges = adminProvinces.get(defaultProvinceName);
		}

		if (customProvinces != null) {
			customColleges = customProvinces.get(defaultProvinceName);
		}
		if (collegeVo.getIsAdmin() == 1) {

			if (adminColleges == null) {

				tv_school.setText("--");
				return;
			} else {
				if (customColleges != null) {
					for (College adminCollection : adminColleges) {

						// The match uses College equality; for example, admin [X, Y] with custom
						// [Y] gives X as "0" and Y as "1".
						if (customColleges.contains(adminCollection)) {
							collegeList.add(new CollegeSelectBean(
									adminCollection, "1"));

						} else {
							collegeList.add(new CollegeSelectBean(
									adminCollection, "0"));
						}
					}
				} else {
					for (College adminCollection : adminColleges) {
						collegeList.add(new CollegeSelectBean(adminCollection,
								"0"));
					}

				}
			}
		} else {

			if (customColleges == null) {
				tv_school.setText("--");
				return;
			} else {
				for (College college : customColleges) {
					collegeList.add(new CollegeSelectBean(college, "1"));
				}
			}
		}

		// With an empty list, defaultCollegeId keeps its previous value, so the role query that
		// follows asks for the earlier college.
		if (collegeList != null && collegeList.size() > 0) {

			if (collegeList.get(0).getCollege() != null) {
				defaultCollegeName = collegeList.get(0).getCollege().getXxmc();
				defaultCollegeId = collegeList.get(0).getCollege().getId();
				tv_school.setText(defaultCollegeName);
			}

		}
	}

	/**
	 * Binds roles to rows of role_manag_item_layout and reuses convertView. It holds whatever list
	 * setRoles last received: the activity's roles list, a filtered copy or a freshly loaded list.
	 * Tapping the name opens RoleChildrenManagerActivity with that role as the new parent; tapping
	 * the permission text opens CreateRoleActivity in edit mode for a result.
	 */
	class RoleAdapter extends BaseAdapter {

		private List<Role> roles;

		public RoleAdapter(List<Role> roles) {
			super();
			this.roles = roles;
		}

		public void setRoles(List<Role> roles) {
			this.roles = roles;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return roles.size();
		}

		@Override
		public Object getItem(int position) {
			return roles.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, so ids shift whenever the list is filtered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.role_manag_item_layout, null);
			}
			TextView role_name_text = (TextView) convertView
					.findViewById(R.id.role_name_text);
			TextView role_permission_text = (TextView) convertView
					.findViewById(R.id.role_permission_text);
			final Role role = roles.get(position);
			role_name_text.setText(role.getName());
			// Shows the role's user count; for example, a count of 3 gives "授权（3人）".
			role_permission_text.setText("授权（" + role.getUserCount() + "人）");
			role_name_text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(RoleManagerActivity.this,
							RoleChildrenManagerActivity.class);
					// The child screen receives this role's id as its parentId, so it lists the
					// level below this role.
					i.putExtra("parentId", role.getId());
					i.putExtra("parentName", role.getName());
					i.putExtra("collegeId", defaultCollegeId);
					i.putExtra("PermissionCollegeVo", collegeVo);
					i.putExtra("collegeName", defaultCollegeName);
					i.putExtra("defaultCountryName", defaultCountryName);
					i.putExtra("defaultProvinceName", defaultProvinceName);
					startActivity(i);
				}
			});

			role_permission_text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(RoleManagerActivity.this,
							CreateRoleActivity.class);
					i.putExtra("title", "编辑角色");
					i.putExtra("Role", role);
					i.putExtra("PermissionCollegeVo", collegeVo);
					i.putExtra("defaultCountryName", defaultCountryName);
					i.putExtra("defaultProvinceName", defaultProvinceName);
					i.putExtra("defaultCollegeName", defaultCollegeName);
					// Uses CREATE_ROLE_CODE, so a successful edit reloads this list.
					RoleManagerActivity.this.startActivityForResult(i, CREATE_ROLE_CODE);
				}
			});
			return convertView;
		}

	}
	
	
	/**
	 * Queries roles for defaultCollegeId under the given parent; the parameter hides the field of
	 * the same name. On code 200 with a body, the parsed list replaces the roles field, with null
	 * turned into an empty list, and goes to the adapter. An empty result also shows a "no roles"
	 * toast. Any other code, a missing body or an exception hides the progress indicator and
	 * toasts, and the list stays as it was.
	 */
	private void getRolebyParentId(String parentId){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", defaultCollegeId);
		params.addQueryStringParameter("parentId", parentId);
		HttpTools
		.getHttpUtils()
		.send(HttpMethod.GET, Config.GET_ROLE_BY_PARENT_ID,params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showL(mContext, "获取角色失败："+msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> respinfo) {
						String respose = respinfo.result;
						try {
							JSONObject obj = new JSONObject(respose);
							if(obj.getInt("code") == 200){
								if(obj.has("body")){
									// After roles is replaced, the search filter works on the new
									// list, but the typed text is not applied again, so the
									// adapter shows the full new list.
									roles = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), Role.class);
									if (roles == null) {
										roles = new ArrayList<Role>();
									}
									stopProcess();
									if(roles == null || roles.size() == 0){
										showCustomToast("暂无角色");
									}
									adapter.setRoles(roles);
								}else{
									stopProcess();
									ToastUtil.showL(mContext, "获取角色失败：no value for body");
								}
							}else{
								stopProcess();
								ToastUtil.showL(mContext, "获取角色失败："+obj.getInt("code")+"=="+obj.getString("message"));
							}
						} catch (Exception e) {
							stopProcess();
							ToastUtil.showL(mContext, "获取角色失败："+e.getMessage());
						}
					}
					
				});
	}
}
