/*
 * Lets the user pick a college from a server-supplied list and returns the choice to the calling
 * screen as a result Intent. onCreate wires three list views and four tab labels, then initAllData
 * downloads every college grouped by region into chinaCollegeList and foreignCollegeList, and
 * flattens them into allCollegeList for searching. The tab handlers copy one of those groups into
 * provinceList, and findCollegesByProvinceId fills collegeList for the selected region. Typing in
 * the search box swaps the two-pane view for a filtered list. Tapping a college fetches its
 * campuses and either shows a campus dialog, returns a result, or shows a message.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeDisplay;
import com.brabeno.app.model.ProvinceCollegeVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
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

public class SelectCollegeForServiceHallActivity extends NormalActivity
implements AdapterView.OnItemClickListener,View.OnClickListener{
	/**
	 * The province and college lists form the side-by-side browse view; searchListView replaces
	 * both while the search box holds text.
	 */
	private ListView provinceListView,collegeListView;
	private ListView searchListView;
	private ProvinceAdapter provinceAdapter;
	private CollegeAdapter collegeAdapter;
	/**
	 * Holds the REQUESTFROM extra read in onCreate; it stays 0 when the caller did not supply one.
	 */
	private int fromcode = 0;// 请求来源
	public static final String REQUESTFROM = "REQUESTFROM";
	/**
	 * Every college from both region groups, filled by initAllData; the search filter scans only
	 * this list.
	 */
	private List<CollegeDisplay> allCollegeList = new ArrayList<CollegeDisplay>();
	/**
	 * Region groups as parsed from the "china" and "foreign" arrays of the response; the tab
	 * handlers copy from these and never change them.
	 */
	private List<ProvinceCollegeVo> chinaCollegeList = new ArrayList<ProvinceCollegeVo>();
	private List<ProvinceCollegeVo> foreignCollegeList = new ArrayList<ProvinceCollegeVo>();
	/**
	 * Backing list of whichever ProvinceAdapter is current; the read methods refill this same
	 * instance, so any adapter built on it sees the change after notifyDataSetChanged.
	 */
	private List<ProvinceCollegeVo> provinceList = new ArrayList<ProvinceCollegeVo>();
	/**
	 * Backing list of collegeAdapter; findCollegesByProvinceId clears and refills it in place
	 * rather than replacing it.
	 */
	private List<CollegeDisplay> collegeList = new ArrayList<CollegeDisplay>();
	/**
	 * Backing list of searchAdapter, rebuilt on every non-empty edit of the search box.
	 */
	private List<CollegeDisplay> searchList = new ArrayList<CollegeDisplay>();
	private EditText input_et;
	private TextView mycollege_tv,all_country_tv,inner_country_tv,out_country_tv;
	private SearchAdapter searchAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_college_service_hall);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		fromcode = getIntent().getIntExtra(REQUESTFROM, 0);

		provinceListView = (ListView) findViewById(R.id.college_province);
		collegeListView = (ListView) findViewById(R.id.college_list);
		searchListView = (ListView) findViewById(R.id.search_list);
		// Each adapter is given a field list by reference, so later code updates the screen by
		// mutating these lists and notifying the adapter.
		provinceAdapter = new ProvinceAdapter(context, provinceList);
		provinceListView.setAdapter(provinceAdapter);
		collegeAdapter = new CollegeAdapter(context, collegeList);
		collegeListView.setAdapter(collegeAdapter);
		searchAdapter = new SearchAdapter(context, searchList);
		searchListView.setAdapter(searchAdapter);
		provinceListView.setOnItemClickListener(this);
		collegeListView.setOnItemClickListener(this);
		searchListView.setOnItemClickListener(this);
		
		input_et = (EditText) findViewById(R.id.college_query_et);
		mycollege_tv = (TextView) findViewById(R.id.my_college_text);
		mycollege_tv.setOnClickListener(this);
		// The tags 0 to 3 are what setCheckedItemBackground switches on, so each label's tag must
		// match its case there.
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
		// Highlights the domestic tab at start, matching initAllData, which ends by showing the
		// domestic groups.
		setCheckedItemBackground(inner_country_tv);
		// The "my college" tab is shown only when the user has a non-empty college id, because its
		// click handler builds the result from that id and the user's college record.
		if(AppConstants.USERINFO.getCollegeId() == null || "".equals(AppConstants.USERINFO.getCollegeId())) {
			mycollege_tv.setVisibility(View.GONE);
		}else {
			mycollege_tv.setVisibility(View.VISIBLE);
		}
		input_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text rebuilds searchList from scratch. The match is a
				// case-sensitive substring test on each college's name, so typing "北京" keeps every
				// college whose name contains those two characters anywhere.
				if(!"".equals(s.toString())) {
					searchList.clear();
					for(CollegeDisplay college : allCollegeList) {
						if(college.getXxmc().contains(s)) {
							searchList.add(college);
						}
					}
					searchAdapter.notifyDataSetChanged();
					provinceListView.setVisibility(View.GONE);
					collegeListView.setVisibility(View.GONE);
					searchListView.setVisibility(View.VISIBLE);
				}else {
					provinceListView.setVisibility(View.VISIBLE);
					collegeListView.setVisibility(View.VISIBLE);
					searchListView.setVisibility(View.GONE);
				}
			}
		});
		// Called last, so the adapters and views it updates in its callback are already set up.
		initAllData();
	}
	private void setCheckedItemBackground(TextView tv){
		// Reads the numeric tag set in onCreate and gives the rounded background to that label
		// alone, making the other three transparent; a tag outside 0 to 3 changes nothing.
		int tag = Integer.parseInt(tv.getTag().toString());
		switch (tag) {
		case 0:
			mycollege_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			all_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			inner_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			out_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			break;
		case 1:
			all_country_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			mycollege_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			inner_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			out_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			break;

		case 2:
			inner_country_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			mycollege_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			all_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			out_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			break;
		case 3:
			out_country_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			mycollege_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			all_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			inner_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab reloads provinceList from the matching cached group and then clears the search
		// box; setting the text to "" runs afterTextChanged, which brings the browse panes back
		// into view.
		case R.id.college_in_country_selected_btn:
			setCheckedItemBackground(inner_country_tv);
			readProvinceCollegeData();
			input_et.setText("");
			break;
		case R.id.college_selected_btn :			//国家
			setCheckedItemBackground(out_country_tv);
			readForeignInfo();
			input_et.setText("");
			break;
		// Returns the user's own college at once, with no campus lookup or access check; onCreate
		// hides this label when the user has no college id.
		case R.id.my_college_text:
			setCheckedItemBackground(mycollege_tv);
			//学校选择完了
			String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
			Intent intent = new Intent();
			intent.putExtra("KEY_COLLEGENAME", collegeName);
			intent.putExtra("KEY_COLLEGECODE", AppConstants.USERINFO.getCollegeId());
			intent.putExtra("KEY_LATITUDE", AppConstants.USERINFO.getCollege().getXxwd());// 纬度
	        intent.putExtra("KEY_LONGITUDE", AppConstants.USERINFO.getCollege().getXxjd());// 经度
			this.setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 初始化所有学校列表的数据
	 */
	public void initAllData(){
		// Without a connection, only a toast is shown and no request is made, so all lists stay
		// empty.
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http=HttpTools.getHttpUtils();
			RequestParams param=HttpTools.getRequestParams();
			// The user id is sent only when checkUserState() is true; the "type" parameter is
			// always "1".
			if(checkUserState()) {
				param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			}
			param.addQueryStringParameter("type", "1");
			http.send(HttpRequest.HttpMethod.GET, Config.GET_HOME_PAGE_SELECT_COLLEGE,param,new RequestCallBack<Object>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String json=responseInfo.result.toString();
					try {
						JSONObject respnse=new JSONObject(json);
						int code=respnse.optInt("code");
						if(code==200){
							JSONObject body = respnse.getJSONObject("body");
							// allCollegeList is cleared once before both groups are read, so the
							// search data holds one copy of each group after every successful
							// load.
							allCollegeList.clear();
							if(body.has("china")){
								JSONArray china=body.getJSONArray("china");
								List<ProvinceCollegeVo> list=JSONBuilder.getBuilder().jsonToObjects(china.toString(),ProvinceCollegeVo.class);
								chinaCollegeList.clear();
								if(list!=null&&list.size()>0){
									chinaCollegeList.addAll(list);
									for(ProvinceCollegeVo college : chinaCollegeList) {
										// Appends each region's colleges, so search covers
										// domestic and foreign colleges together whichever tab is
										// showing.
										allCollegeList.addAll(college.getCollegeList());
									}
								}
							}
							if(body.has("foreign")){
								JSONArray foreign=body.getJSONArray("foreign");
								List<ProvinceCollegeVo> list=JSONBuilder.getBuilder().jsonToObjects(foreign.toString(),ProvinceCollegeVo.class);
								foreignCollegeList.clear();
								if(list!=null&&list.size()>0){
									foreignCollegeList.addAll(list);
									for(ProvinceCollegeVo college : foreignCollegeList) {
										allCollegeList.addAll(college.getCollegeList());
									}
								}
							}
							
							// The domestic view is shown after every successful load, which
							// matches the tab highlighted in onCreate.
							readProvinceCollegeData();
							stopProcess();
						}else{
							// A code other than 200 leaves the lists as they were and shows the
							// code with the server's message.
							stopProcess();
							showCustomToast(code+" "+respnse.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// On a network failure only the progress indicator is stopped and a log line
					// written; the user sees no message.
					stopProcess();
					Log.i("info", "update failed..");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	/**
	 * 初始化学校列表的数据
	 */
	public void readForeignInfo() {
		// Emptying the list and notifying first clears the province pane, so an empty foreign
		// group leaves no stale rows.
		provinceList.clear();
		provinceAdapter.notifyDataSetChanged();
		provinceList.addAll(foreignCollegeList);
		// If there are no foreign groups, the college pane is also emptied, because
		// findCollegesByProvinceId would read index 0 of an empty list.
		if (provinceList.size() > 0) {
			//省
			provinceAdapter = new ProvinceAdapter(context, provinceList);
			provinceListView.setAdapter(provinceAdapter);
			// Foreign groups always open on the first entry, with no location marker (-1), because
			// the location matching in readProvinceCollegeData applies only to domestic provinces.
			provinceAdapter.setSelectItem(0);// 设置默认初始选中
			provinceAdapter.setLocateAt(-1);// 设置默认不定位
			provinceListView.setSelection(0);
			provinceAdapter.notifyDataSetChanged();
			//院校列表
			findCollegesByProvinceId("");
		}else {
			// With no groups to show, the college pane is emptied too, so it never lists colleges
			// from the previous tab.
			collegeList.clear();
			collegeAdapter.notifyDataSetChanged();
		}
	}
	private void readProvinceCollegeData() {
		// Same refresh pattern as readForeignInfo, using the domestic groups.
		provinceList.clear();
		provinceAdapter.notifyDataSetChanged();
		provinceList.addAll(chinaCollegeList);
		if (provinceList.size() > 0) {
			//省
			provinceAdapter = new ProvinceAdapter(context, provinceList);
			provinceListView.setAdapter(provinceAdapter);
			//院校
			int index=0;
			String provinceCode = "";
			for(; index<provinceList.size();index++){
				if(provinceList.get(index).getProvinceName().equals(AppConstants.currentProvince)){
					provinceCode = provinceList.get(index).getProvinceCode();
					provinceAdapter.setSelectItem(index);// 设置默认初始选中
					provinceAdapter.setLocateAt(index);// 设置默认定位
					provinceListView.setSelection(index);
					provinceAdapter.notifyDataSetChanged();
					break;
				}
			}
			// When no name matches, provinceCode is still "", so the first province's colleges
			// load; the new adapter's defaults (select 0, locate -1) highlight row 0 with no icon,
			// which agrees with that.
			findCollegesByProvinceId(provinceCode);
		} else {
			collegeList.clear();
			collegeAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Rebuilds collegeList in place, then notifies collegeAdapter once at the end.
	 */
	private void findCollegesByProvinceId(String provinceCode) {
		this.collegeList.clear();
		// A non-empty code gathers the colleges of every group with that code, so two groups
		// sharing a code are shown merged.
		if(!"".equals(provinceCode)){
			for(ProvinceCollegeVo college : provinceList){
				if(college.getProvinceCode().equals(provinceCode)){
					this.collegeList.addAll(college.getCollegeList());
				}
			}
		}else{
			// An empty code means "first group". This needs provinceList to be non-empty, which
			// both read methods check before calling.
			this.collegeList.addAll(provinceList.get(0).getCollegeList());
		}
		
		collegeAdapter.notifyDataSetChanged();
	}
	@Override
	public void back(View view) {
		this.finish();
	}

	// 省
	public class ProvinceAdapter extends BaseAdapter {
		/**
		 * The inflater comes from the context passed in; adapterList is the list given by the
		 * caller, not a copy.
		 */
		public LayoutInflater inflater = null;
		public List<ProvinceCollegeVo> adapterList;
		public int selectPosition = 0;// 选中的位置 默认为0
        public int locPosition = -1;// 定位的位置  默认为-1 即不存在

		public ProvinceAdapter(Context ctx, List<ProvinceCollegeVo> list) {
			inflater = LayoutInflater.from(ctx);
			this.adapterList = list;
		}

		public void setSelectItem(int selectItem) {
			this.selectPosition = selectItem;
		}
		// 设置定位位置
		public void setLocateAt(int locateAt) {
			locPosition = locateAt;
		}
		public int getCount() {
			return adapterList.size();
		}

		public Object getItem(int position) {
			return adapterList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are reused through the ViewHolder in the view tag, so every branch below must set
		 * each view's state, including hiding views, or a recycled row keeps its old look.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {// 省
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.layout_province_list_item, null);
				holder.provinceName = (TextView) convertView
						.findViewById(R.id.collegelist_item_name);
				holder.info = (TextView) convertView
						.findViewById(R.id.collegelist_item_info);
				holder.locate = (ImageView) convertView
						.findViewById(R.id.locate_ico);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.provinceName.setText(adapterList.get(position).getProvinceName());
			// The province code is kept on the name view as its tag; click handling reads the code
			// from provinceList instead.
			holder.provinceName.setTag(adapterList.get(position).getProvinceCode());
			// The count is shown in parentheses only when it is above zero. For example, 5 shows
			// "(5)", and 0 hides the label.
			int num = adapterList.get(position).getDataCount();//已开通校区的数量
			if (num > 0) {
				holder.info.setVisibility(View.VISIBLE);
				holder.info.setText("("+num+")");
			} else {
				holder.info.setVisibility(View.GONE);
			}
			// The selected row gets a white background and all others "#eeeeee", so one row stands
			// out after each notifyDataSetChanged.
			if (selectPosition == position) {// 是否点击过
				convertView.setBackgroundColor(getResources().getColor(R.color.white));// 设置背景颜色
			} else {
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
			// The locate icon appears only on the row equal to locPosition; -1 matches no row, so
			// no icon is shown.
			if (locPosition == position) {// 是否定位
				holder.locate.setVisibility(View.VISIBLE);
			} else {
				holder.locate.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Caches the row's child views so reused rows skip findViewById.
		 */
		class ViewHolder {
			TextView provinceName;
			TextView info;
			ImageView locate;
		}

	}
	// 院校列表
	public class CollegeAdapter extends BaseAdapter {
		/**
		 * The adapter field just points back to this instance.
		 */
		public LayoutInflater inflater = null;
		public List<CollegeDisplay> adapterList;
		public CollegeAdapter adapter;

		public CollegeAdapter(Context ctx, List<CollegeDisplay> list) {
			inflater = LayoutInflater.from(ctx);
			adapterList = list;
			adapter = this;
		}

		public List<CollegeDisplay> getAdapterList() {
			return adapterList;
		}

		public int getCount() {
			return adapterList.size();
		}

		public Object getItem(int position) {
			return adapterList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds one college row. The name color and the "已开通" label depend on both the college
		 * flag and the campus count, as traced below.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(
						R.layout.layout_college_list_item_1, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.collegelist_item_name);
				holder.collegeIcon = (CircleImageView) convertView
						.findViewById(R.id.collegelist_item_image);
				holder.info = (TextView) convertView
						.findViewById(R.id.collegelist_item_info);
				holder.hadNum = (TextView) convertView
						.findViewById(R.id.collegelist_item_count);
				holder.got_data_layout = (LinearLayout) convertView
						.findViewById(R.id.had_data_layout);
				holder.collegeTypeIcon985 = (ImageView) convertView
						.findViewById(R.id.is985);
				holder.collegeTypeIcon211 = (ImageView) convertView
						.findViewById(R.id.is211);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.collegeIcon.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(adapterList.get(position).getBadge(),
					holder.collegeIcon, App.getImageLoaderDisplayOpition());
			holder.name.setText(adapterList.get(position).getXxmc());
			// The college id is stored as the name view's tag; click handling reads the item from
			// adapterList instead.
			holder.name.setTag(adapterList.get(position).getCollegeId());

			// The 985 and 211 badges each show only when their field equals exactly 1; any other
			// value hides them, so reused rows are reset.
			if (adapterList.get(position).getXx985gcyxzk() == 1) {
				holder.collegeTypeIcon985.setVisibility(View.VISIBLE);
			}else {
				holder.collegeTypeIcon985.setVisibility(View.GONE);
			}

			if (adapterList.get(position).getXx211gczk() == 1) {
				holder.collegeTypeIcon211.setVisibility(View.VISIBLE);
			}else {
				holder.collegeTypeIcon211.setVisibility(View.GONE);
			}
			// When the college has data, the name is dark and the label is shown; a campus count
			// of 3 adds "(3)", while a count of 0 adds nothing.
			if(adapterList.get(position).isHadData()) {
				holder.got_data_layout.setVisibility(View.VISIBLE);
				holder.info.setText("已开通");
				holder.name.setTextColor(Color.parseColor("#1c213d"));
				holder.hadNum.setText(
						adapterList.get(position).getCampusHadDataCount() > 0
						?
						"(" + adapterList.get(position).getCampusHadDataCount() + ")"
						:
						"");
			}else {
				// When the college has no data, the name is grey. The label still appears when
				// some campuses have data: a count of 2 gives "已开通(2)", and a count of 0 hides the
				// whole block and blanks both texts.
				holder.name.setTextColor(Color.parseColor("#999999"));
				if(adapterList.get(position).getCampusHadDataCount() > 0) {
					holder.got_data_layout.setVisibility(View.VISIBLE);
					holder.info.setText("已开通");
					holder.hadNum.setText("(" + adapterList.get(position).getCampusHadDataCount() + ")");
				}else {
					holder.got_data_layout.setVisibility(View.GONE);
					holder.info.setText("");
					holder.hadNum.setText("");
				}
			}
			return convertView;
		}

		class ViewHolder {
			TextView name;
			CircleImageView collegeIcon;
			TextView info;
			TextView hadNum;
			LinearLayout got_data_layout;
			ImageView collegeTypeIcon985;
			ImageView collegeTypeIcon211;
		}

	}
	/**
	 * Renders search results with the same row layout and the same status rules as CollegeAdapter,
	 * over searchList.
	 */
	public class SearchAdapter extends BaseAdapter{
		public SearchAdapter(Context ctx, List<CollegeDisplay> list) {
			inflater = LayoutInflater.from(ctx);
			adapterList = list;
			adapter = this;
		}

		public List<CollegeDisplay> getAdapterList() {
			return adapterList;
		}
		
		/**
		 * Field initializers run before the constructor body wherever they appear in the class, so
		 * these null defaults do not undo the assignments made in the constructor.
		 */
		public LayoutInflater inflater = null;
		public List<CollegeDisplay> adapterList;
		public SearchAdapter adapter;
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
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHolder holder=null;
			View view = null;
			// A new row is inflated only when there is no view to reuse; otherwise the passed view
			// and its cached holder are used, and every field below is reset for this position.
			if(contentView==null){
				view=inflater.inflate(R.layout.layout_college_list_item_1,null);
				holder=new ViewHolder();
				holder.name =(TextView) view.findViewById(R.id.collegelist_item_name);
				holder.collegeIcon = (CircleImageView) view.findViewById(R.id.collegelist_item_image);
				holder.info =(TextView) view.findViewById(R.id.collegelist_item_info);
				holder.got_data_layout = (LinearLayout) view.findViewById(R.id.had_data_layout);
				holder.collegeTypeIcon985 = (ImageView) view.findViewById(R.id.is985);
				holder.collegeTypeIcon211 = (ImageView) view.findViewById(R.id.is211);
				holder.hadNum = (TextView) view.findViewById(R.id.collegelist_item_count);
				view.setTag(holder);
			}else{
				holder=(ViewHolder)contentView.getTag();
				view=contentView;
			}
			holder.collegeIcon.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(adapterList.get(position).getBadge(),
					holder.collegeIcon,App.getImageLoaderDisplayOpition());
			holder.name.setText(adapterList.get(position).getXxmc());
			holder.name.setTag(adapterList.get(position).getCollegeId());
			
		
			if (adapterList.get(position).getXx985gcyxzk() == 1) {
				holder.collegeTypeIcon985.setVisibility(View.VISIBLE);
			}else {
				holder.collegeTypeIcon985.setVisibility(View.GONE);
			}
			
			if (adapterList.get(position).getXx211gczk() == 1) {
				holder.collegeTypeIcon211.setVisibility(View.VISIBLE);
			}else {
				holder.collegeTypeIcon211.setVisibility(View.GONE);
			}
			// Same status rules as CollegeAdapter.getView: dark name with optional "(n)" when the
			// college has data, otherwise a grey name with the label shown only when the campus
			// count is above zero.
			if(adapterList.get(position).isHadData()) {
				holder.got_data_layout.setVisibility(View.VISIBLE);
				holder.info.setText("已开通");
				holder.name.setTextColor(Color.parseColor("#1c213d"));
				holder.hadNum.setText(
						adapterList.get(position).getCampusHadDataCount() > 0
						?
						"(" + adapterList.get(position).getCampusHadDataCount() + ")"
						:
						"");
			}else {
				holder.name.setTextColor(Color.parseColor("#999999"));
				if(adapterList.get(position).getCampusHadDataCount() > 0) {
					holder.got_data_layout.setVisibility(View.VISIBLE);
					holder.info.setText("已开通");
					holder.hadNum.setText("(" + adapterList.get(position).getCampusHadDataCount() + ")");
				}else {
					holder.got_data_layout.setVisibility(View.GONE);
					holder.info.setText("");
					holder.hadNum.setText("");
				}
			}
			
			return view;
		}
			class ViewHolder {
				TextView name;
				CircleImageView collegeIcon;
				TextView info;
				TextView hadNum;
				LinearLayout got_data_layout;
				ImageView collegeTypeIcon985;
				ImageView collegeTypeIcon211;
			}
			
	}
	// 院校校区列表
	public class CollegeSelectAdapter extends BaseAdapter {
		/**
		 * Backs the campus dialog. Its list is built in getIsolateCampusesByCollegeId, with the
		 * tapped college first and its campuses after it.
		 */
		public LayoutInflater inflater = null;
		public List<CollegeDisplay> adapterList;
		public CollegeSelectAdapter adapter;

		public CollegeSelectAdapter(Context ctx, List<CollegeDisplay> list) {
			inflater = LayoutInflater.from(ctx);
			this.adapterList = list;
			this.adapter = this;
		}

		public List<CollegeDisplay> getAdapterList() {
			return this.adapterList;
		}

		public int getCount() {
			return this.adapterList.size();
		}

		public Object getItem(int position) {
			return this.adapterList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Unlike the other college rows, this one shows the badge image and marks separately
		 * listed campuses.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.layout_college_campus_list_item_choice, null);
				holder.collegeName = (TextView) convertView
						.findViewById(R.id.collegelist_item_name);
				holder.campusName = (TextView) convertView
						.findViewById(R.id.collegelist_item_campus_name);
				holder.isHadData = (TextView) convertView.findViewById(R.id.isHadData);
				holder.collegeIcon = (CircleImageView) convertView
						.findViewById(R.id.collegelist_item_image);
				holder.isIsolate = (ImageView) convertView
						.findViewById(R.id.isIsolate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.collegeIcon.setVisibility(View.VISIBLE);
			CollegeDisplay collegeDisplay = adapterList.get(position);
			ImageLoader.getInstance().displayImage(collegeDisplay.getBadge(),
					holder.collegeIcon, App.getImageLoaderDisplayOpition());
			holder.collegeName.setText(collegeDisplay.getXxmc());
			holder.collegeName.setTag(collegeDisplay.getCollegeId());
			// A campus with ifIndependent equal to 1 shows its own name on the second line and its
			// parent's name, looked up from parentId, on the first line, along with the isolate
			// icon.
			if (adapterList.get(position).getIfIndependent() == 1) {
				holder.isIsolate.setVisibility(View.VISIBLE);
				holder.campusName.setVisibility(View.VISIBLE);
				holder.campusName.setText(collegeDisplay.getXxmc());
				holder.collegeName.setText(SelectCollegeActivity.getCollegeNameById(context, adapterList.get(position).getParentId()));
				holder.collegeName.setTag(collegeDisplay.getCollegeId());
			} else {
				holder.campusName.setVisibility(View.GONE);
				// INVISIBLE rather than GONE keeps the icon's space, so rows with and without it
				// line up.
				holder.isIsolate.setVisibility(View.INVISIBLE);
				holder.collegeName.setText(collegeDisplay.getXxmc());
				holder.collegeName.setTag(collegeDisplay.getCollegeId());
			}
			// The data label follows only this entry's own flag, not any campus count.
			if(adapterList.get(position).isHadData()) {
				holder.isHadData.setVisibility(View.VISIBLE);
			}else {
				holder.isHadData.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView collegeName;
			TextView campusName;
			TextView isHadData;
			CircleImageView collegeIcon;
			ImageView isIsolate;

		}

	}
	/**
	 * Dispatches by which list was tapped: a province row changes the college pane, while a
	 * college row in either the browse list or the search list starts the campus lookup.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.college_province:
				provinceAdapter.setSelectItem(position);
				provinceAdapter.notifyDataSetChanged();
				// The highlight is updated first and then the colleges for that row's code are
				// loaded; a row whose code is "" would load the first group's colleges.
				findCollegesByProvinceId(provinceList.get(position).getProvinceCode());
			break;
		// The college is taken from the adapter's own list, which is the same list object as
		// collegeList.
		case R.id.college_list:
			CollegeDisplay collegeDisplay = collegeAdapter.getAdapterList().get(position);
			getIsolateCampusesByCollegeId(collegeDisplay);
			break;
		case R.id.search_list:
			CollegeDisplay collegeDisplay1 = searchAdapter.getAdapterList().get(position);
			getIsolateCampusesByCollegeId(collegeDisplay1);
			break;
		default:
			break;
		}
	}
	/*
	 * 获取学校下所有校区信息
	 * @param colledgeDisplay 院校
	 */
	private void getIsolateCampusesByCollegeId(CollegeDisplay colledgeDisplay){
	    // Asks the server for the campuses of the tapped college. What happens next depends on the
	    // campus count, the college's data flag and the user's state.
	    RequestParams param=HttpTools.getRequestParams();
	    // An empty token id is replaced by "1", so the tokenId parameter is always sent.
	    String token = !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1";
        param.addQueryStringParameter("tokenId",token);
        param.addQueryStringParameter("collegeId",colledgeDisplay.getCollegeId());
        HttpUtils http=HttpTools.getHttpUtils();
        // A cache expiry of zero makes each campus lookup go to the server instead of reusing an
        // earlier response.
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, Config.GET_ISOLATE_CAMPUSES_BY_COLLEGE_ID, param, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json=responseInfo.result;
                stopProcess();
                try {
                    JSONObject respnse=new JSONObject(json);
                    // getInt throws when "code" is missing; the catch below reports that as a data
                    // error.
                    int code=respnse.getInt("code");
                    if(code == 200){
                        // A 200 response without a body does nothing: no dialog, no result and no
                        // message.
                        if(respnse.has("body")){
                            List<CollegeCampuses> campusesList = JSONBuilder.getBuilder().jsonToObjects(respnse.getString("body"), 
                                    CollegeCampuses.class);
                            // If there are campuses, the user picks from a dialog instead of the
                            // college being returned directly.
                            if(null != campusesList && campusesList.size() > 0){
                                // Entry 0 is the tapped college itself, so the dialog has one more
                                // row than there are campuses. For example, two campuses give
                                // three rows.
                                List<CollegeDisplay> list = new ArrayList<CollegeDisplay>();
                                list.add(colledgeDisplay);//直接将院校数据封装进去
                                for(CollegeCampuses campuses : campusesList){
                                    // Each campus is turned into a CollegeDisplay: its id becomes
                                    // collegeId, its owning college becomes parentId, its name and
                                    // coordinates fill the college fields, and it takes the
                                    // parent's badge so the dialog rows share one image.
                                    CollegeDisplay collegeDisplay = new CollegeDisplay();
                                    collegeDisplay.setCollegeId(campuses.getId());
                                    collegeDisplay.setParentId(campuses.getCollegeId());
                                    collegeDisplay.setXxmc(campuses.getXqmc());
                                    collegeDisplay.setBadge(colledgeDisplay.getBadge());
                                    collegeDisplay.setIfIndependent(campuses.getIfIndependent());
                                    collegeDisplay.setHadData(campuses.isHadData());
                                    collegeDisplay.setXxjd(campuses.getXqjd());
                                    collegeDisplay.setXxwd(campuses.getXqwd());
                                    list.add(collegeDisplay);
                                }
                                showChooseCollegeDialog(list);
                            }else{
                            	// With no campuses, the access rule is applied to the college
                            	// itself: if it has data, it is returned at once.
                            	String collegeId = colledgeDisplay.getCollegeId();
                            	String collegeName = SelectCollegeActivity.getCollegeNameById(context, collegeId);
                            	double latitude = colledgeDisplay.getXxwd();
                            	double longitudle = colledgeDisplay.getXxjd();
                            	//有数据 直接跳转
                            	if(colledgeDisplay.isHadData()) {
                            		// The result carries name, id and coordinates under the four
                            		// keys the caller reads, and the screen then closes.
                            		Intent intent = new Intent();
        							intent.putExtra("KEY_COLLEGENAME", collegeName);
        							intent.putExtra("KEY_COLLEGECODE", collegeId);
        							intent.putExtra("KEY_LATITUDE",latitude);// 纬度
        							intent.putExtra("KEY_LONGITUDE", longitudle);// 经度
        							setResult(RESULT_OK, intent);
        							finish();
        							return;
                            	}
                            	//没数据 看用户是否为该学校用户 ，不是禁止 
                                if(!checkUserState()||AppConstants.USERINFO.getCollegeId() == null||!AppConstants.USERINFO.getCollegeId().equals(collegeId)){
                                	// No data and the user is not logged in by checkUserState, has
                                	// no college id, or belongs to a different college: a message
                                	// is shown and nothing is returned.
                                	SimpleDialog(context, "提示", collegeName+"暂时没有开通服务大厅，您可以选择已开通的学校查看噢^-^", null);
                            		return;
                                }else {
                                	// For the user's own college without data, the result is
                                	// returned if checkCollegePermission(1) is true or the auth
                                	// status is 3; otherwise the same message is shown.
                                	boolean v_num = CollegeParamsConfigActivity.checkCollegePermission(1);
                                	//用户不在本校园 无法查看
                                	if(!v_num 
                                			&& AppConstants.USERINFO.getAuthStatus() != 3) {
                                		SimpleDialog(context, "提示", collegeName+"暂时没有开通服务大厅，您可以选择已开通的学校查看噢^-^", null);
                                		return;
                                	}else {
                                		// Same result as the data branch above, reached only by
                                		// the user of that college who passes the permission
                                		// check.
                                		Intent intent = new Intent();
            							intent.putExtra("KEY_COLLEGENAME", collegeName);
            							intent.putExtra("KEY_COLLEGECODE", collegeId);
            							intent.putExtra("KEY_LATITUDE",latitude);// 纬度
            							intent.putExtra("KEY_LONGITUDE", longitudle);// 经度
            							setResult(RESULT_OK, intent);
            							finish();
            							return;
                                	}
                                }
                                
                            }
                        }
                    }else{
                        // A code other than 200 shows the code and the server's message, with no
                        // dialog and no result.
                        showCustomToast(code+" "+respnse.optString("message"));
                    }
                } catch (Exception e) {
                    // Catches parse errors and any runtime error in the branches above, then shows
                    // a toast with the exception message.
                    stopProcess();
                    e.printStackTrace();
                    ToastUtil.showS(context, "获取数据异常"+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows a message asking the user to go back and try again.
                stopProcess();
                showCustomToast("获取分校区数据失败，请返回重试");
            }
        });
    }
	/**
	 * Shows the college and its campuses in a dialog; picking a row applies the same access rule
	 * as the single-college path in getIsolateCampusesByCollegeId.
	 */
	private void showChooseCollegeDialog(List<CollegeDisplay> list){
		View mContentView = getLayoutInflater().inflate(R.layout.college_dropdown_list_view,null);
		((TextView)mContentView.findViewById(R.id.dropdown_title)).setText("请选择");
        TextView cancel_btn = (TextView)mContentView.findViewById(R.id.cancel_btn);
        // The cancel button is hidden, so the dialog is closed by a row pick, a touch outside, or
        // the back key (both allowed just below).
        cancel_btn.setVisibility(View.GONE);
		final Dialog dialog = new Dialog(context,R.style.dialog_style);	
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.addContentView(mContentView, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,AbsListView.LayoutParams.WRAP_CONTENT));
		dialog.show();
		ListView dropdown_list = (ListView)mContentView.findViewById(R.id.dropdown_list);
		// The dialog's adapter wraps the same list that the click handler indexes, so a row
		// position maps directly to its entry.
		dropdown_list.setAdapter(new CollegeSelectAdapter(context,list));
		dropdown_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Uses the id of the chosen entry, which is the campus's own id for campus rows
				// and the college id for row 0.
				CollegeDisplay college = list.get(position);
				String collegeId = college.getCollegeId();
            	String collegeName = SelectCollegeActivity.getCollegeNameById(context, collegeId);
				//有数据 直接跳转
            	if(college.isHadData()) {
            		// An entry with data is returned at once, and the dialog is dismissed before
            		// the screen finishes.
            		Intent intent = new Intent();
					intent.putExtra("KEY_COLLEGENAME", collegeName);
					intent.putExtra("KEY_COLLEGECODE", collegeId);
					intent.putExtra("KEY_LATITUDE",college.getXxwd());// 纬度
					intent.putExtra("KEY_LONGITUDE", college.getXxjd());// 经度
					setResult(RESULT_OK, intent);
					dialog.dismiss();
					finish();
					return;
            	}
    			//没数据 看用户是否为该学校用户 ，不是禁止 
                if(!checkUserState()||AppConstants.USERINFO.getCollegeId() == null||!AppConstants.USERINFO.getCollegeId().equals(collegeId)){
                	// Entries without data are refused unless they belong to the logged-in user's
                	// own college id; when refused, a message is shown and the dialog is closed.
                	SimpleDialog(context, "提示", collegeName+"暂时没有开通服务大厅，您可以选择已开通的学校查看噢^-^", null);
            		dialog.dismiss();
            		return;
                }else {
                	// For the user's own entry without data, the result is returned only if
                	// checkCollegePermission(1) is true or the auth status is 3.
                	boolean v_num = CollegeParamsConfigActivity.checkCollegePermission(1);
                	//用户不在本校园 无法查看
                	if(!v_num 
                			&& AppConstants.USERINFO.getAuthStatus() != 3) {
                		// When refused, the message is shown and the dialog is dismissed, leaving
                		// the screen open for another choice.
                		SimpleDialog(context, "提示", collegeName+"暂时没有开通服务大厅，您可以选择已开通的学校查看噢^-^", null);
                		dialog.dismiss();
                		return;
                	}else {
                		// The accepted entry's own coordinates are returned; campus entries carry
                		// the campus values copied into them when the list was built.
                		Intent intent = new Intent();
    					intent.putExtra("KEY_COLLEGENAME", collegeName);
    					intent.putExtra("KEY_COLLEGECODE", collegeId);
    					intent.putExtra("KEY_LATITUDE",college.getXxwd());// 纬度
    					intent.putExtra("KEY_LONGITUDE", college.getXxjd());// 经度
    					setResult(RESULT_OK, intent);
    					dialog.dismiss();
    					finish();
    					return;
                	}
                }
				
			}});
		// The listener is attached, but the button was hidden above, so it cannot be tapped.
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
