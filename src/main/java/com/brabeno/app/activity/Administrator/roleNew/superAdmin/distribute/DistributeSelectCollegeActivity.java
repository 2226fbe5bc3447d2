/*
 * Fetches the provinces and colleges this user may act on, lets the user pick a college by
 * province or by name search, and opens the admin list for the chosen college with its id and
 * name. onCreate builds the views and adapters, attaches the search watcher, then sends the
 * request. The response replaces provinceList, preselects the province equal to
 * AppConstants.currentProvince, and flattens every college into allCollegeList for searching.
 * collegeAdapter is swapped between the selected province's list and search results, and college
 * clicks read from whichever adapter is current. Static helpers look up college, nation and
 * province data in the local database.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistributeSelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private EditText input_et;
	private ListView provinceListView;
	private ListView collegeListView;

	/**
	 * Colleges of the currently selected province; the adapter holds this list itself, so
	 * reassigning the field needs a new adapter to show it.
	 */
	private List<CollegeCount> collegeList = new ArrayList<>();

	/**
	 * Every college across all provinces, filled once after the server response and searched by
	 * the text watcher.
	 */
	private List<CollegeCount> allCollegeList = new ArrayList<>();

	/**
	 * Reused for each search: cleared and refilled on every text change rather than recreated.
	 */
	private List<CollegeCount> searchList = new ArrayList<>();


	private CollegeAdapter collegeAdapter;
	private List<ProvinceCollegeBiz> provinceList = new ArrayList<>();
	private ProvinceAdapter provinceAdapter;
	private Context mContext;
	private TextView tvCollegeInland;
	private TextView tvCollegeForeign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_super_admin_select_college_new);
		mContext = this;
		// initView must run before addListener because it assigns input_et, which addListener
		// uses.
		initView();
		addListener();
		getUserCollege();

	}

	private void initView() {
		setTitle("请选择被授权人所在学校");
		provinceListView = (ListView) findViewById(R.id.college_province);
		collegeListView = (ListView) findViewById(R.id.college_list);
		provinceAdapter = new ProvinceAdapter(mContext, provinceList);
		collegeAdapter = new CollegeAdapter(mContext, collegeList);
		provinceListView.setAdapter(provinceAdapter);
		collegeListView.setAdapter(collegeAdapter);
		provinceListView.setOnItemClickListener(this);
		collegeListView.setOnItemClickListener(this);
		input_et = (EditText) findViewById(R.id.college_query_et);
	}

	private void addListener() {
		input_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable text) {
				String s = text.toString();
				// Any non-empty text matches by substring against allCollegeList, e.g. typing a
				// word found in three college names lists those three; clearing the text restores
				// the selected province's colleges.
				searchList.clear();
				if (!"".equals(s)){
					for (CollegeCount c:allCollegeList){
						if (c.getCollege().getXxmc().contains(text)){
							searchList.add(c);
						}
					}
					// The province list is hidden while results are shown, since results span all
					// provinces.
					provinceListView.setVisibility(View.GONE);
					collegeAdapter = new CollegeAdapter(context, searchList);
					collegeListView.setAdapter(collegeAdapter);
				}else {
					collegeAdapter = new CollegeAdapter(context, collegeList);
					collegeListView.setAdapter(collegeAdapter);
					provinceListView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.college_in_country_selected_btn:

				break;
			case R.id.college_selected_btn:
				showCustomToast("国外大学");
				break;
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.college_list:
				// Reads the row from collegeAdapter's own list, so the click resolves correctly
				// whether a province's colleges or search results are shown.
				startActivity(new Intent(DistributeSelectCollegeActivity.this, DistributeCollegeAdminListActivity.class).putExtra("collegeId", collegeAdapter.getAdapterList().get(position).getCollegeId()).putExtra("collegeName", collegeAdapter.getAdapterList().get(position).getCollege().getXxmc()));
				break;
			case R.id.college_province:
				provinceAdapter.setSelectItem(position);
				provinceAdapter.notifyDataSetChanged();
				// A province with no colleges yields null here; an empty list is used instead so
				// the adapter's getCount can call size().
				collegeList = provinceList.get(position).getCollegeList();
				if (collegeList == null) {
					collegeList = new ArrayList<>();
				}
				collegeAdapter = new CollegeAdapter(context, collegeList);
				collegeListView.setAdapter(collegeAdapter);
				break;
		}

	}

	/**
	 * Returns an empty string when no College row has this id; the same holds for the name lookups
	 * below.
	 */
	public static String getCollegeBadgeById(Context context, String id) {
		String result = "";
		DbHelper db = DbHelper.getInstance(context);
		College college = (College) db.searchOneByConditionEquals(College.class, "id", id);
		if (college != null) {
			result = college.getBadge();
		}
		return result;
	}

	public static String getCollegeNameById(Context context, String id) {
		String result = "";
		DbHelper db = DbHelper.getInstance(context);
		College college = (College) db.searchOneByConditionEquals(College.class, "id", id);
		if (college != null) {
			result = college.getXxmc();
		}
		return result;
	}

	public static String getNationNameById(Context context, String id) {
		String result = "";
		DbHelper db = DbHelper.getInstance(context);
		Nation nation = (Nation) db.searchOneByConditionEquals(Nation.class, "id", id);
		if (nation != null) {
			result = nation.getName();
		}
		return result;
	}

	public static String getNationNameByCollegeId(Context context, String id) {
		DbHelper db = DbHelper.getInstance(context);
		College college = (College) db.searchOneByConditionEquals(College.class, "id", id);
		return getNationNameById(context, college.getNationId() + "");
	}

	/**
	 * For nation id 1 the province is found from the college's region code; any other nation id
	 * returns that nation's name instead.
	 */
	public static String getProvinceNameByCollegeId(Context context, String id) {
		DbHelper db = DbHelper.getInstance(context);
		College college = (College) db.searchOneByConditionEquals(College.class, "id", id);
		int nation = college.getNationId();
		String code = college.getXzqhm();
		if (code != null && !"".equals(code)) {
			// Keeps the first two digits and zeroes the rest to form the province code, e.g.
			// 320102 becomes 320000.
			code = code.substring(0, 2) + "0000";
		}
		String result = "";
		if (nation != 1) {
			result = getNationNameById(context, nation + "");
		} else {
			ProvinceCollege province = (ProvinceCollege) db.searchOneByConditionEquals(ProvinceCollege.class, "provinceCode", code);
			if (province != null) {
				result = province.getProvinceName();
			}
		}
		return result;
	}


	/**
	 * Shows a progress indicator first; every success, error and exception path below calls
	 * stopProcess to close it.
	 */
	private void getUserCollege() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils hu = HttpTools.getHttpUtils();
		// Socket timeout of 40000 ms, i.e. 40 seconds, for this request only.
		hu.configSoTimeout(40000);
		hu.send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_USER, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String res = responseInfo.result;
				try {
					JSONObject json = new JSONObject(res);
					int code = json.getInt("code");
					if (code == 200) {
						if (json.has("body")) {
							JSONArray array = json.getJSONArray("body");
							// The body is an array of provinces, each carrying its own college
							// list and count.
							provinceList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ProvinceCollegeBiz.class);
							if (provinceList != null && provinceList.size() > 0) {
								// A new adapter is needed because provinceList now points to a new
								// list, not the one the first adapter was built with.
								provinceAdapter = new ProvinceAdapter(mContext, provinceList);
								provinceListView.setAdapter(provinceAdapter);
								for (int i=0;i<provinceList.size();i++){
									// Selects and scrolls to the province equal to
									// AppConstants.currentProvince and shows its colleges; with no
									// match the first row stays highlighted and the college list
									// stays empty.
									if (provinceList.get(i).getProvinceName().equals(AppConstants.currentProvince)){
										provinceAdapter.setSelectItem(i);
										provinceListView.setSelection(i);
										provinceAdapter.notifyDataSetChanged();
										collegeList = provinceList.get(i).getCollegeList();
										if (collegeList == null) {
											collegeList = new ArrayList<>();
										}
										collegeAdapter = new CollegeAdapter(mContext, collegeList);
										collegeListView.setAdapter(collegeAdapter);
									}
								}
								// 将所有学校添加到一个列表，方便查询
								for (ProvinceCollegeBiz p:provinceList){
									// This local shadows the collegeList field, so the selected
									// province's list is left unchanged.
									List<CollegeCount> collegeList = p.getCollegeList();
									if (collegeList != null && collegeList.size() > 0) {
										for (CollegeCount c:collegeList) {
											// Appends without clearing; only onCreate calls this
											// request, so the list is filled once.
											allCollegeList.add(c);
										}
									}
								}
								stopProcess();
							} else {
								stopProcess();
								showCustomToast("暂无可操作学校");
							}
						} else {
							stopProcess();
							ToastUtil.showS(mContext, "暂无可操作学校");
						}
					} else {
						stopProcess();
						// Non-200 codes show the server's code and message together.
						ToastUtil.showS(mContext, "获取可操作学校失败：" + json.getInt("code") + "==" + json.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					stopProcess();
					ToastUtil.showS(mContext, "获取可操作学校失败：" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "获取可操作学校失败：" + s);

			}
		});
	}


	/**
	 * Backs the college list; it keeps the given list itself, so changes to that list show after
	 * notifyDataSetChanged.
	 */
	public class CollegeAdapter extends BaseAdapter {

		public LayoutInflater inflater = null;
		public List<CollegeCount> adapterList;

		public List<CollegeCount> getAdapterList() {
			return adapterList;
		}

		public CollegeAdapter(Context context, List<CollegeCount> list) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
			adapter = this;
		}

		@Override
		public int getCount() {
			return adapterList.size();
		}

		@Override
		public CollegeCount getItem(int position) {
			return adapterList.get(position);
		}

		/**
		 * Set to this instance by the constructor.
		 */
		public CollegeAdapter adapter;

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated only when no recycled view is passed in; otherwise the old
				// row's views are refilled.
				convertView = inflater.inflate(R.layout.item_college_with_roleusername_and_count, null);
			}
			TextView college_name = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			CircleImageView college_badge = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
			TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
			college_badge.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(adapterList.get(position).getCollege().getBadge(), college_badge, App.getImageLoaderDisplayOpition());

			List<String> userNameList = adapterList.get(position).getUserName();
			college_name.setText(adapterList.get(position).getCollege().getXxmc());

			if (userNameList != null && userNameList.size() > 0) {
				// Shows the first user name and the total count, e.g. names [A, B, C] give
				// "（A等3人）"; no names clears the text.
				tvName.setText("（" + userNameList.get(0) + "等" + userNameList.size() + "人）");
			} else {
				tvName.setText("");
			}

			return convertView;
		}

	}


	/**
	 * Backs the province list and tracks one highlighted row; selectPosition starts at 0, so the
	 * first row is highlighted until another is chosen.
	 */
	public class ProvinceAdapter extends BaseAdapter {
		public LayoutInflater inflater = null;
		public int selectPosition = 0;
		public List<ProvinceCollegeBiz> adapterList;

		public ProvinceAdapter(Context context, List<ProvinceCollegeBiz> list) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
		}

		public void setSelectItem(int position) {
			selectPosition = position;
		}

		@Override
		public int getCount() {
			return adapterList.size();
		}

		@Override
		public Object getItem(int position) {
			return adapterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_province_with_count, null);
			}
			TextView college_name = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			TextView tvCount = (TextView) convertView.findViewById(R.id.tvCount);
			// Reads from the activity's provinceList, which is the list this adapter was built
			// with in getUserCollege.
			ProvinceCollegeBiz p = provinceList.get(position);
			college_name.setText(p.getProvinceName());
			// The count is shown in parentheses only when positive, e.g. 5 gives "(5)"; zero
			// clears it.
			if (p.getCount() > 0) {
				tvCount.setText("(" + p.getCount() + ")");
			} else {
				tvCount.setText(null);
			}
			// The selected row gets the white resource color and all others gray, which marks the
			// current province.
			if (selectPosition == position) {
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
			return convertView;
		}
	}
}
