/*
 * Lets an administrator pick a college through three linked drop-downs (country, province,
 * college), browse that college's organizations and collect employees to authorize. The permission
 * data comes either in the launching intent or from a GET request. initCountryMenu builds the
 * country popup and then calls initProvinceMenu, which calls initCollegeMenu; each fills its list
 * from the nested maps and defaults to the first sorted entry. The chosen college id drives
 * getOrganizationByCollege, whose reply fills the organization list that the search box also
 * filters. Tapping an organization opens the employee picker for a result that replaces
 * selectUsers, and back or the submit button hands selectUsers to the caller.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributePeopleListEmpActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeSelectBean;
import com.brabeno.app.model.CountrySelectBean;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.PermissionCollegeVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current selection lives in the default*Name fields and collegeId. Each level's data builder
 * overwrites them with its first entry, and the popup clicks overwrite them with the user's
 * choice.
 */
public class RoleAddAuthorizerActivity extends NormalActivity implements View.OnClickListener {
	private String TAG = RoleAddAuthorizerActivity.class.getSimpleName();
	private ListView listView;
	private OrganizationAdapter adapter;

	private LinearLayout tabLay;
	private LinearLayout countryLay, provinceLay, schoolLay;
	private ImageView countryImageView, provinceImageView, schoolImageView;
	private PopupWindow countryPopupWindow, provincePopupWindow, schoolPopupWindow;
	private DataAdapter countryAdapter, provinceAdapter, schoolAdapter;
	private TextView tv_country, tv_province, tv_school;
	private TextView tvSelectedCount;

	private String defaultCountryName, defaultProvinceName, defaultCollegeName;
	/**
	 * Stays true until the user picks an entry in any popup. The menu builders reapply the first
	 * entry themselves only once it is false, although the data builders already do so whenever
	 * their list is non-empty.
	 */
	private boolean isFirst = true;
	/**
	 * College whose organizations are requested. It starts from the intent and is replaced by the
	 * first or the chosen college of the current province.
	 */
	private String collegeId;
	private EditText mEtSearch;

	private PermissionCollegeVo collegeVo;
	private List<CountrySelectBean> countryList;
	private List<CountrySelectBean> provinceList;
	private List<CollegeSelectBean> collegeList;
	/**
	 * Colleges of the current province from each map; initCollegeData describes when they are
	 * refreshed.
	 */
	private List<College> adminColleges;
	private List<College> customColleges;
	/**
	 * Maps country name to province name to colleges, taken from getAllColleges. For admins this
	 * map supplies the entries of every list.
	 */
	private Map<String, Map<String, List<College>>> adminAllColleges;
	/**
	 * Province maps of the current country, looked up again by initProvinceDatas on each build.
	 */
	private Map<String, List<College>> adminProvinces;
	/**
	 * Same shape, taken from getColleges. For admins it only marks entries as configured; for
	 * other users it is the only source.
	 */
	private Map<String, Map<String, List<College>>> customAllColleges;
	private Map<String, List<College>> customProvinces;
	/**
	 * Request code that ties the employee picker's reply to onActivityResult.
	 */
	private int SELECT_USERS = 100;
	/**
	 * Employees chosen so far. The picker's result replaces them, and they are returned to the
	 * caller on back or submit.
	 */
	private ArrayList<OrganEmployeeBean> selectUsers = new ArrayList<OrganEmployeeBean>();

	/**
	 * Full organization list of the current college. The search box filters a copy of it and
	 * restores it when the query is blank.
	 */
	private List<Organization> mDatas = new ArrayList<Organization>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_role_add_authorizer);
		// initViews must run first, because initData writes into the views it looks up.
		initViews();
		initData();
	}

	private void initData() {
		// The caller must pass the current selection under employeeBeens, because size() is called
		// on it straight away.
		selectUsers = (ArrayList<OrganEmployeeBean>) getIntent().getSerializableExtra("employeeBeens");
		tvSelectedCount.setText(selectUsers.size() + "");
		collegeId = getIntent().getStringExtra("collegeId");
		collegeVo = (PermissionCollegeVo) getIntent().getSerializableExtra("PermissionCollegeVo");
		defaultCountryName = getIntent().getStringExtra("defaultCountryName");
		defaultProvinceName = getIntent().getStringExtra("defaultProvinceName");
		defaultCollegeName = getIntent().getStringExtra("defaultCollegeName");


		// Listeners are attached now, but onClick ignores the three tabs until the country popup
		// exists.
		countryLay.setOnClickListener(this);
		provinceLay.setOnClickListener(this);
		schoolLay.setOnClickListener(this);

		if(collegeVo==null){// no permission data passed in, load it from the server
			getColleges();
		}else{
			// When permission data is already supplied, the menus are built at once. This
			// overwrites the default names with each list's first entry and requests organizations
			// for the first college.
			initCountryMenu();
		}

		// On the direct path these lines run after the build, so they show the names it settled
		// on. Where a builder returned early with "--", they replace the dashes with the kept
		// names. On the server path they show the intent's names until the reply rebuilds the
		// menus.
		tv_country.setText(defaultCountryName);
		tv_province.setText(defaultProvinceName);
		tv_school.setText(defaultCollegeName);
		// A college id from the intent, or the first college chosen by the build, triggers an
		// organization request. On the direct path this follows the request initCollegeMenu has
		// already sent.
		if (!TextUtils.isEmpty(collegeId)) {
			getOrganizationByCollege(collegeId);
		}
	}
	/**
	 * Fetches the user's PermissionCollegeVo with a GET carrying tokenId and userId. A progress
	 * indicator shows until the reply, and on code 200 the menus are built from the parsed body.
	 */
	private void getColleges() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_BY_USER_ID, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// Only code 200 counts as success; any other code is shown as "code :
					// message".
					if (200 == json.optInt("code")) {
						collegeVo = JSONBuilder.getBuilder().
								jsonToObject(json.getString("body"), PermissionCollegeVo.class);
						if(collegeVo!=null){
							initCountryMenu();
							// Registering the tab listeners again is harmless, because
							// setOnClickListener replaces the earlier listener.
							countryLay.setOnClickListener(RoleAddAuthorizerActivity.this);
							provinceLay.setOnClickListener(RoleAddAuthorizerActivity.this);
							schoolLay.setOnClickListener(RoleAddAuthorizerActivity.this);
						}
					} else {
						showCustomToast(json.optInt("code")+" : "+json.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("数据异常");
					LogForYJP.i(TAG, e.toString());
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast(e+" : "+s);}
		});
	}

	/**
	 * Builds the country popup and its data, then always goes on into initProvinceMenu and from
	 * there into initCollegeMenu. One call therefore rebuilds all three levels and ends with an
	 * organization request.
	 */
	private void initCountryMenu() {
		View view = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null);
		ListView lvPupopList = (ListView) view.findViewById(R.id.lv_popup_list);

		countryPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		countryPopupWindow.setFocusable(true);

		initCountryDatas();
		// Each build assigns a new countryList, so a new popup and adapter are created for it
		// instead of updating the old ones.
		countryAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, countryList);
		lvPupopList.setAdapter(countryAdapter);
		lvPupopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (countryPopupWindow.isShowing()) {
					countryPopupWindow.dismiss();
					countryImageView.setBackgroundResource(R.drawable.close_spinner);
				}
				// The college tab stays disabled, so it gets no clicks, until a pick in the
				// province popup enables it again.
				schoolLay.setEnabled(false);
				CountrySelectBean school = (CountrySelectBean) parent.getItemAtPosition(position);
				defaultCountryName = school.getName();
				tv_country.setText(defaultCountryName);
				isFirst = false;
				// Example: picking the second country sets defaultCountryName to it.
				// initProvinceMenu then selects that country's first sorted province,
				// initCollegeMenu selects its first sorted college and sets collegeId, and the
				// organization list is reloaded for that college.
				initProvinceMenu(); // rebuild the province list for the chosen country
			}
		});

		// A background drawable is set so that touches outside the popup can dismiss it on
		// platform versions that need one.
		countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		countryPopupWindow.setOutsideTouchable(true);
		countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_country.setTextColor(Color.parseColor("#666666"));
						countryImageView.setBackgroundResource(R.drawable.close_spinner);

					}
				});
		if (!isFirst && countryList != null && countryList.size() > 0) {
			defaultCountryName = countryList.get(0).getName();
			tv_country.setText(defaultCountryName);
		}
		initProvinceMenu();
	}

	private void initProvinceMenu() {
		View view = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null);
		ListView lvPupopList = (ListView) view.findViewById(R.id.lv_popup_list);
		provincePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		provincePopupWindow.setFocusable(true);
		initProvinceDatas();
		provinceAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, provinceList);
		lvPupopList.setAdapter(provinceAdapter);
		lvPupopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (provincePopupWindow.isShowing()) {
					provincePopupWindow.dismiss();
					provinceImageView.setBackgroundResource(R.drawable.close_spinner);
				}
				CountrySelectBean school = (CountrySelectBean) parent.getItemAtPosition(position);
				defaultProvinceName = school.getName();
				tv_province.setText(defaultProvinceName);
				schoolLay.setEnabled(true);
				isFirst = false;
				initCollegeMenu(); // rebuild the college list for the chosen province
			}
		});
		provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		provincePopupWindow.setOutsideTouchable(true);
		provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_province.setTextColor(Color.parseColor("#666666"));
						provinceImageView.setBackgroundResource(R.drawable.close_spinner);
					}
				});
		if (!isFirst && provinceList != null && provinceList.size() > 0) {
			defaultProvinceName = provinceList.get(0).getName();
			tv_province.setText(defaultProvinceName);
		}
		initCollegeMenu();
	}

	private void initCollegeMenu() {
		View view = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null);
		ListView lvPupopList = (ListView) view.findViewById(R.id.lv_popup_list);
		schoolPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		schoolPopupWindow.setFocusable(true);

		initCollegeData();
		schoolAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, collegeList);

		lvPupopList.setAdapter(schoolAdapter);
		lvPupopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (schoolPopupWindow.isShowing()) {
					schoolPopupWindow.dismiss();
					schoolImageView.setBackgroundResource(R.drawable.close_spinner);
				}
				CollegeSelectBean school = (CollegeSelectBean) parent.getItemAtPosition(position);
				// Only a bean that carries a college updates the name and id; otherwise the
				// request below reuses the previous collegeId.
				if (school.getCollege() != null) {
					defaultCollegeName = school.getCollege().getXxmc();
					collegeId = school.getCollege().getId();
					tv_school.setText(defaultCollegeName);
				}
				getOrganizationByCollege(collegeId); // reload the organizations of the chosen college
				isFirst = false;
			}
		});
		schoolPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		schoolPopupWindow.setOutsideTouchable(true);
		schoolPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_school.setTextColor(Color.parseColor("#666666"));
						schoolImageView.setBackgroundResource(R.drawable.close_spinner);
					}
				});

		// After a user pick, collegeId is reset to the province's first college. The getCollege
		// null check skips entries that carry no college.
		if (!isFirst && collegeList != null && collegeList.size() > 0 && collegeList.get(0).getCollege() != null) {
			defaultCollegeName = collegeList.get(0).getCollege().getXxmc();
			collegeId = collegeList.get(0).getCollege().getId();
			tv_school.setText(defaultCollegeName);
		}
		// Requests organizations for whatever collegeId now holds. If the province has no
		// colleges, that is still the previous or the intent value.
		getOrganizationByCollege(collegeId);
	}

	/**
	 * Builds the country list; state "1" marks countries that are already configured.
	 */
	private void initCountryDatas() {
		countryList = new ArrayList<CountrySelectBean>();
		adminAllColleges = collegeVo.getAllColleges();
		customAllColleges = collegeVo.getColleges();
		// Admins (isAdmin 1) list every country of getAllColleges and mark with "1" those that are
		// also in getColleges. Other users list only the countries of getColleges, all marked "0".
		if (collegeVo.getIsAdmin() == 1) {
			// A missing map leaves countryList empty and shows "--" in all three tabs, while
			// defaultCountryName keeps its earlier value.
			if (adminAllColleges == null) {
				tv_country.setText("--");
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				if (customAllColleges == null) {
					for (String school : adminAllColleges.keySet()) {
						countryList.add(new CountrySelectBean(school, "0"));
					}
				} else {
					for (String college : adminAllColleges.keySet()) {
						if (customAllColleges.keySet().contains(college)) {
							countryList.add(new CountrySelectBean(college, "1"));
						} else {
							countryList.add(new CountrySelectBean(college,"0"));
						}
					}
				}

			}
		} else {
			if (customAllColleges == null) {
				tv_country.setText("--");
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				for (String college : customAllColleges.keySet()) {
					countryList.add(new CountrySelectBean(college, "0"));
				}
			}
		}
		// A bean instance serves as the comparator, and the first entry in its order becomes the
		// default country.
		Collections.sort(countryList, new CountrySelectBean());
		if (countryList != null && countryList.size() > 0) {
			defaultCountryName = countryList.get(0).getName();
			tv_country.setText(defaultCountryName);
		}
	}

	/**
	 * Builds the province list of the selected country.
	 */
	private void initProvinceDatas() {
		provinceList = new ArrayList<CountrySelectBean>();

		// Province maps are looked up by defaultCountryName, so this must run after the country
		// has been chosen or defaulted.
		if (collegeVo.getIsAdmin() == 1) {
			if (adminAllColleges == null) {
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				adminProvinces = adminAllColleges.get(defaultCountryName);
				// customAllColleges can be null for an admin, so customProvinces is set to null
				// instead of being looked up.
				customProvinces = customAllColleges == null ? null : customAllColleges.get(defaultCountryName);
			}
		} else {
			if (customAllColleges == null) {
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				customProvinces = customAllColleges.get(defaultCountryName);
			}
		}

		if (collegeVo.getIsAdmin() == 1) {
			if (adminProvinces == null) {
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				// Admin provinces are all marked "0". Non-admin provinces are all marked "1",
				// since every one of them comes from the configured map.
				for (String province : adminProvinces.keySet()) {
					provinceList.add(new CountrySelectBean(province, "0"));
				}
			}
		} else {
			if (customProvinces == null) {
				tv_province.setText("--");
				tv_school.setText("--");
				return;
			} else {
				for (String province : customProvinces.keySet()) {
					provinceList.add(new CountrySelectBean(province, "1"));
				}
			}
		}

		Collections.sort(provinceList, new CountrySelectBean());
		if (provinceList != null && provinceList.size() > 0) {
			defaultProvinceName = provinceList.get(0).getName();
			tv_province.setText(defaultProvinceName);
		}
	}

	/**
	 * Builds the college list of the selected province; state "1" marks configured colleges.
	 */
	private void initCollegeData() {
		collegeList = new ArrayList<CollegeSelectBean>();
		// adminColleges and customColleges are refreshed only when their province map exists;
		// otherwise they keep the list from the previous build.
		if (adminProvinces != null) {
			adminColleges = adminProvinces.get(defaultProvinceName);
		}
		if (customProvinces != null) {
			customColleges = customProvinces.get(defaultProvinceName);
		}
		// Admin colleges are marked "1" when customColleges contains them, a test that relies on
		// College.equals. Non-admin colleges all come from the configured list and are all marked
		// "1".
		if (collegeVo.getIsAdmin() == 1) {
			if (adminColleges == null) {
				tv_school.setText("--");
				return;
			} else {
				if (customColleges == null) {
					for (College college : adminColleges) {
						collegeList.add(new CollegeSelectBean(college, "0"));
					}
				} else {
					for (College college : adminColleges) {
						if (customColleges.contains(college)) {
							collegeList.add(new CollegeSelectBean(college, "1"));
						} else {
							collegeList.add(new CollegeSelectBean(college,"0"));
						}
					}
				}
			}
		} else {
			if (customColleges == null) {
				tv_school.setText("--");
				return;
			} else {
				for (College college : customColleges) {
					collegeList.add(new CollegeSelectBean(college,"1"));
				}
			}
		}

		Collections.sort(collegeList, new CollegeSelectBean());
		// The first sorted college becomes both the displayed name and collegeId.
		if (collegeList != null && collegeList.size() > 0 && collegeList.get(0).getCollege() != null) {
			defaultCollegeName = collegeList.get(0).getCollege().getXxmc();
			collegeId = collegeList.get(0).getCollege().getId();
			tv_school.setText(defaultCollegeName);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to SELECT_USERS replaces the selection. The returned list is
		// copied in with duplicates dropped by OrganEmployeeBean.equals; for example, [A, B, A]
		// becomes [A, B].
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_USERS) {
				ArrayList<OrganEmployeeBean> list = (ArrayList<OrganEmployeeBean>) data.getSerializableExtra("selectUsers");
				selectUsers.clear();
				for (OrganEmployeeBean item : list) {
					if (!selectUsers.contains(item)) {
						selectUsers.add(item);
					}
				}
			}
		}
		// The count is refreshed after every result, including cancelled ones.
		tvSelectedCount.setText(selectUsers.size() + "");
	}

	private void initViews() {
		setTitle("添加授权人");
		// The right title button acts as submit and is routed through onClick to back.
		setRightTitle("提交");
		((TextView) findViewById(R.id.tv_titlebar_right)).setOnClickListener(this);

		mEtSearch = (EditText) findViewById(R.id.et_search);
		// On every change, mDatas is filtered by a case-sensitive substring match on the name,
		// skipping null items and empty names; for example, "Art" keeps "Art Club" but not "art
		// club". A blank or whitespace-only query then puts the full list back.
		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				List<Organization> newDatas = new ArrayList<Organization>();
				if (mDatas != null) for (Organization item : mDatas) {
					if (item != null && !TextUtils.isEmpty(item.getName()) && item.getName().contains(s))
						newDatas.add(item);
				}
				adapter.setList(newDatas);
				if (TextUtils.isEmpty(s.toString().trim())) {
					adapter.setList(mDatas);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		listView = (ListView) findViewById(R.id.cm_listView);
		// Starts with no list; getCount treats null as zero rows until the first organization
		// reply arrives.
		adapter = new OrganizationAdapter(context, null);
		listView.setAdapter(adapter);

		tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
		countryLay = (LinearLayout) findViewById(R.id.class_country);
		provinceLay = (LinearLayout) findViewById(R.id.class_province);
		schoolLay = (LinearLayout) findViewById(R.id.class_school);

		countryImageView = (ImageView) findViewById(R.id.arrow_country);
		provinceImageView = (ImageView) findViewById(R.id.arrow_province);
		schoolImageView = (ImageView) findViewById(R.id.arrow_school);

		tvSelectedCount = ( TextView) findViewById(R.id.tv_selected_count);
		tv_country = (TextView) findViewById(R.id.tv_country);
		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_school = (TextView) findViewById(R.id.tv_school);

		provinceLay.setEnabled(true);
		schoolLay.setEnabled(true);
	}

	/**
	 * Loads the organizations of the given college.
	 *
	 * @param collegeId
	 */
	private void getOrganizationByCollege(String collegeId) {
		// Sends a GET with tokenId, the token's userId, collegeId and a fixed userType of 1. No
		// progress indicator is opened here, but stopProcess is called on either outcome.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("userType", "1");
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ORG_BY_COLLEGE, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result.toString();
				try {
					JSONObject object = new JSONObject(result);
					int code = object.optInt("code");
					if (code == 200) {
						JSONArray list = object.getJSONArray("body");
						Log.i("info", "list->" + list.toString());
						// Replaces mDatas as a whole, so the search then works on the new
						// college's organizations. An empty or null result shows a toast and
						// empties the list.
						mDatas = JSONBuilder.getBuilder().jsonToObjects(list.toString(), Organization.class);
						if (mDatas == null || mDatas.size() == 0) {
							showCustomToast("没有数据噢（>_<）");
						}
						adapter.setList(mDatas);
					} else {
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast(s);
			}
		});

	}

	@Override
	public void back(View view) {
		// Returns the current selection as RESULT_OK under selectUsers. The submit button calls
		// this with a null view, which is never read.
		Intent intent = new Intent();
		intent.putExtra("selectUsers", selectUsers);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Until the country popup exists, meaning the permission data has not arrived, taps on the
		// three tabs are ignored. The submit button always gets through.
		if (v.getId() != R.id.tv_titlebar_right && countryPopupWindow == null) return;
		switch (v.getId()) {
			case R.id.class_country:
				if (countryPopupWindow.isShowing()) {
					countryPopupWindow.dismiss();
					countryImageView.setBackgroundResource(R.drawable.close_spinner);
				} else {
					// Every popup drops down from the tab row. Opening one turns its label blue,
					// and the dismiss listeners set it back to grey.
					countryPopupWindow.showAsDropDown(tabLay);
					tv_country.setTextColor(Color.parseColor("#5599e5"));
					countryImageView.setBackgroundResource(R.drawable.open_spinner);
				}
				break;
			case R.id.class_province:
				if (provincePopupWindow.isShowing()) {
					provincePopupWindow.dismiss();
					provinceImageView.setBackgroundResource(R.drawable.close_spinner);
				} else {
					provincePopupWindow.showAsDropDown(tabLay);
					tv_province.setTextColor(Color.parseColor("#5599e5"));
					provinceImageView.setBackgroundResource(R.drawable.open_spinner);
				}
				break;
			case R.id.class_school:
				if (schoolPopupWindow.isShowing()) {
					schoolPopupWindow.dismiss();
					schoolImageView.setBackgroundResource(R.drawable.close_spinner);
				} else {
					schoolPopupWindow.showAsDropDown(tabLay);
					tv_school.setTextColor(Color.parseColor("#5599e5"));
					schoolImageView.setBackgroundResource(R.drawable.open_spinner);
				}
				break;
			case R.id.tv_titlebar_right:
				back(null);
				break;

		}
	}

	/**
	 * Lists the organizations of the selected college.
	 */
	class OrganizationAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		/**
		 * May be null; getCount and getItem treat null as an empty list.
		 */
		private List<Organization> list;

		public OrganizationAdapter(Context context, List<Organization> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		public List<Organization> getList() {
			return list;
		}

		/**
		 * Swaps the backing list without copying it and redraws. Callers pass either mDatas or a
		 * filtered copy.
		 */
		public void setList(List<Organization> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return null == list ? 0 : list.size();
		}

		@Override
		public Organization getItem(int position) {
			return null == list ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return null == list ? 0 : position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Views are looked up only for newly inflated rows; recycled rows reuse the holder
			// stored in their tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.organization_item, parent, false);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
				holder.select = (CheckBox) convertView.findViewById(R.id.cb_select);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.count = (TextView) convertView.findViewById(R.id.count);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Organization item = list.get(position);
			// Rows are numbered from 1.
			holder.num.setText((position + 1) + "");
			holder.name.setText(item.getName());
			holder.count.setText("共" + item.getMemberCount() + "人");
			// Tapping a row opens the employee picker for that organization with the current
			// selection, college and organization. Its result comes back through onActivityResult
			// under SELECT_USERS.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(RoleAddAuthorizerActivity.this, DistributePeopleListEmpActivity.class);
					intent.putExtra("collegeName", defaultCollegeName);
					intent.putExtra("selectUsers", selectUsers);
					intent.putExtra("collegeId", collegeId);
					intent.putExtra("orgId", item.getId());
					intent.putExtra("orgName", item.getName());
					startActivityForResult(intent, SELECT_USERS);
				}
			});
			return convertView;
		}

		class ViewHolder {
			LinearLayout layout;
			CheckBox select;
			TextView name;
			TextView count;
			TextView num;
		}
	}

	/**
	 * Popup list adapter for countries, provinces and colleges.
	 */
	class DataAdapter extends ArrayAdapter {
		private int resourceId;
		/**
		 * The same list is passed to the ArrayAdapter superclass; setItems replaces only this
		 * reference.
		 */
		private List<?> items;

		public DataAdapter(Context context, int textViewResourceId,
						   List<?> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			items = objects;
		}

		public void setItems(List<?> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (items == null) {
				return null;
			}

			String name = "";
			String state = "";
			Object item = items.get(position);

			// A new row is inflated on every call; convertView is not reused.
			LinearLayout areaView;
			areaView = new LinearLayout(getContext());
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater li;
			li = (LayoutInflater) getContext().getSystemService(inflater);
			li.inflate(resourceId, areaView, true);

			TextView text1 = (TextView) areaView.findViewById(R.id.text1);
			TextView text2 = (TextView) areaView.findViewById(R.id.text2);

			// Country and province rows take the name from CountrySelectBean, and college rows
			// take the college's getXxmc.
			if (item instanceof CountrySelectBean) {
				CountrySelectBean t = (CountrySelectBean) item;
				name = t.getName();
				state = t.getState();
			} else if (item instanceof CountrySelectBean) {
				CountrySelectBean t = (CountrySelectBean) item;
				name = t.getName();
				state = t.getState();
			} else if (item instanceof CollegeSelectBean) {
				CollegeSelectBean t = (CollegeSelectBean) item;
				name = t.getCollege().getXxmc();
				state = t.getState();
			}

			String staten;
			// State "1" shows the configured label in red at 12sp; any other state leaves the
			// second text empty.
			if (state.equals("1")) {
				staten = "已配置";
			} else {
				staten = "";
			}
			text2.setText(staten);
			text2.setTextColor(Color.RED);
			text2.setTextSize(12);
			text1.setText(name);
			return areaView;
		}
	}
}
