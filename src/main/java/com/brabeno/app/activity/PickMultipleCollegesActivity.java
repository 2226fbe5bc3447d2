/*
 * Lets the user pick several colleges from two panes: a left list of provinces or foreign nations,
 * and a right list of the colleges under the selected entry, read from the local SQLite tables
 * through dbHelper. onCreate starts three jobs that run at the same time: a server sync of changed
 * colleges, a background load of every active college for text search, and a download of the
 * nation table. Each job reports back through mhandler, whose flags gate the search box and the
 * two buttons. A pick is the picked flag on a College object cached in a ProvinceCollege's college
 * list, and the confirm button gathers these flags into comma-joined id and name strings returned
 * through setResult. Static helpers at the end look up a college's name, badge, nation or province
 * by id.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.College;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickMultipleCollegesActivity extends NormalActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
	private ListView provinceListView,collegeListView;
	private EditText input_et;
	private TextView all_country_tv,inner_country_tv,mycollege_tv,out_country_tv,listname_tv;
	/**
	 * Backs the right pane while the search box is empty; it is cleared and refilled in place
	 * rather than replaced.
	 */
	private List<College> collegeList = new ArrayList<College>();
	/**
	 * Replaced as a whole by the worker thread in initLocalData; the search code reads it only
	 * after message 0 has set isGetAllCollege.
	 */
	private List<College> allCollegeList = new ArrayList<College>();
	/**
	 * Holds the text matches taken from allCollegeList and is rebuilt on each edit of the search
	 * box.
	 */
	private List<College> searchList = new ArrayList<College>();
	/**
	 * Entries of the left pane, which also cache the College objects whose picked flags the
	 * confirm button collects.
	 */
	private List<ProvinceCollege> provinceList = new ArrayList<ProvinceCollege>();
	private ProvinceAdapter provinceAdapter;
	private CollegeAdapter collegeAdapter;
	/**
	 * Set by message 0 once allCollegeList is loaded; until then edits of the search box only show
	 * a toast.
	 */
	private boolean isGetAllCollege = false;
	/**
	 * Set by message 5 after the nation download ends in any way, or is skipped when offline; it
	 * gates both buttons.
	 */
	private boolean isGetAllNations = false; 
	
	/**
	 * A no-argument Handler binds to the looper of the thread that creates it, here the main
	 * thread, so worker threads send codes here to do UI work: 0 means colleges loaded, 1, 2 and 3
	 * show toasts, 4 means sync writes are done, 5 means nations are done.
	 */
	private Handler mhandler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){
				isGetAllCollege = true;
			}else if(msg.what == 1){
				stopProcess();
				showCustomToast("未查询到匹配的数据");
			}else if(msg.what == 2){
				stopProcess();
				showCustomToast("未从本地库读取到数据");
			}else if (msg.what == 3){
				stopProcess();
				showCustomToast("未取到当前所在地信息");
			}else if(msg.what == 4){
				stopProcess();
				// Code 4 comes only after produceUpdateData has written every change, so the lists
				// are built from the updated tables.
				readProvinceCollegeDataFromSqlite();
			}else if(msg.what == 5){
				isGetAllNations = true;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_multiple_college_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		provinceListView = (ListView)findViewById(R.id.college_province);
		collegeListView = (ListView)findViewById(R.id.college_list);
		// Both panes share onItemClick, which tells them apart by the parent view's id.
		provinceListView.setOnItemClickListener(this);
		collegeListView.setOnItemClickListener(this);
		input_et = (EditText)findViewById(R.id.college_query_et);
		
		mycollege_tv = (TextView) findViewById(R.id.my_college_text);
		mycollege_tv.setOnClickListener(this);
		mycollege_tv.setTag(0);
		all_country_tv = (TextView) findViewById(R.id.all_country_text);
		all_country_tv.setOnClickListener(this);
		all_country_tv.setTag(1);
		inner_country_tv = (TextView) findViewById(R.id.college_in_country_selected_btn);
		inner_country_tv.setOnClickListener(this);
		inner_country_tv.setTag(2);
		out_country_tv = (TextView) findViewById(R.id.college_selected_btn);
		out_country_tv.setOnClickListener(this);
		out_country_tv.setTag(3);
		if(AppConstants.USERINFO.getCollegeId() != null && !"".equals(AppConstants.USERINFO.getCollegeId())){
			mycollege_tv.setVisibility(View.GONE);
		}else{
			mycollege_tv.setVisibility(View.GONE);
		}
		
		listname_tv = (TextView) findViewById(R.id.id_tv_listname);
		input_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An edit made before loading finishes is not searched later; the user must edit
				// again after message 0 arrives.
				if(!isGetAllCollege){//判断所有学校数据是否已加载
					ToastUtil.showL(context, "正在同步数据中，请稍后再试");
					return;
				}
				String str = s.toString();
				searchList.clear();
				// Non-empty text searches every active college and hides the province pane; empty
				// text restores collegeList and shows the pane again.
				if(!"".equals(str)){
					for (College college : allCollegeList) {
						// String.contains takes a CharSequence, so the Editable is matched
						// directly as a case-sensitive substring; a fragment found in 12 names
						// gives 12 rows and a header count of 12.
						if (college.getXxmc().contains(s)) {
							searchList.add(college);
						}
					}
					listname_tv.setText("所有高校查询匹配"+searchList.size()+"条");
					provinceListView.setVisibility(View.GONE);
					// A new adapter is built because the data source switches between searchList
					// and collegeList.
					collegeAdapter = new CollegeAdapter(context, searchList);
					collegeListView.setAdapter(collegeAdapter);
				}else{
					collegeAdapter = new CollegeAdapter(context, collegeList);
					collegeListView.setAdapter(collegeAdapter);
					provinceListView.setVisibility(View.VISIBLE);
				}
			}
		});
		// The province pane is filled by getUpdate's success path, either directly or through
		// message 4; if the sync is skipped or fails, the pane stays empty until the domestic
		// button is tapped.
		getUpdate();
		initLocalData(); //加载所有高校
		getCountryData();
		
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_college_text://我的大学
			// Returns the user's own college name, id and coordinates under the KEY_ extras.
			String name = getCollegeNameById(this, AppConstants.USERINFO.getCollegeId());
			Intent intent2 = new Intent();
			intent2.putExtra("KEY_COLLEGENAME", name);
			intent2.putExtra("KEY_COLLEGECODE",
					AppConstants.USERINFO.getCollegeId());
			intent2.putExtra("KEY_LATITUDE",AppConstants.USERINFO.getCollege().getXxwd());
			intent2.putExtra("KEY_LONGITUDE",AppConstants.USERINFO.getCollege().getXxjd());
			setResult(RESULT_OK, intent2);
			finish();
			break;
		case R.id.all_country_text://全部大学
			Intent intent = new Intent();
			// Uses the KEY_ extras with empty code and coordinates, while the confirm button below
			// returns ids and name extras instead.
			intent.putExtra("KEY_COLLEGENAME","全部大学");
			intent.putExtra("KEY_COLLEGECODE","");
			intent.putExtra("KEY_LATITUDE","");
			intent.putExtra("KEY_LONGITUDE","");
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.college_in_country_selected_btn://国内大学
			if(!isGetAllNations){//判断国家数据是否已同步
				ToastUtil.showL(context, "正在同步国家数据，请稍后再试");
				return;
			}
			// Rebuilds provinceList from the province table and selects the entry named by
			// AppConstants.currentProvince.
			readProvinceCollegeDataFromSqlite();
			break;
		case R.id.college_selected_btn://选定目标大学
			if(!isGetAllNations){//判断国家数据是否已同步
				ToastUtil.showL(context, "正在同步国家数据，请稍后再试");
				return;
			}
			// Picks are found only in the college lists cached on provinceList entries, walked
			// entry by entry in order.
			StringBuffer sbIds = new StringBuffer("");// 返回大学id
			StringBuffer sbNames = new StringBuffer("");// 返回大学名称
			if(provinceList!=null && provinceList.size()>0){
				for (ProvinceCollege provinceCollege : provinceList) {
					List<College> cList = provinceCollege.getCollegeList();
					if(cList!=null && cList.size()>0){
						for (College c : cList) {
							if(c.isPicked()){
								sbIds.append(c.getId()+",");
								sbNames.append(c.getXxmc()+",");
							}
						}
					}
				}
			}
			// No picked college returns empty ids and the all-colleges name.
			if(sbIds.toString().trim().equals("")){
				Intent intent3 = new Intent();
				intent3.putExtra("ids","");
				intent3.putExtra("name","全部大学");
				setResult(RESULT_OK,intent3);
			}else{
				Intent intent3 = new Intent();
				// Each append ends in a comma, so the last one is removed: ids 12 and 40 build
				// "12,40," and return "12,40".
				StringBuffer ids = !sbIds.toString().endsWith(",")?sbIds:sbIds.deleteCharAt(sbIds.length()-1);
				StringBuffer names = !sbNames.toString().endsWith(",")?sbNames:sbNames.deleteCharAt(sbNames.length()-1);
				intent3.putExtra("ids", ids.toString().trim());
				intent3.putExtra("name", names.toString().trim());
				setResult(RESULT_OK,intent3);
			}
			finish();
			break;
		default:
			break;
		}
	}
	
	private void getUpdate(){
		// The newest row by last_update_time is the sync watermark; an empty college table skips
		// the sync and builds no list.
		College lastUpdate = (College)dbHelper.searchLastUpdate(College.class,"last_update_time");
		if(lastUpdate != null){
			String lastUpdateTime = lastUpdate.getLastUpdateTime();
			if (NetworkState.hasInternet(this)) {
				showProcess();
				HttpUtils httpUtils = HttpTools.getHttpUtils();
				RequestParams params = HttpTools.getRequestParams();
				// userId is sent only when checkUserState reports a logged-in user.
				if (checkUserState()) {
					params.addQueryStringParameter("userId",
							AppConstants.TOKENINFO.getUserId());
				}
				params.addQueryStringParameter("lastUpdateTime", lastUpdateTime);
				httpUtils.send(HttpRequest.HttpMethod.GET,Config.GET_UPDATE_COLLEGE,params,
						new RequestCallBack<Object>() {
							@Override
							public void onStart() {
								setProcessMsg("同步数据");
							}
							@Override
							public void onSuccess(
									ResponseInfo<Object> responseInfo) {
								String str = responseInfo.result.toString();
								JSONObject jsonObj;
								try {
									jsonObj = new JSONObject(str);
									// Only code 200 carries a body array of changed colleges; any
									// other code shows the code and message and builds no list.
									if(jsonObj.optInt("code") == 200){
										JSONArray provinceJsonArray = jsonObj.getJSONArray("body");
										List<College> collegeList = JSONBuilder.getBuilder().jsonToObjects(provinceJsonArray.toString(), College.class);
										Log.i("info", "update: "+provinceJsonArray.toString());
										// Progress is stopped before produceUpdateData because
										// that method shows its own progress dialog.
										stopProcess();
										if (null!=collegeList && collegeList.size()!=0) {
											produceUpdateData(collegeList);
										}else{
											Log.i("info", "no new data  ..");
											// With no changes the existing tables are current, so
											// the lists are built at once.
											readProvinceCollegeDataFromSqlite();
										}
									}else{
										stopProcess();
										showCustomToast(jsonObj.optInt("code")+" "+jsonObj.optString("message"));
									}
								} catch (JSONException e) {
									stopProcess();
									e.printStackTrace();
								}
							}
							@Override
							public void onFailure(HttpException error,
									String msg) {
								stopProcess();
								Log.i("info", "update failed..");
							}
				});
			} else {
				Log.i("info", "no net to update..");
			}
		}else{
			Log.i("info", "Error! no data..");
		}
	}

	/**
	 * Runs on a worker thread: status 0 rows are updated, status 1 rows are deleted by id, and
	 * other statuses are ignored. initLocalData may have read allCollegeList before these writes
	 * land.
	 */
	public void produceUpdateData(final List<College> changelist) {
		showProcess();
		setProcessMsg("正在配置");
		new Thread(new Runnable() {
			@Override
			public void run() {
				for(College c : changelist){//更新本地表
					if(c.getStatus()==0){
						dbHelper.update(c);
					}else if(c.getStatus()==1){
						dbHelper.deleteCriteria(College.class, "id", c.getId());
					}
				}
				Log.i("info", "update done..");
				mhandler.sendEmptyMessage(4);
			}
		}).start();
	}
	
	private void getCountryData(){
		if(NetworkState.hasInternet(this)){
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			httpUtils.send(HttpRequest.HttpMethod.GET,Config.GET_ALL_NATION,params,new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String str = responseInfo.result.toString();
							JSONObject jsonObj;
							try {
								jsonObj = new JSONObject(str);
								if(jsonObj.optInt("code") == 200){
									JSONArray organized = jsonObj.getJSONArray("body");
									List<Nation> nationList = JSONBuilder.getBuilder().jsonToObjects(organized.toString(), Nation.class);
									if(nationList!=null && nationList.size()>0){
										// The table is dropped and saved again only when the
										// server returns at least one nation; otherwise the old
										// rows stay.
										dbHelper.drop(Nation.class);
										dbHelper.saveAll(nationList);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Sent after a parse error as well as after success, and also on
							// failure and when offline, so the buttons do not stay blocked.
							mhandler.sendEmptyMessage(5);
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							mhandler.sendEmptyMessage(5);
						}
			});
		}else{
			mhandler.sendEmptyMessage(5);
		}
	}
	
	public void initLocalData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The reference is assigned on the worker thread; message 0 then tells the main
				// thread it may read the list.
				allCollegeList = readCollegeDataFromSqlite();
				mhandler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	public List<College> readCollegeDataFromSqlite(){
		// Keeps status 0 rows and puts those with a sort_no first in that order, then those
		// without: sort_no 3, null and 1 come out as 1, 3, null.
		List<College> colleges = dbHelper.searchWithSelector(Selector.from(College.class).where("status","=",0).orderBy("(case when sort_no is null then 1  when sort_no is not null then 0 end), sort_no"));
		return colleges;
	}
	
	/**
	 * Lists every nation except id 1 that has colleges, as left entries, then shows the colleges
	 * of the first nation.
	 */
	public void readForeignNationInfoFromSqlite(){
		List<Nation> nationList = dbHelper.searchWithSelector(Selector.from(Nation.class).where("id","!=",1).and("collegeCount", ">", 0).orderBy("sort_no"));
		if(nationList!=null && nationList.size()>0){
			provinceList.clear();
			for (Nation n : nationList) {
				ProvinceCollege provinceCollege = new ProvinceCollege();
				// The -10000 id tells onItemClick to query by nation; the nation id itself is
				// stored in provinceCode.
				provinceCollege.setId("-10000");
				provinceCollege.setProvinceCode(n.getId()+"");
				provinceCollege.setProvinceName(n.getName());
				provinceCollege.setCount(n.getCollegeCount());
				provinceList.add(provinceCollege);
			}
			provinceAdapter = new ProvinceAdapter(context, provinceList);
			provinceListView.setAdapter(provinceAdapter);
			getCollegesByNationId(provinceList.get(0).getProvinceCode());
		}
	}
	
	public void getCollegesByNationId(String nationId){
		// Unlike the province query, this one has no status filter, and its result is not cached
		// on any provinceList entry.
		List<College> colleges = dbHelper.searchWithSelector(Selector.from(College.class).where("nation_id","=",nationId).orderBy("sort_no"));
		if(colleges!=null && colleges.size()>0){
			collegeList.clear();
			collegeList.addAll(colleges);
			collegeAdapter = new CollegeAdapter(context, collegeList);
			collegeListView.setAdapter(collegeAdapter);
		}else{
			mhandler.sendEmptyMessage(1);
		}
	}
	
	private void readProvinceCollegeDataFromSqlite(){
		// A made-up first entry with code -1 stands for all colleges.
		ProvinceCollege all_college = new ProvinceCollege();
		all_college.setProvinceCode("-1");
		all_college.setProvinceName("全部大学");
		provinceList.clear();
		provinceList.add(0, all_college);
		
		List<ProvinceCollege> provinceList1 = dbHelper.search(ProvinceCollege.class);
		if(provinceList1 != null){
			provinceList.addAll(provinceList1);
		}
		
		// Despite its name this holds a province code; it stays empty when no entry matches the
		// current province, and is passed on as is.
		String selectCollegeId = "";
		if(provinceList.size()>0){
			provinceAdapter = new ProvinceAdapter(context, provinceList);
			provinceListView.setAdapter(provinceAdapter);
			for(int i = 0;i<provinceList.size();i++){
				if(provinceList.get(i).getProvinceName().equals(AppConstants.currentProvince)){
					selectCollegeId = provinceList.get(i).getProvinceCode();
					// Highlights and scrolls to the matching entry so the default province is
					// visible.
					provinceAdapter.setSelectItem(i);
					provinceListView.setSelection(i);
					provinceAdapter.notifyDataSetChanged();
					break;	
				}
			}
			//默认选中当前所在省份
			findCollegesByProvinceId(selectCollegeId);
		}
	}
	
	
	
	private void findCollegesByProvinceId(String selectCollegeId){
		// Code -1 shows one placeholder row with an empty id; tapping it in onItemClick returns
		// the all-colleges result at once.
		if("-1".equals(selectCollegeId)){
			//参数为-1时只显示“全部大学”一项
			College college = new College();
			college.setXxmc("全部大学");
			college.setId("");
			List<College> cList = new ArrayList<College>();
			cList.add(0, college);
			provinceList.get(0).setCollegeList(cList);
			collegeList.clear();
			collegeList.addAll(cList);
			collegeAdapter = new CollegeAdapter(context, collegeList);
			collegeListView.setAdapter(collegeAdapter);
		}else{
			String collegeIdTen = "";
			//按省份代码前两位匹配行政区划码
			if(!"".equals(selectCollegeId)){
				// SQL LIKE matches any single character with each underscore, so province code
				// 110000 gives "11____", which matches six-character codes such as 110108.
				collegeIdTen = selectCollegeId.substring(0, 2)+"____";
			}
			List<College> colleges = dbHelper.searchWithSelector(
					Selector.from(College.class).where(WhereBuilder.b("status", "=", 0))
					.and("xzqhm", "like", collegeIdTen)
					.orderBy("(case when sort_no is null then 1  when sort_no is not null then 0 end), sort_no"));
			// The result is cached on each entry whose code has the same first two digits, so a
			// later tap on that entry reuses these objects and their picked flags instead of
			// querying again.
			if(colleges!=null ){
				List<College> cList = new ArrayList<College>();
				cList.addAll(colleges);
				for(ProvinceCollege pc : provinceList){
					// Every provinceCode needs at least two characters or substring throws; the
					// placeholder "-1" gives "-1____", which matches no real province.
					String str = pc.getProvinceCode().substring(0,2)+"____";
					if(str.equals(collegeIdTen)){
						pc.setCollegeList(cList);
					}
				}
				collegeList.clear();
				collegeList.addAll(cList);
				collegeAdapter = new CollegeAdapter(context, collegeList);
				collegeListView.setAdapter(collegeAdapter);
			}else{
				mhandler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	public void back(View view){
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.college_province:
			provinceAdapter.setSelectItem(position);
			provinceAdapter.notifyDataSetChanged();
			// A cached non-empty list is shown directly; only an entry with no list, or an empty
			// one, triggers a query.
			List<College> cl = provinceList.get(position).getCollegeList();
			if(cl!=null && cl.size()>0){
				collegeAdapter = new CollegeAdapter(this, cl);
				collegeListView.setAdapter(collegeAdapter);
				collegeList.clear();
				collegeList.addAll(cl);
			}else{
				if("-10000".equals(provinceList.get(position).getId())){
					//国外国家条目的id为-10000，国家id记在provinceCode上
					//点击国外每个国家，根据国家id获取下面的所有大学
					getCollegesByNationId(provinceList.get(position).getProvinceCode());
				}else{
					//点击每个省，根据id获取所有包含该省id的大学
					findCollegesByProvinceId(provinceList.get(position).getProvinceCode());
				}
			}
			break;
		case R.id.college_list:
			//切换该大学的选中状态
			College c = (College) collegeAdapter.getItem(position);
			boolean picked = c.isPicked();
			for(ProvinceCollege pc : provinceList){
				List<College> cl1 = pc.getCollegeList();
				if(cl1!=null && cl1.size()>0){
					for(College c1 : cl1){
						if(c.getId().equals(c1.getId())){
							c1.setPicked(!picked);
						}
					}
				}
			}
			collegeAdapter.notifyDataSetChanged();
			// An empty or null id marks the all-colleges placeholder, which ends the picker at
			// once.
			if(c.getId() == null || c.getId().equals("")){
				Intent intent3 = new Intent();
				intent3.putExtra("ids","");
				intent3.putExtra("name","全部大学");
				setResult(RESULT_OK, intent3);
				finish();
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * These static helpers return an empty string when no row has the given id.
	 */
	public static String getCollegeBadgeById(Context context , String collegeId){
		College college= (College) DbHelper.getInstance(context).searchOneByConditionEquals(College.class, "id",collegeId);
		return college!=null?college.getBadge():"";
	}
	
	public static String getCollegeNameById(Context context , String collegeId){
		College college= (College) DbHelper.getInstance(context).searchOneByConditionEquals(College.class, "id",collegeId);
		return college!=null?college.getXxmc():"";
	}
	
	public static String getNationNameById(Context context , String nationId){
		Nation nation = (Nation)DbHelper.getInstance(context).searchOneByConditionEquals(Nation.class, "id", nationId);
		return nation!=null?nation.getName():"";
	}
	
	/**
	 * The college row must exist, because getNationId is called on the lookup result without a
	 * check.
	 */
	public static String getNationNameByCollegeId(Context context , String collegeId){
		College college = (College) DbHelper.getInstance(context).searchOneByConditionEquals(College.class, "id",collegeId);
		int nationId = college.getNationId();
		return getNationNameById(context , nationId+"");
	}
	
	/**
	 * Nation id 1 is looked up in the province table by xzqhm's first two digits padded with 0000,
	 * so 110108 becomes 110000; any other nation id returns the nation's name.
	 */
	public static String getProvinceNameByCollegeId(Context context , String collegeId){
		DbHelper dbHelper = DbHelper.getInstance(context);
		College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id",collegeId);
		int nationId = college.getNationId();
		String xzqhm = college.getXzqhm();
		if(xzqhm != null && !"".equals(xzqhm)){
			xzqhm = xzqhm.substring(0, 2)+"0000";
		}
		String provinceName = "";
		if(nationId != 1){
			provinceName = getNationNameById(context , nationId+"");
		}else{
			ProvinceCollege provinceCollege = (ProvinceCollege) dbHelper.searchOneByConditionEquals(ProvinceCollege.class, "provinceCode",xzqhm);
			if(provinceCollege != null){
				provinceName = provinceCollege.getProvinceName();
			}
		}
		return provinceName;
	}
	
	
	public class ProvinceAdapter extends BaseAdapter{
		public List<ProvinceCollege> adapterList;
		public LayoutInflater inflater = null;
		/**
		 * The row at this position is drawn white and every other row grey.
		 */
		public int selectPosition = 0;
		
		public void setSelectItem(int position){
			selectPosition = position;
		}
		
		public ProvinceAdapter(Context context,List<ProvinceCollege> list) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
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
			// Rows are recycled, so both background branches are set to keep an old highlight from
			// sticking.
			if (convertView==null) {
				convertView = inflater.inflate(R.layout.layout_college_list_item, null);
			}
			TextView textView  = ((TextView)convertView.findViewById(R.id.collegelist_item_name));
			textView.setText(adapterList.get(position).getProvinceName());
			textView.setTag(adapterList.get(position).getId());
			if(selectPosition==position){
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			}
			else{
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
			return convertView;
		}
	}
	
	
	public class CollegeAdapter extends BaseAdapter{
		public List<College> adapterList;
		public LayoutInflater inflater = null;
		public CollegeAdapter adapter;
		public CollegeAdapter(Context context,List<College> list) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
			adapter = this;
		}
		
		public List<College> getAdapterList(){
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView==null) {
				convertView = inflater.inflate(R.layout.layout_college_list_item, null);
			}
			TextView nameView  = (TextView)convertView.findViewById(R.id.collegelist_item_name);
			CircleImageView badgeView  = (CircleImageView)convertView.findViewById(R.id.collegelist_item_image);
			ImageView is985View  = (ImageView)convertView.findViewById(R.id.is985);
			ImageView is211View  = (ImageView)convertView.findViewById(R.id.is211);
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
			// Every view property is set in both branches because a recycled row may still show
			// the values of another college.
			badgeView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(adapterList.get(position).getBadge(),badgeView, App.getImageLoaderDisplayOpition());
			nameView.setText(adapterList.get(position).getXxmc());
			nameView.setTag(adapterList.get(position).getId());
			if(adapterList.get(position).isXx985gcyxzk()){
				is985View.setVisibility(View.VISIBLE);
			}else{
				is985View.setVisibility(View.GONE);
			}
			if(adapterList.get(position).isXx211gczk()){
				is211View.setVisibility(View.VISIBLE);
			}else{
				is211View.setVisibility(View.GONE);
			}
			// The checkbox is shown only for picked colleges and acts as the pick marker.
			if(adapterList.get(position).isPicked()){
				checkBox.setVisibility(View.VISIBLE);
				checkBox.setChecked(true);
			}else{
				checkBox.setVisibility(View.GONE);
				checkBox.setChecked(false);
			}
			return convertView;
		}
	}
}
