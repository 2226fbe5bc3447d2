/*
 * Lets the user pick a school and returns it to the calling screen as a result. On creation it
 * fetches the schools available to the user, grouped by province. It fills a province column and a
 * college column, and flattens every province's colleges into one list that the search box filters
 * by name. A second tab swaps both columns for the user's verified schools, fetched on each tab
 * click and resolved to school details through the local database. Picking a college or a verified
 * school puts its name, id and two coordinate values in the result intent and finishes the
 * activity.
 */
package com.brabeno.app.activity;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.model.UserAuth;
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

/**
 * Serves as the click listener for all three lists and both tab buttons, and tells them apart by
 * view id.
 */
public class MyIDInfoSelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

	private CollegeAdapter collegeAdapter;
	private UserAuthAdapter userAuthAdapter;
	private ProvinceAdapter provinceAdapter;
	private ListView provinceListView;
	private ListView collegeListView;
	private ListView authListView;
	private Context mContext;
	private TextView tvCollegeInland;
	private TextView tvCollegeForeign;
	private EditText input_et;
	/**
	 * 学校list
	 */
	private List<CollegeCount> collegeList = new ArrayList<CollegeCount>();
	/**
	 * Flattened colleges of every loaded province, filled in getUserCollege; the search filter
	 * reads only this list, so a search spans all provinces, not just the selected one.
	 */
	private List<CollegeCount> allCollegeList = new ArrayList<CollegeCount>();
	/**
	 * Matches for the current search text, cleared and refilled on every text change and shown
	 * through a fresh CollegeAdapter while the text is non-empty.
	 */
	private List<CollegeCount> searchList = new ArrayList<CollegeCount>();
	/**
	 * Backing list of ProvinceAdapter; it is only cleared and refilled, never reassigned, so
	 * ProvinceAdapter.getView, which reads this field directly, sees the same object as its
	 * adapterList.
	 */
	private List<ProvinceCollegeBiz> provinceList = new ArrayList<ProvinceCollegeBiz>();
	/**
	 * Backing list of UserAuthAdapter, replaced in place by getAllAuthInfor.
	 */
	private List<UserAuth> userAuthList = new ArrayList<UserAuth>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_id_info_select_college);
		// Must be set before initView, because the adapters built there inflate their rows from
		// this context.
		mContext = this;
		initView();
		addListener();
		// Starts on the inland tab; this runs after initView because it touches the tab buttons
		// and the search box.
		setCheckedItemBackground(0);
		// The college column stays empty until this request's reply selects a province.
		getUserCollege();
	}



	/**
	 * Binds the three lists to adapters over the field lists, so later in-place changes need only
	 * notifyDataSetChanged, and routes every list click to onItemClick and both tab clicks to
	 * onClick.
	 */
	private void initView() {
		provinceListView = (ListView)findViewById(R.id.college_province);
		collegeListView = (ListView)findViewById(R.id.college_list);
		authListView = (ListView)findViewById(R.id.auth_list);
		provinceAdapter = new ProvinceAdapter(mContext, provinceList);
		collegeAdapter = new CollegeAdapter(mContext, collegeList);
		userAuthAdapter = new UserAuthAdapter(mContext, userAuthList);
		provinceListView.setAdapter(provinceAdapter);
		collegeListView.setAdapter(collegeAdapter);
		authListView.setAdapter(userAuthAdapter);
		provinceListView.setOnItemClickListener(this);
		collegeListView.setOnItemClickListener(this);
		authListView.setOnItemClickListener(this);
		input_et = (EditText) findViewById(R.id.college_query_et);
		tvCollegeInland = (TextView) findViewById(R.id.college_in_country_selected_btn);
		tvCollegeInland.setOnClickListener(this);

		tvCollegeForeign = (TextView) findViewById(R.id.college_selected_btn);
		tvCollegeForeign.setOnClickListener(this);
	}

	private void addListener() {

		input_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String input = s.toString();
				// Cleared first because an adapter built on searchList in an earlier call still
				// holds this same list object.
				searchList.clear();
				if (!"".equals(input)) {
					for (CollegeCount collegeCount : allCollegeList) {
						// Plain substring match on each college name: typing a two-character
						// fragment keeps every college whose name contains those two characters in
						// that order.
						if (collegeCount.getCollege().getXxmc().contains(s)) {
							searchList.add(collegeCount);
						}
					}
					provinceListView.setVisibility(View.GONE);
					// A new adapter is bound because the list being shown changes;
					// notifyDataSetChanged on the old adapter would keep showing the old list.
					collegeAdapter = new CollegeAdapter(context, searchList);
					collegeListView.setAdapter(collegeAdapter);
				} else {
					// Empty text restores collegeList, which by now is the list of whichever
					// province was chosen last.
					collegeAdapter = new CollegeAdapter(context, collegeList);
					collegeListView.setAdapter(collegeAdapter);
					provinceListView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The inland tab returns to the province and college columns and hides the
		// authenticated-school list; the other tab shows and loads the authenticated schools.
		if (v.getId() == R.id.college_in_country_selected_btn) {
			setCheckedItemBackground(0);
			provinceListView.setVisibility(View.VISIBLE);
			collegeListView.setVisibility(View.VISIBLE);
			authListView.setVisibility(View.GONE);
		} else if (v.getId() == R.id.college_selected_btn) {
			setCheckedItemBackground(1);
			provinceListView.setVisibility(View.GONE);
			collegeListView.setVisibility(View.GONE);
			authListView.setVisibility(View.VISIBLE);
			// The progress indicator shown here is hidden by getAllAuthInfor's callbacks.
			showProcess();
			getAllAuthInfor();
		}
	}

	/**
	 * Highlights one tab and clears the other: 0 selects the inland tab and shows the search box,
	 * 1 selects the other tab and hides it; any other flag changes nothing.
	 */
	private void setCheckedItemBackground(int flag) {
		switch (flag) {
			case 0:
				tvCollegeInland.setBackgroundResource(R.drawable.circle_top_switch_bg);
				tvCollegeForeign.setBackgroundColor(getResources()
						.getColor(R.color.transparent));
				input_et.setVisibility(View.VISIBLE);


				break;
			case 1:
				tvCollegeInland.setBackgroundColor(getResources()
						.getColor(R.color.transparent));
				tvCollegeForeign.setBackgroundResource(R.drawable.circle_top_switch_bg);
				input_et.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * 获取所有已认证的认证信息
	 */
	private void getAllAuthInfor() {
		// Sends the current user's id and token; the reply must carry code 200 and a body array of
		// UserAuth records.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_ALL_AUTH_INFOR, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String infor = responseInfo.result;
						try {
							JSONObject json = new JSONObject(infor);
							if (json.getInt("code") == 200) {
								if(json.has("body")){
									JSONArray jsonObject = json.getJSONArray("body");
									List<UserAuth> list = JSONBuilder.getBuilder()
											.jsonToObjects(jsonObject.toString(),
													UserAuth.class);
									stopProcess();
									// Cleared in place so the adapter, which holds this same list,
									// drops rows from an earlier fetch; an empty reply leaves it
									// empty and shows a toast.
									userAuthList.clear();
									if (list != null && list.size() > 0) {
										userAuthList.addAll(list);
									} else {
										showCustomToast("没有已认证的学校");
									}
									userAuthAdapter.notifyDataSetChanged();
								}else{
									stopProcess();
									showCustomToast("没有已认证的学校");
								}

							} else {
								// Any code other than 200 is reported with the server's code and
								// message.
								stopProcess();
								showCustomToast("获取认证学校数据失败，错误码："
										+ json.optInt("code") + "，错误信息："
										+ json.optString("message"));
							}

						} catch (Exception e) {
							// A parse failure only hides the progress indicator; no message is
							// shown to the user.
							e.printStackTrace();
							stopProcess();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取认证学校数据失败，错误信息：" + msg);
					}
				});
	}

	public static College getCollegeById(Context context, String id) {
		// Returns the local College row whose id column equals id, or null when none matches,
		// unlike the string helpers below, which return an empty string.
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = (College) dbHelper.searchOneByConditionEquals(
				College.class, "id", id);
		return college == null ? null : college;
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

		switch (adapterView.getId()) {
			case R.id.college_province:
				provinceAdapter.setSelectItem(i);
				provinceAdapter.notifyDataSetChanged();
				// collegeList is repointed to this province's list, so clearing the search later
				// returns to this province.
				collegeList = provinceList.get(i).getCollegeList();
				collegeAdapter = new CollegeAdapter(context, collegeList);
				collegeListView.setAdapter(collegeAdapter);
				break;
			case R.id.college_list:
				// Read through the adapter actually bound, so it works both for a province's list
				// and for search matches.
				CollegeCount itemAtPosition = (CollegeCount) adapterView.getItemAtPosition(i);
				Intent result = new Intent();
				// The caller gets RESULT_OK with the name, the id, and the getXxwd and getXxjd
				// values under the latitude and longitude keys.
				result.putExtra("KEY_COLLEGENAME",itemAtPosition.getCollege().getXxmc());
				result.putExtra("KEY_COLLEGECODE",itemAtPosition.getCollege().getId());
				result.putExtra("KEY_LATITUDE",itemAtPosition.getCollege().getXxwd());
				result.putExtra("KEY_LONGITUDE",itemAtPosition.getCollege().getXxjd());
				MyIDInfoSelectCollegeActivity.this.setResult(RESULT_OK, result);
				finish();

				break;
			case R.id.auth_list:
				// Verified records carry only a college id, so the name and coordinates come from
				// the local database; a missing row keeps the activity open and shows a toast.
				String collegeCode = userAuthList.get(i).getAuthCollegeId();
				College college = getCollegeById(this, collegeCode);
				if (college != null) {
					Intent result2 = new Intent();
					result2.putExtra("KEY_COLLEGENAME",college.getXxmc());
					result2.putExtra("KEY_COLLEGECODE",collegeCode);
					result2.putExtra("KEY_LATITUDE",college.getXxwd());
					result2.putExtra("KEY_LONGITUDE",college.getXxjd());
					MyIDInfoSelectCollegeActivity.this.setResult(RESULT_OK, result2);
					finish();
				} else {
					showCustomToast("学校不存在");
				}
				break;
		}
	}

	/**
	 * 通过学校ID获得学校badge
	 */
	public static String getCollegeBadgeById(Context context, String collegeId) {
		// Yields an empty string, not null, when no row has this id.
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = (College) dbHelper.searchOneByConditionEquals(
				College.class, "id", collegeId);
		return college == null ? "" : college.getBadge();
	}

	/**
	 * 通过学校ID获得学校名称
	 */
	public static String getCollegeNameById(Context context, String collegeId) {
		// Yields an empty string, not null, when no row has this id.
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = (College) dbHelper.searchOneByConditionEquals(
				College.class, "id", collegeId);
		return college == null ? "" : college.getXxmc();
	}

	/**
	 * 通过国家ID获得国家名称
	 */
	public static String getNationNameById(Context context, String nationId) {
		// Yields an empty string, not null, when no nation row has this id.
		DbHelper dbHelper = DbHelper.getInstance(context);
		Nation nation = (Nation) dbHelper.searchOneByConditionEquals(
				Nation.class, "id", nationId);
		return nation == null ? "" : nation.getName();
	}

	/**
	 * 获取用户学校
	 */
	private void getUserCollege() {
		// Shows the progress indicator, then requests the province-grouped colleges for the
		// current user and token.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_COLLEGE,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject object = new JSONObject(result);
							if (object.getInt("code") == 200) {
								stopProcess();
								if(object.has("body")){
									JSONArray jArray = object.getJSONArray("body");
									List<ProvinceCollegeBiz> list = JSONBuilder.getBuilder().jsonToObjects(jArray.toString(),ProvinceCollegeBiz.class);
									// Cleared before filling so the adapter, which shares this
									// list, shows no stale rows.
									provinceList.clear();
									if(list != null && list.size() > 0){
										provinceList.addAll(list);
										provinceAdapter.notifyDataSetChanged();
										// Selects the province whose name equals
										// AppConstants.currentProvince and shows its colleges. The
										// loop has no break, so with several equal names the last
										// one wins; with none, the college column stays empty
										// while row 0 stays highlighted.
										for(int x = 0; x < provinceList.size(); x++){
											if(provinceList.get(x).getProvinceName().equals(AppConstants.currentProvince)){
												provinceAdapter.setSelectItem(x);
												provinceListView.setSelection(x);
												provinceAdapter.notifyDataSetChanged();
												collegeList = provinceList.get(x).getCollegeList();
												collegeAdapter = new CollegeAdapter(mContext, collegeList);
												collegeListView.setAdapter(collegeAdapter);
											}
										}

										// 汇总所有省份的学校，供搜索使用
										for (ProvinceCollegeBiz province : provinceList) {
											// Provinces whose college list is null or empty add
											// nothing.
											List<CollegeCount> cc = province.getCollegeList();
											if (cc != null && cc.size() > 0) {
												for (CollegeCount count : cc) {
													allCollegeList.add(count);
												}
											}
										}
									}
								}else{
									// A 200 reply without a body only shows a toast and leaves the
									// province list as it was.
									showCustomToast("没有被授权的学校");
								}
							} else {
								stopProcess();
								// getString throws if message is absent; the catch below then
								// shows the exception text instead.
								ToastUtil.showS(mContext, "获取可操作学校失败：" + object.getInt("code") + "==" + object.getString("message"));
							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
							ToastUtil.showS(mContext, "获取可操作学校失败：" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(mContext, "获取可操作学校失败,稍后请重试");
					}
				});
	}



	/**
	 * 学校列表
	 */
	public class CollegeAdapter extends BaseAdapter {
		public LayoutInflater inflater =null;
		public List<CollegeCount> adapterList;
		public CollegeAdapter adapter;

		public CollegeAdapter(Context context, List<CollegeCount> list) {

			inflater = LayoutInflater.from(context);
			// Keeps the caller's list object, so clearing or refilling it elsewhere changes what
			// this adapter shows.
			adapterList = list;
			adapter = this;
		}
		public List<CollegeCount> getAdapterList(){
			return adapterList;
		}

		public int getCount() {
			return adapterList.size();
		}

		public CollegeCount getItem(int position) {
			return adapterList.get(position);
		}

		public long getItemId(int i) {
			return  i;
		}

		@Override
		public View getView(final int position, View view, ViewGroup group) {
			// A recycled row is reused as it is, so every view in it is set again below.
			if(view == null){
				view = inflater.inflate(R.layout.layout_college_list_item, null);
			}
			TextView collegelist_item_name = (TextView)view.findViewById(R.id.collegelist_item_name);
			CircleImageView collegelist_item_image = (CircleImageView) view.findViewById(R.id.collegelist_item_image);
			ImageView is985 = (ImageView) view.findViewById(R.id.is985);
			ImageView is211 = (ImageView) view.findViewById(R.id.is211);
			collegelist_item_image.setVisibility(View.VISIBLE);
			// Loads the badge image asynchronously through the shared ImageLoader with the app's
			// display options.
			ImageLoader.getInstance().displayImage(adapterList.get(position).getCollege().getBadge(), collegelist_item_image, App.getImageLoaderDisplayOpition());
			collegelist_item_name.setText(adapterList.get(position).getCollege().getXxmc());
			// The college id travels as the name view's tag.
			collegelist_item_name.setTag(adapterList.get(position).getCollege().getId());

			// Each icon is set in both branches because a recycled row may still show the previous
			// college's icons.
			if (adapterList.get(position).getCollege().isXx985gcyxzk()) {
				is985.setVisibility(View.VISIBLE);
			}else {
				is985.setVisibility(View.GONE);
			}
			if (adapterList.get(position).getCollege().isXx211gczk()) {
				is211.setVisibility(View.VISIBLE);
			}else {
				is211.setVisibility(View.GONE);
			}

			return  view;
		}

	}



	/**
	 * Lists the user's verified schools, looking up each record's college id in the local database
	 * on every row bind.
	 */
	public class UserAuthAdapter extends BaseAdapter {



		public LayoutInflater inflater =null;
		public List<UserAuth> adapterList;

		public UserAuthAdapter(Context context, List<UserAuth> list){

			inflater = LayoutInflater.from(context);
			adapterList = list;
		}
		public List<UserAuth> getAdapterList(){
			return adapterList;
		}

		public int getCount() {
			return adapterList.size();
		}

		public UserAuth getItem(int position) {
			return adapterList.get(position);
		}

		public long getItemId(int i) {
			return  i;
		}

		@Override
		public View getView(final int position, View view, ViewGroup group) {
			if(view == null){
				view = inflater.inflate(R.layout.userauth_list_item, null);
			}
			CircleImageView civIcon = (CircleImageView) view.findViewById(R.id.civIcon);
			TextView tvCollegeName = (TextView) view.findViewById(R.id.tvCollegeName);
			ImageView ivIcon985 = (ImageView) view.findViewById(R.id.ivIcon985);
			ImageView ivIcon211 = (ImageView) view.findViewById(R.id.ivIcon211);
			TextView tvAuInfo = (TextView) view.findViewById(R.id.tvAuthInfo);



			UserAuth userAuth = adapterList.get(position);
			String collegeCode = userAuth.getAuthCollegeId();
			// A missing college leaves the badge address empty, the name blank and both icons
			// hidden.
			College college = getCollegeById(MyIDInfoSelectCollegeActivity.this, collegeCode);
			String badge = college == null ? "" : college.getBadge();
			String type = "";
			// User types 1, 2 and 3 put a student, staff or alumni label in front of the text, and
			// any other type adds none. For type 2 the line reads the staff label, two spaces, the
			// creation time, two spaces and the verified label.
			if(userAuth.getUserType() == 1){
				type = "学生  ";
			}else if(userAuth.getUserType() == 2){
				type = "教工  ";
			}else if(userAuth.getUserType() == 3){
				type = "校友  ";
			}
			String time = userAuth.getAuthCreateTime();
			time = type + time + "  " +"认证";

			ImageLoader.getInstance().displayImage(badge, civIcon, App.getImageLoaderDisplayOpition());
			tvCollegeName.setText(college == null ? "" : college.getXxmc());
			tvAuInfo.setText(time);

			if (college != null && college.isXx985gcyxzk()) {
				ivIcon985.setVisibility(View.VISIBLE);
			}else {
				ivIcon985.setVisibility(View.GONE);
			}
			if (college != null && college.isXx211gczk()) {
				ivIcon211.setVisibility(View.VISIBLE);
			}else {
				ivIcon211.setVisibility(View.GONE);
			}

			return  view;
		}

	}
	/**
	 * Shows one row per province and paints the row at selectPosition white and every other row
	 * light grey.
	 */
	public class ProvinceAdapter extends BaseAdapter {
		public LayoutInflater inflater =null;
		/**
		 * Starts at 0, so the first row is highlighted until a province is chosen.
		 */
		public int selectPosition = 0;
		public List<ProvinceCollegeBiz> adapterList;

		public ProvinceAdapter(Context context, List<ProvinceCollegeBiz> list) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
		}

		/**
		 * Only records the index; callers must call notifyDataSetChanged to repaint.
		 */
		public void setSelectItem(int select){
			selectPosition = select;
		}

		public int getCount() {
			return adapterList.size();
		}

		public Object getItem(int position) {
			return adapterList.get(position);
		}

		public long getItemId(int i) {
			return  i;
		}

		@Override
		public View getView(int position, View view, ViewGroup group) {
			if(view == null){
				view = inflater.inflate(R.layout.item_province_with_count, null);
			}
			TextView collegelist_item_name = (TextView)view.findViewById(R.id.collegelist_item_name);
			TextView tCount = (TextView)view.findViewById(R.id.tvCount);
			tCount.setVisibility(View.GONE);
			// Reads the activity's provinceList, the same object passed in as adapterList.
			ProvinceCollegeBiz biz = provinceList.get(position);
			int count = biz.getCount();
			String cityName = biz.getProvinceName();
			collegelist_item_name.setText(cityName);
			if(count > 0){
				tCount.setText("(" + count + ")");
			}
			// Both branches set a colour because a recycled row keeps its last background.
			if (selectPosition == position) {
				view.setBackgroundColor(getResources().getColor(R.color.white));
			} else {
				view.setBackgroundColor(Color.parseColor("#eeeeee"));
			}

			return  view;
		}

	}
}
