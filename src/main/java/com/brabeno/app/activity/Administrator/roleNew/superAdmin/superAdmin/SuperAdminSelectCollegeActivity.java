/*
 * Lets a super administrator pick a college to grant roles for, from colleges grouped by province
 * and fetched from the server. onCreate binds two empty lists, attaches the search watcher and
 * starts the request. The response fills provinceList, selects the province matching
 * AppConstants.currentProvince and flattens every college into allCollegeList for searching.
 * Choosing a province swaps the college list beside it. Choosing a college opens
 * SuperAdminRoleListActivity. Static helpers resolve college, nation and province names from the
 * local database.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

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

/**
 * The activity listens for item clicks on both list views and tells them apart by view id.
 */
public class SuperAdminSelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

	private Context mContext;
	private CollegeAdapter collegeAdapter;
	private ProvinceAdapter provinceAdapter;
	/**
	 * Colleges of the currently selected province, shown when the search box is empty.
	 */
	private List<CollegeCount> collegeList = new ArrayList<CollegeCount>();
	/**
	 * Every college of every province, appended once per response, used only as the search source.
	 */
	private List<CollegeCount> allCollegeList = new ArrayList<CollegeCount>();
	/**
	 * Search results, cleared and refilled on every edit of the search box.
	 */
	private List<CollegeCount> searchList = new ArrayList<CollegeCount>();
	private ListView provinceListView,collegeListView;
	private TextView tvCollegeInland,tvCollegeForeign;
	private EditText input_et;

	/**
	 * Replaced as a whole by the parsed server response, not filled in place.
	 */
	private List<ProvinceCollegeBiz> provinceList = new ArrayList<ProvinceCollegeBiz>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_super_admin_select_college_new);
		mContext = this;

		// initView must run first, because addListener uses input_et, which initView looks up.
		initView();
		addListener();

		// Loads asynchronously, so both lists show nothing until the response arrives.
		getUserCollege();
	}
	private void initView(){
		setTitle("请选择要授权的学校");
		provinceListView = (ListView) this.findViewById(R.id.college_province);
		collegeListView = (ListView) this.findViewById(R.id.college_list);
		// The adapters hold references to the empty lists. Later results are shown by building new
		// adapters.
		provinceAdapter = new ProvinceAdapter(this,provinceList);
		collegeAdapter = new CollegeAdapter(this,collegeList);
		provinceListView.setAdapter(provinceAdapter);
		collegeListView.setAdapter(collegeAdapter);
		provinceListView.setOnItemClickListener(this);
		collegeListView.setOnItemClickListener(this);
		input_et = (EditText) findViewById(R.id.college_query_et);
	}


	private void addListener(){
		input_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                searchList.clear();
                // Any non-empty text runs a case-sensitive substring match on the college name.
                // For example, typing "大学" keeps every college whose name contains it.
                if (!"".equals(str)) {
                	for(CollegeCount edu:allCollegeList){
                		if(edu.getCollege().getXxmc().contains(s)){
                			searchList.add(edu);
                		}
                	}
                	// The province column is hidden while searching, because results can come from
                	// any province.
                	provinceListView.setVisibility(View.GONE);

                	// A new adapter replaces the old one, so onItemClick, which reads
                	// collegeAdapter, indexes into the search results.
                	collegeAdapter = new CollegeAdapter(context,searchList);
            		collegeListView.setAdapter(collegeAdapter);

                } else {
                	// Clearing the text restores the selected province's colleges and shows the
                	// province column again.
                	collegeAdapter = new CollegeAdapter(context,collegeList);
            		collegeListView.setAdapter(collegeAdapter);
            		provinceListView.setVisibility(View.VISIBLE);
                }
            }

        });
	}

	@Override
	public void onClick(View v) {
		// Only the foreign-college button does anything: it shows a toast. The domestic one is a
		// no-op.
		switch (v.getId()) {
		case R.id.college_in_country_selected_btn:
			break;
		case R.id.college_selected_btn:
			showCustomToast("国外大学");
			break;
		default:
			break;
		}
	}

	@Override
	public void back(View view){
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long arg3) {
		int id = parent.getId();
		switch (id) {
			case R.id.college_list :
				// Read from whichever adapter is bound now, so the position matches what the user
				// sees, whether filtered or not.
				CollegeCount education = collegeAdapter.getAdapterList().get(position);
				// The role list screen receives the college id and display name as extras.
				startActivity(new Intent(this, SuperAdminRoleListActivity.class).putExtra("CollegeId", education.getCollegeId()).putExtra("CollegeName", education.getCollege().getXxmc()));
				break;
			case R.id.college_province :
				// Highlight the tapped row first, then swap the right-hand list to that province's
				// colleges.
				provinceAdapter.setSelectItem(position);
				provinceAdapter.notifyDataSetChanged();

				collegeList = provinceList.get(position).getCollegeList();
				collegeAdapter = new CollegeAdapter(context,collegeList);
				collegeListView.setAdapter(collegeAdapter);
				break;
		}

	}

	/**
	 * Looks the college up by id in the local database. An empty string stands in for an unknown
	 * id.
	 */
	public static String getCollegeBadgeById(Context mContext,String collegeId) {
		College college = ((College) DbHelper.getInstance(mContext).searchOneByConditionEquals
                (College.class, "id", collegeId));
        if(college != null) {
           return college.getBadge();
        }else {
           return "";
        }
    }

	/**
	 * Same lookup as getCollegeBadgeById, returning the name instead of the badge.
	 */
	public static String getCollegeNameById(Context mContext,String collegeId) {
		College college = ((College) DbHelper.getInstance(mContext).searchOneByConditionEquals
                (College.class, "id", collegeId));
        if(college != null) {
           return college.getXxmc();
        }else {
           return "";
        }
    }

	/**
	 * 获取国家名
	 */
	public static String getNationNameById(Context mContext,String nationId) {
		// Nation lookup by string id. An unknown id gives an empty string.
		Nation nation =( (Nation) DbHelper.getInstance(mContext).searchOneByConditionEquals
                (Nation.class, "id", nationId));
        if(nation != null) {
           return nation.getName();
        }else {
           return "";
        }
    }

	/**
	 * 根据学校ID获取国家名称
	 */
	public static String getNationNameByCollegeId(Context mContext,String collegeId) {
		// An unknown college id yields an empty string. The int nation id is turned into a string
		// to match the id lookup.
		College college = (College) DbHelper.getInstance(mContext).searchOneByConditionEquals
                (College.class, "id", collegeId);
        return college != null ? getNationNameById(mContext,college.getNationId()+"") : "";
	}

	/**
	 * 根据学校ID获取省名
	 */
	public static String getProvinceNameByCollegeId(Context mContext,String collegeId) {
		DbHelper dbHelper = DbHelper.getInstance(mContext);
		College college = (College) dbHelper.searchOneByConditionEquals
				(College.class, "id", collegeId);
		if(college == null) {
			return "";
		}
		// Nation id 1 takes the domestic path below. Any other id is reported by its nation name.
		int nationId = college.getNationId();
		String pCode = college.getXzqhm();
		if(pCode != null && !"".equals(pCode)) {
			// The first two characters plus "0000" form the province code. For example, "430104"
			// becomes "430000". A null or empty code skips this step and is used as is in the
			// lookup.
			pCode = pCode.substring(0, 2)+"0000";
		}
		//国内大学
		if(nationId == 1) {
			// Province names come from the ProvinceCollege table keyed by provinceCode.
			ProvinceCollege provinceCollege = (ProvinceCollege) dbHelper.searchOneByConditionEquals
	                (ProvinceCollege.class, "provinceCode", pCode);
			if(provinceCollege != null) {
				return provinceCollege.getProvinceName();
			}else {
				return "";
			}
		}else {
			//国外大学
			return getNationNameById(mContext,nationId+"");
		}
	}

	/**
	 * 获取用户可操作的学校列表
	 */
	private void getUserCollege() {
		// The progress indicator is stopped on every path below, whether success, empty body,
		// error code, exception or network failure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// Needs the logged-in user and token in AppConstants. Both ids are sent as query
		// parameters.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_COLLEGE, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result);
							// Only code 200 with a "body" array counts as success. The array holds
							// provinces, each with its own college list.
							if (jsonObject.getInt("code") == 200) {
								if (jsonObject.has("body")) {
									JSONArray jsonArray = jsonObject.getJSONArray("body");
									provinceList = JSONBuilder
											.getBuilder()
											.jsonToObjects(
													jsonArray.toString(),
													ProvinceCollegeBiz.class);
                           // A null or empty province array is shown as "no colleges available",
                           // not as an error.
                           if(provinceList!=null && provinceList.size()>0){
                              provinceAdapter = new ProvinceAdapter(mContext,provinceList);
                              provinceListView.setAdapter(provinceAdapter);

                              // Preselects the province whose name equals
                              // AppConstants.currentProvince. If several match, the last one wins.
                              // If none match, the college list stays empty and row 0 stays
                              // highlighted.
                              for (int i=0;i<provinceList.size();i++){
                                 if(provinceList.get(i).getProvinceName().equals(AppConstants.currentProvince)){
                                    provinceAdapter.setSelectItem(i);
                                    provinceListView.setSelection(i);
                                    provinceAdapter.notifyDataSetChanged();

                                    collegeList = provinceList.get(i).getCollegeList();
                                    collegeAdapter = new CollegeAdapter(mContext,collegeList);
                                    collegeListView.setAdapter(collegeAdapter);
                                 }
                              }

                              // Flattens every province's colleges into the search source.
                              // Provinces with null or empty lists are skipped.
                              for (ProvinceCollegeBiz provinceCollegeBiz : provinceList) {
                                 List<CollegeCount> list = provinceCollegeBiz.getCollegeList();
                                 if(list!=null && list.size()>0){
                                    for (CollegeCount collegeCount: list) {
                                       allCollegeList.add(collegeCount);
                                    }
                                 }
                              }

                              stopProcess();
                           }else {
                              stopProcess();
                              showCustomToast("暂无可操作学校");
                           }
								}else {
                           stopProcess();
                           ToastUtil.showS(mContext,"暂无可操作学校");
									return;
								}
							}else {
                        stopProcess();
                        // The toast shows the server's code and message, joined by "==".
                        ToastUtil.showS(mContext,"获取可操作学校失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
                     stopProcess();
                     // A parsing failure, such as a missing "code" key, lands here and shows the
                     // exception message.
                     ToastUtil.showS(mContext,"获取可操作学校失败："+e.getMessage());
							return;
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
                  stopProcess();
                  ToastUtil.showS(mContext,"获取可操作学校失败："+s);
					}
				});
	}

	/**
	 * Shows colleges with their badge, name and assigned users. It keeps the caller's list by
	 * reference, so it reflects later changes to that same list object.
	 */
	public class CollegeAdapter extends BaseAdapter {
		public LayoutInflater inflater = null;
		public CollegeAdapter adapter;
		public List<CollegeCount> adapterList;

		public CollegeAdapter(Context context, List<CollegeCount> g) {
			inflater = LayoutInflater.from(context);
			adapterList = g;
			adapter = this;
		}

		public List<CollegeCount> getAdapterList() {
			return adapterList;
		}

		@Override
		public int getCount() {
			return adapterList.size();
		}

		@Override
		public CollegeCount getItem(int position) {
			return adapterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are recycled through convertView. The child views are looked up again on
				// every call.
				convertView = inflater.inflate(R.layout.item_college_with_roleusername_and_count, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.collegelist_item_name);
			CircleImageView imageView = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
			TextView tvUserName = (TextView) convertView.findViewById(R.id.tvName);
			imageView.setVisibility(View.VISIBLE);
			// The badge URL is loaded asynchronously with the app-wide display options.
			ImageLoader.getInstance().displayImage(adapterList.get(position).getCollege().getBadge(),
					imageView, App.getImageLoaderDisplayOpition());
			List<String> userNameList = adapterList.get(position).getUserName();
			textView.setText(adapterList.get(position).getCollege().getXxmc());

			if(userNameList!=null && userNameList.size()>0){
				// Shows the first user and the total. For example, ["A","B","C"] gives "（A等3人）".
				// No users gives an empty label.
				tvUserName.setText("（"+userNameList.get(0)+"等"+userNameList.size()+"人）");
			}else {
				tvUserName.setText("");
			}
			return convertView;
		}

	}

	/**
	 * 省级别
	 */
	public class ProvinceAdapter extends BaseAdapter {
		/**
		 * Starts at 0, so the first province is highlighted until a selection is made.
		 */
		public int selectPosition = 0;
		public LayoutInflater inflater = null;
		public List<ProvinceCollegeBiz> adapterList;

		public ProvinceAdapter(Context context,List<ProvinceCollegeBiz> adapterList) {
			inflater = LayoutInflater.from(context);
			this.adapterList = adapterList;
		}

		public void setSelectItem(int selectItem) {
			this.selectPosition = selectItem;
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
			TextView textView = (TextView) convertView
					.findViewById(R.id.collegelist_item_name);
			TextView tvCount = (TextView) convertView.findViewById(R.id.tvCount);
			// Row data comes from the activity's provinceList field.
			ProvinceCollegeBiz provinceCollege = provinceList.get(position);
			int count = provinceCollege.getCount();

			textView.setText(provinceCollege.getProvinceName());
			// The count in parentheses appears only when it is positive. Zero clears the label.
			if(count>0){
				tvCount.setText("("+count+")");
			}else {
				tvCount.setText(null);
			}

			// The selected row is white and all others are light grey. Colors are set on every
			// bind because recycled rows keep their old background.
			if(selectPosition == position){
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			}

			return convertView;
		}

	}
}
