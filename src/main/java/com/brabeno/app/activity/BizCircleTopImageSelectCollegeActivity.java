/*
 * Lets the user pick a target college, or all colleges at once, for one display module. It loads
 * the colleges the signed-in user may configure from the server, grouped by province. The left
 * list shows provinces and the right list shows the selected province's colleges, and typing in
 * the search box swaps in a filtered list drawn from every province. A pick is either returned to
 * the caller as an activity result or forwarded to BizCircleTopImageConfigListActivity along with
 * the module code. Static helpers look up college, nation and province names in the local database
 * through DbHelper.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.brabeno.app.activity.Administrator.BizCircleTopImageConfigListActivity;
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

import org.json.JSONObject;

public class BizCircleTopImageSelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
    private ListView provinceListView,collegeListView;
    private EditText input_et;
	private TextView all_country_tv;
	private CollegeAdapter collegeAdapter;
    private ProvinceAdapter provinceAdapter;
    /**
     * Colleges of the currently selected province; the college list shows these whenever the
     * search box is empty.
     */
    private List<CollegeCount> collegeList = new ArrayList<CollegeCount>();
    /**
     * Every college from every province, flattened once the server reply arrives; the search box
     * filters this list, not collegeList.
     */
    private List<CollegeCount> allCollegeList = new ArrayList<CollegeCount>();
    /**
     * Reused buffer for search matches, cleared on each text change before it is refilled.
     */
    private List<CollegeCount> searchList = new ArrayList<CollegeCount>();
    private List<ProvinceCollegeBiz> provinceList = new ArrayList<ProvinceCollegeBiz>();
	private Context mContext;
	/**
	 * When true, a pick is handed back to the caller with setResult; otherwise the pick starts the
	 * config list screen.
	 */
	private boolean setResult=false;
	/**
	 * -1 means the intent carried no module code; a warning toast is shown, but the screen still
	 * loads and sends -1 to the server.
	 */
	private int moduleCode=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biz_circle_activity_select_college);
		mContext=this;
		setResult=getIntent().getBooleanExtra("setResult", false);
		moduleCode=getIntent().getIntExtra("module_code", -1);
		if(moduleCode==-1)showCustomToast("模块错误，请重新设置");
        // Keeps the soft keyboard hidden on entry even though the search EditText is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		provinceListView = (ListView)findViewById(R.id.college_province);
		collegeListView = (ListView)findViewById(R.id.college_list);
		provinceAdapter= new ProvinceAdapter(mContext, provinceList);
		collegeAdapter=new CollegeAdapter(mContext, collegeList);
		provinceListView.setAdapter(provinceAdapter);
		collegeListView.setAdapter(collegeAdapter);
		provinceListView.setOnItemClickListener(this);
		collegeListView.setOnItemClickListener(this);
        input_et = (EditText)findViewById(R.id.college_query_et);
        all_country_tv=(TextView)findViewById(R.id.all_country_text);
        all_country_tv.setOnClickListener(this);
        input_et.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            // Each edit rebuilds the college adapter, so onItemClick always sees the list the user
            // is actually looking at through getAdapterList.
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                searchList.clear();
                if (!"".equals(str)) {
                    // search across all colleges and hide the province list
                    for (CollegeCount college : allCollegeList) {
                        // Case-sensitive substring match on the college name. For example, typing
                        // a single character matches every name containing it, whatever its
                        // province.
                        if (college.getCollege().getXxmc().contains(s)) {
                        	searchList.add(college);
                        }
                    }
        			// While a search is active, the province list is hidden because its selection
        			// no longer decides what the college list shows.
        			provinceListView.setVisibility(View.GONE);
        			collegeAdapter=new CollegeAdapter(context, searchList);
        			collegeListView.setAdapter(collegeAdapter);
                }else{
        			// Clearing the text restores the selected province's colleges and shows the
        			// province list again.
        			collegeAdapter=new CollegeAdapter(context, collegeList);
        			collegeListView.setAdapter(collegeAdapter);
        			provinceListView.setVisibility(View.VISIBLE);
                }
            }
        });
		// Runs after the adapters and listeners are in place, because the reply handler replaces
		// both adapters and reads the views.
		getCanSetCollegeList();
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch(id){
		case R.id.all_country_text:
		     // "All colleges" is passed with an empty college code, so the receiver must treat ""
		     // as no specific college.
		     if(setResult==true){
			    Intent intent = new Intent();
			    intent.putExtra("KEY_COLLEGENAME", "全部大学");
			    intent.putExtra("KEY_COLLEGECODE", "");
			    setResult(Activity.RESULT_OK, intent);
		    	finish();
		     }else{
				// The forwarding path also passes module_code, which the result path leaves out
				// because the caller already knows it.
				Intent intent = new Intent(this, BizCircleTopImageConfigListActivity.class); // 创建Intent
				intent.putExtra("module_code", moduleCode);
				intent.putExtra("KEY_COLLEGENAME", "全部大学");
				intent.putExtra("KEY_COLLEGECODE", "");
				startActivity(intent);
				finish();
			}
			break;
		}
	}
	@Override
	public void back(View view) {
		finish();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int parentId=parent.getId();
		switch (parentId) {
		case R.id.college_province:
			// Stores the tapped row before notifying, so the province adapter repaints that row
			// white and every other row grey.
			provinceAdapter.setSelectItem(position);   
			provinceAdapter.notifyDataSetChanged();
			// Points collegeList at the province's own list, which later becomes the fallback list
			// when a search is cleared.
			collegeList=provinceList.get(position).getCollegeList();
			collegeAdapter=new CollegeAdapter(context, collegeList);
			collegeListView.setAdapter(collegeAdapter);
			break;
		case R.id.college_list:
			if(setResult==true){
				Intent intent = new Intent();
				// Reads from the adapter's current list, not collegeList, so positions match what
				// is on screen. If a search shows three matches, position 1 is the second match,
				// not the province's second college.
				List<CollegeCount> collegeCountList=collegeAdapter.getAdapterList();
				intent.putExtra("KEY_COLLEGENAME", collegeCountList.get(position).getCollege().getXxmc());
			    intent.putExtra("KEY_COLLEGECODE", collegeCountList.get(position).getCollege().getId());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}else{
				Intent intent = new Intent(this, BizCircleTopImageConfigListActivity.class); // 创建Intent
				List<CollegeCount> collegeCountList=collegeAdapter.getAdapterList();
				intent.putExtra("module_code", moduleCode);
				intent.putExtra("KEY_COLLEGENAME", collegeCountList.get(position).getCollege().getXxmc());
			    intent.putExtra("KEY_COLLEGECODE", collegeCountList.get(position).getCollege().getId());
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows colleges as rows with badge, name and an optional count; it holds a reference to the
	 * list it was given rather than a copy.
	 */
	public class CollegeAdapter extends BaseAdapter {
		public LayoutInflater inflater = null;
		public List<CollegeCount> adapterList;
		public CollegeAdapter adapter;

		public CollegeAdapter(Context context, List<CollegeCount> list) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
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
		public Object getItem(int position) {
			return adapterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			// Reuses the recycled row when ListView supplies one; every field is reset below, so
			// stale data from another row never stays.
			if (convertView == null) {
				view = inflater.inflate(R.layout.layout_college_list_item, null);
			} else {
				view = convertView;
			}
			TextView nameText = (TextView) view.findViewById(R.id.collegelist_item_name);
			CircleImageView image = (CircleImageView) view.findViewById(R.id.collegelist_item_image);
			ImageView is985=(ImageView)view.findViewById(R.id.is985);
			ImageView is211=(ImageView)view.findViewById(R.id.is211);
			image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(adapterList.get(position).getCollege().getBadge(), image, App.getImageLoaderDisplayOpition());
			// A positive count is appended in red parentheses, e.g. a count of 3 renders as the
			// name followed by "(3)"; zero or less shows the name alone.
			if(adapterList.get(position).getCount()>0){
				nameText.setText(Html.fromHtml(adapterList.get(position).getCollege().getXxmc()+"<font color=#FD0609>("+adapterList.get(position).getCount()+")</font>"));
		    }else{
		    	nameText.setText(adapterList.get(position).getCollege().getXxmc());
		    }
			
			if(adapterList.get(position).getCollege().isXx985gcyxzk()){
				is985.setVisibility(View.GONE);
			}else{
				is985.setVisibility(View.GONE);
			}
			if(adapterList.get(position).getCollege().isXx211gczk()){
				is211.setVisibility(View.GONE);
			}else{
				is211.setVisibility(View.GONE);
			}
			return view;
		}
	}
	/**
	 * Renders province rows with one of two fixed red status suffixes and marks the selected row
	 * by its background.
	 */
	public class ProvinceAdapter extends BaseAdapter {
		public LayoutInflater inflater = null;
		public List<ProvinceCollegeBiz> adapterList;
		/**
		 * Starts at 0 so the first province appears selected, matching the reply handler, which
		 * loads province 0's colleges.
		 */
		public int selectPosition=0;
		public ProvinceAdapter(Context context, List<ProvinceCollegeBiz> list) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			if (convertView == null) {
				view = inflater.inflate(R.layout.layout_college_list_item, null);
			} else {
				view = convertView;
			}
			TextView nameText = (TextView) view.findViewById(R.id.collegelist_item_name);
			// Reads the activity's provinceList rather than adapterList; both refer to the same
			// list, because the reply handler builds the adapter from the field it has just
			// assigned.
			ProvinceCollegeBiz provinceCollege=provinceList.get(position);
			int count=provinceCollege.getCount();
			String provinceName=provinceCollege.getProvinceName();
			nameText.setText(provinceName);
			// Only the sign of the count matters here: any count above zero picks the first
			// suffix, and zero or less picks the second.
			if(count>0){
		    	nameText.setText(Html.fromHtml(provinceName+"<font color=#FD0609 >已设置</font>"));
		    }else{
		    	nameText.setText(Html.fromHtml(provinceName+"<font color=#FD0609>未设置</font>"));
		    }
			if(selectPosition == position){
				view.setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				view.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
			return view;
		}
	}
	/**
	 * Returns "" when no college row has this id, so callers get an empty URL instead of null.
	 */
	public static String getCollegeBadgeById(Context context,String id){
		String headImageUrl="";
		DbHelper dbHelper=DbHelper.getInstance(context);
		College college=(College)dbHelper.searchOneByConditionEquals(College.class, "id", id);
		if(college!=null){
			headImageUrl=college.getBadge();
		}
		return headImageUrl;
	}
	/**
	 * Same lookup as the badge helper, but returns the college name, again "" when not found.
	 */
	public static String getCollegeNameById(Context context,String id){
		String headImageUrl="";
		DbHelper dbHelper=DbHelper.getInstance(context);
		College college=(College)dbHelper.searchOneByConditionEquals(College.class, "id", id);
		if(college!=null){
			headImageUrl=college.getXxmc();
		}
		return headImageUrl;
	}
	/**
	 * Looks up the nation row by id and returns its name, or "" when absent.
	 */
	public static String getNationNameById(Context context,String id){
		String name="";
		DbHelper dbHelper=DbHelper.getInstance(context);
		Nation nation=(Nation)dbHelper.searchOneByConditionEquals(Nation.class, "id", id);
		if(nation!=null){
			name=nation.getName();
		}
		return name;
	}
	/**
	 * Converts the college's numeric nation id to a string and reuses getNationNameById.
	 */
	public static String getNationNameByCollegeId(Context context,String id){
		String name="";
		DbHelper dbHelper=DbHelper.getInstance(context);
		College college=(College)dbHelper.searchOneByConditionEquals(College.class, "id", id);
		name=getNationNameById(context, college.getNationId()+"");
		return name;
	}
	/**
	 * Returns the nation name when the college's nationId is not 1; otherwise it returns the
	 * province name found by the college's region code.
	 */
	public static String getProvinceNameByCollegeId(Context context,String id){
		String name="";
		DbHelper dbHelper=DbHelper.getInstance(context);
		College college=(College)dbHelper.searchOneByConditionEquals(College.class, "id", id);
		int nationId=college.getNationId();
		String provinceCode=college.getXzqhm();
		if(provinceCode!=null && !"".equals(provinceCode)){
			// Keeps the first two digits and zero-fills the rest to form the province key; for
			// example "110105" becomes "110000". Null or empty codes are passed on unchanged.
			provinceCode=provinceCode.substring(0,2)+"0000";
		}
		if(nationId!=1){
			name=getNationNameById(context, nationId+"");
		}else{
			ProvinceCollege province=(ProvinceCollege)dbHelper.searchOneByConditionEquals(ProvinceCollege.class, "provinceCode", provinceCode);
			if(province!=null){
				name=province.getProvinceName();
			}
		}
		return name;
	}
	/**
	 * Sends a GET with the user id, token and module code; the progress indicator shown here is
	 * closed in both callbacks.
	 */
	private void getCanSetCollegeList(){ 
		showProcess();
		RequestParams param = HttpTools.getRequestParams();
		param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		param.addQueryStringParameter("displayModuleCode", moduleCode+"");
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_CAN_SET_AD_COLLEGE_LIST, 
				param, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String json = responseInfo.result;
						JSONObject jb;
						try {
							jb = new JSONObject(json);
							int code = jb.getInt("code");
							// Only code 200 is parsed; any other code shows the server's code and
							// message.
							if (code == 200) {
								if (jb.has("body")) {
									JSONObject value = jb.getJSONObject("body");
									// The ALL key controls the all-colleges entry: present, it
									// shows the total count; absent, the entry is hidden.
									if(value.has("ALL")){
										
										int allCount=value.getInt("ALL");
										all_country_tv.setText("全部大学"+"（"+allCount+")");
										all_country_tv.setVisibility(View.VISIBLE);
									}else{
										all_country_tv.setVisibility(View.GONE);
									}
									// If PROVINCE is missing, value.get throws, and the catch
									// below reports it as a load failure.
									provinceList=JSONBuilder.getBuilder().jsonToObjects(value.get("PROVINCE").toString(),ProvinceCollegeBiz.class);
									            
									// An empty province list means nothing can be configured for
									// this module, so the screen closes after the toast.
									if (provinceList!=null  && provinceList.size()>0) {
							    		provinceAdapter=new ProvinceAdapter(mContext, provinceList);
							    		provinceListView.setAdapter(provinceAdapter);
							    		// Mirrors the initial state: province 0 is highlighted and
							    		// its colleges fill the right-hand list.
							    		provinceAdapter.setSelectItem(0);
							    		provinceListView.setSelection(0);
							    		provinceAdapter.notifyDataSetChanged();
							    		collegeList=provinceList.get(0).getCollegeList();
							    		collegeAdapter=new CollegeAdapter(mContext, collegeList);
							    		collegeListView.setAdapter(collegeAdapter);
										// Flattens every province's colleges into allCollegeList
										// for searching; the list is appended to, not cleared, and
										// it is filled only on this request's reply.
										for(ProvinceCollegeBiz province:provinceList){
											List<CollegeCount>list=province.getCollegeList();
											if(list!=null && list.size()>0){
												for(CollegeCount college:list){
													allCollegeList.add(college);
												}
											}
										}
							    	} else {
							    		showCustomToast("你无权对模块进行操作");
							    		finish();
							    	}
								} else {
									ToastUtil.showS(mContext, "获取可操作学校失败：no value for body");
								}
							} else {
								ToastUtil.showS(mContext, "获取可操作学校失败："+jb.getInt("code")+"=="+jb.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showS(mContext, "获取可操作学校失败："+e.getMessage());
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(mContext, "获取可操作学校失败："+msg);
					}
			});
		
	}
}
