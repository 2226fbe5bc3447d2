/*
 * Lets the user pick colleges, grouped by province, in a domestic tab and a foreign tab, and hands
 * the picked provinces and colleges to the static PickResultListener. onCreate seeds the working
 * selections from ConfigModuleVisibleActivity's static lists, wires the views, then
 * getCanSetCollegeList fetches the grouped data, fills both province columns and flattens every
 * college into allCollegeList for keyword search. The four inner adapters read and write the
 * shared selectedProvinceList and selectedCollegeList through the private helpers, matching
 * provinces by province code and colleges by college id. Checking a province selects all its
 * colleges, and a province counts as selected once all its colleges are.
 */
package com.brabeno.app.activity.Administrator.configvisible;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeDisplay;
import com.brabeno.app.model.ProvinceCollegeVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConfigVisibleSelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private Button backBtn;
	private Context mContext;
	private TextView guoneiBtn;
	private TextView guowaiBtn;
	private LinearLayout china_layout;
	private LinearLayout foreign_layout;
	private ListView chinaprovinceListView;
	private ListView chinacollegeListView;
	private ListView foreignprovinceListView;
	private ListView foreigncollegeListView;

	private ChinaCollegeAdapter chinacollegeAdapter;
	private ForeignCollegeAdapter foreignCollegeAdapter;

	private ChinaProvinceAdapter chinaProvinceAdapter;
	private ForeignProvinceAdapter foreignProvinceAdapter;

	private EditText input_et;
	private TextView submit_tv;

	/**
	 * Colleges shown in the domestic college column: reassigned to the college list of whichever
	 * domestic province is shown, and reused when the search box is emptied.
	 */
	private List<CollegeDisplay> chinaCollegeList=new ArrayList<>();
	private List<CollegeDisplay> foreignCollegeList=new ArrayList<>();
	/**
	 * Every college from both tabs, filled once after loading; search scans this list whatever tab
	 * is open, so a keyword can match colleges of either tab.
	 */
	private List<CollegeDisplay> allCollegeList=new ArrayList<>();
	/**
	 * Search matches for the current keyword; cleared and refilled on every text change.
	 */
	private List<CollegeDisplay> searchList=new ArrayList<>();
	/**
	 * Provinces with their colleges as returned by the server; if the response lacks the "china"
	 * or "foreign" key, the matching list stays empty.
	 */
	private List<ProvinceCollegeVo> chinaprovinceList = new ArrayList<ProvinceCollegeVo>();
	private List<ProvinceCollegeVo> foreignprovinceList = new ArrayList<ProvinceCollegeVo>();
	/**
	 * Working selection, unique by province code; seeded in onCreate and passed to the listener on
	 * submit.
	 */
	private List<ProvinceCollegeVo> selectedProvinceList= new ArrayList<ProvinceCollegeVo>();
	/**
	 * Working selection, unique by college id because every add first checks isContainCollege;
	 * seeded in onCreate and passed to the listener on submit.
	 */
	private List<CollegeDisplay> selectedCollegeList= new ArrayList<CollegeDisplay>();
	//国内高校,true为国内高校，false为国外高校
	private boolean isChina=true;

	/**
	 * Static so the caller can set it through setResultListener before opening this screen; submit
	 * delivers nothing while it is null.
	 */
	public static PickResultListener listener;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_visible_select_college_layout);
		mContext=this;

		// Keeps the soft keyboard closed on entry even though the screen has a search box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Entries are copied into this activity's own lists, so adding or removing here leaves the
		// caller's lists unchanged until the result is delivered.
		if (ConfigModuleVisibleActivity.selectedProvinceList!=null &&ConfigModuleVisibleActivity.selectedProvinceList.size()>0){
			selectedProvinceList.addAll(ConfigModuleVisibleActivity.selectedProvinceList);
		}
		if (ConfigModuleVisibleActivity.selectedCollegeList!=null&&ConfigModuleVisibleActivity.selectedCollegeList.size()>0){
			selectedCollegeList.addAll(ConfigModuleVisibleActivity.selectedCollegeList);
		}
		backBtn=(Button)findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		china_layout=(LinearLayout)findViewById(R.id.china_layout);
		foreign_layout=(LinearLayout)findViewById(R.id.foreign_layout);
		guoneiBtn=(TextView)findViewById(R.id.guonei_btn);
		guowaiBtn=(TextView)findViewById(R.id.guowai_btn);
		guoneiBtn.setOnClickListener(this);
		guowaiBtn.setOnClickListener(this);
		chinaprovinceListView=(ListView)findViewById(R.id.china_college_province);
		chinacollegeListView=(ListView)findViewById(R.id.china_college_list);
		foreignprovinceListView=(ListView)findViewById(R.id.foreign_college_province);
		foreigncollegeListView=(ListView)findViewById(R.id.foreign_college_list);
		chinaprovinceListView.setOnItemClickListener(this);
		chinacollegeListView.setOnItemClickListener(this);
		foreignprovinceListView.setOnItemClickListener(this);
		foreigncollegeListView.setOnItemClickListener(this);
		input_et=(EditText) findViewById(R.id.college_query_et);
		submit_tv=(TextView) findViewById(R.id.submit_tv);
		submit_tv.setOnClickListener(this);
		// Live search: a non-empty keyword hides the province column and lists matches; an empty
		// keyword restores province browsing for the current tab.
		input_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String keyword = s.toString();
				searchList.clear();
				if (!"".equals(keyword)) {
					for (CollegeDisplay college : allCollegeList) {
						String xxmc = college.getXxmc();
						// A college without pinyin is matched on its name only; otherwise a
						// substring of either pinyin or name matches, case-sensitively. For
						// example, keyword "bei" matches a college whose pinyin contains "bei"
						// even if its name does not.
						if (college.getPinyin() == null || "".equals(college.getPinyin())) {
							if (xxmc.contains(s)) {
								// The same college is listed once even if it appears more than
								// once in allCollegeList.
								if (!searchList.contains(college)) {
									searchList.add(college);
								}
							}

						} else {
							if (college.getPinyin().contains(s) || xxmc.contains(s)) {
								if (!searchList.contains(college)) {
									searchList.add(college);
								}
							}

						}
					}
					// Results are shown in the current tab's college column with a null province,
					// so checking a result changes the college selection but never adds or removes
					// a province.
					if (isChina) {
						foreign_layout.setVisibility(View.GONE);
						china_layout.setVisibility(View.VISIBLE);
						chinaprovinceListView.setVisibility(View.GONE);
						chinacollegeAdapter = new ChinaCollegeAdapter(context, searchList, null);
						chinacollegeListView.setAdapter(chinacollegeAdapter);
					} else {
						foreign_layout.setVisibility(View.VISIBLE);
						china_layout.setVisibility(View.GONE);
						foreignprovinceListView.setVisibility(View.GONE);
						foreignCollegeAdapter = new ForeignCollegeAdapter(context, searchList,null);
						foreigncollegeListView.setAdapter(foreignCollegeAdapter);
					}
				} else {
					// Restores the last shown province's colleges; the adapter gets a null
					// province, so college checks here do not sync the province selection until a
					// province row is tapped again.
					if (isChina) {
						foreign_layout.setVisibility(View.GONE);
						china_layout.setVisibility(View.VISIBLE);
						chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList, null);
						chinacollegeListView.setAdapter(chinacollegeAdapter);
						chinaprovinceListView.setVisibility(View.VISIBLE);
					} else {
						foreign_layout.setVisibility(View.VISIBLE);
						china_layout.setVisibility(View.GONE);
						foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList,null);
						foreigncollegeListView.setAdapter(foreignCollegeAdapter);
						foreignprovinceListView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// Data loads after all views and listeners are wired, because the callback fills those
		// views.
		getCanSetCollegeList();
	}

	/**
	 * Must be called before this activity starts for submit to deliver a result; the listener is
	 * static and is not cleared here.
	 */
	public static void setResultListener(PickResultListener mlistener) {
		listener=mlistener;
	}


	/**
	 * 获取可设置学校列表
	 */
	private void getCanSetCollegeList() {
		showProcess();
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils http=HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_USER_COLLEGE, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result=responseInfo.result;
						try {
							JSONObject js=new JSONObject(result);
							int resultcode=js.getInt("code");
							// Any code other than 200 shows a toast with the server code and
							// message and leaves the lists empty.
							if(resultcode==200){
								if(js.has("body")){
									JSONObject object=js.getJSONObject("body");
									if(object.has("china")){
										chinaprovinceList = JSONBuilder.getBuilder().jsonToObjects(object.get("china").toString(), ProvinceCollegeVo.class);
									}

									if(object.has("foreign")){
										foreignprovinceList = JSONBuilder.getBuilder().jsonToObjects(object.get("foreign").toString(), ProvinceCollegeVo.class);
									}
									// The screen stays open only if both the domestic and the
									// foreign province lists are non-empty; if either is empty a
									// no-permission toast is shown and the activity finishes.
									if (chinaprovinceList!=null &&chinaprovinceList.size()>0){
										chinaProvinceAdapter = new ChinaProvinceAdapter(mContext, chinaprovinceList);
										chinaprovinceListView.setAdapter(chinaProvinceAdapter);
										// The first province is highlighted and its colleges
										// shown, with the province passed in so college checks can
										// sync its selection.
										chinaProvinceAdapter.setSelectItem(0);
										chinaprovinceListView.setSelection(0);
										chinaProvinceAdapter.notifyDataSetChanged();
										chinaCollegeList = chinaprovinceList.get(0).getCollegeList();
										chinacollegeAdapter = new ChinaCollegeAdapter(mContext, chinaCollegeList,chinaprovinceList.get(0));
										chinacollegeListView.setAdapter(chinacollegeAdapter);
										// Flattens all domestic colleges into allCollegeList for
										// search; provinces with a null or empty college list
										// contribute nothing.
										for (ProvinceCollegeVo province : chinaprovinceList) {
											List<CollegeDisplay> temp1 = province.getCollegeList();
											if (temp1!=null && temp1.size()>0){
												for (CollegeDisplay college:temp1){
													allCollegeList.add(college);
												}
											}
										}
										if (foreignprovinceList!=null &&foreignprovinceList.size()>0){
											foreignProvinceAdapter = new ForeignProvinceAdapter(mContext, foreignprovinceList);
											foreignprovinceListView.setAdapter(foreignProvinceAdapter);
											foreignProvinceAdapter.setSelectItem(0);
											foreignprovinceListView.setSelection(0);
											foreignProvinceAdapter.notifyDataSetChanged();
											foreignCollegeList = foreignprovinceList.get(0).getCollegeList();
											foreignCollegeAdapter = new ForeignCollegeAdapter(mContext, foreignCollegeList,foreignprovinceList.get(0));
											foreigncollegeListView.setAdapter(foreignCollegeAdapter);
											// Foreign colleges are appended after the domestic
											// ones, so search results list domestic matches first.
											for (ProvinceCollegeVo province : foreignprovinceList) {
												List<CollegeDisplay> temp1 = province.getCollegeList();
												if (temp1!=null && temp1.size()>0){
													for (CollegeDisplay college:temp1){
														allCollegeList.add(college);
													}
												}
											}
											stopProcess();
										}else {
											stopProcess();
											showCustomToast("你无权对模块进行操作");
											finish();
										}
										stopProcess();
									}else {
										stopProcess();
										showCustomToast("你无权对模块进行操作");
										finish();
									}
								}else {
									stopProcess();
									ToastUtil.showS(mContext, "获取可操作学校失败：no value for body");
								}
							}else {
								stopProcess();
								ToastUtil.showS(mContext, "获取可操作学校失败："+js.getInt("code")+"=="+js.getString("message"));
							}
						} catch (Exception e) {
							stopProcess();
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

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		switch (adapterView.getId()){
			case R.id.china_college_province:
				chinaProvinceAdapter.setSelectItem(position);
				chinaProvinceAdapter.notifyDataSetChanged();
				chinaCollegeList=chinaprovinceList.get(position).getCollegeList();
				chinacollegeAdapter=new ChinaCollegeAdapter(context,chinaCollegeList,chinaprovinceList.get(position));
				chinacollegeListView.setAdapter(chinacollegeAdapter);
				break;
			case R.id.foreign_college_province:
				foreignProvinceAdapter.setSelectItem(position);
				foreignProvinceAdapter.notifyDataSetChanged();
				foreignCollegeList=foreignprovinceList.get(position).getCollegeList();
				foreignCollegeAdapter=new ForeignCollegeAdapter(context,foreignCollegeList,foreignprovinceList.get(position));
				foreigncollegeListView.setAdapter(foreignCollegeAdapter);
				break;
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.back_btn:
				finish();
				break;
				//国内
            case R.id.guonei_btn:
            	isChina=true;
				china_layout.setVisibility(View.VISIBLE);
				foreign_layout.setVisibility(View.GONE);
				guoneiBtn.setBackgroundResource(R.drawable.circle_top_switch_bg);
				guowaiBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
				input_et.setText("");
				break;
				//国外
            case R.id.guowai_btn:
            	isChina=false;
				china_layout.setVisibility(View.GONE);
				foreign_layout.setVisibility(View.VISIBLE);
				guowaiBtn.setBackgroundResource(R.drawable.circle_top_switch_bg);
				guoneiBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
				input_et.setText("");
				break;
			// At least one college must be picked; the province list may be empty.
			case R.id.submit_tv://确定按钮
				if (selectedCollegeList.size()==0) {
					showCustomToast("请选择学校");
					return;
				}
				// The activity finishes only after the result is delivered, so with no listener
				// the screen stays open.
				if (listener!=null) {
					listener.getResult(selectedProvinceList, selectedCollegeList);
					finish();
				}
				break;
		}
	}

	/**
	 * Linear scan by province code; returns false for an empty selection. Expects non-null codes
	 * on the selected entries, since equals is called on them.
	 */
	private boolean isContainProvince(ProvinceCollegeVo provinceCollege){
		boolean key=false;
		for (ProvinceCollegeVo province : selectedProvinceList) {
			if (province.getProvinceCode().equals(provinceCollege.getProvinceCode())){
				key=true;
				break;
			}else {
				key=false;
			}
		}
		return key;
	}

	/**
	 * Linear scan by college id; returns false for an empty selection. Expects non-null ids on the
	 * selected entries.
	 */
	private boolean isContainCollege(CollegeDisplay mCollege){
		boolean key=false;
		for (CollegeDisplay college : selectedCollegeList) {
			if (college.getCollegeId().equals(mCollege.getCollegeId())){
				key=true;
				break;
			}else {
				key=false;
			}
		}
		return key;
	}

	//添加选择省下面的高校
	private void addCollegesByProvince(ProvinceCollegeVo provinceCollege){
		// A null or empty college list adds nothing; colleges already selected are skipped, so the
		// list stays unique by id.
		List<CollegeDisplay> list=provinceCollege.getCollegeList();
		if (list==null||!(list.size()>0)){return;}
		for (CollegeDisplay college:list){
			if (!isContainCollege(college)){
				selectedCollegeList.add(college);
			}
		}
	}
	//移除省下面的高校
	private void removeCollegesByProvince(ProvinceCollegeVo provinceCollege){
		// Removes every college of the province from the selection; a null or empty list removes
		// nothing.
		List<CollegeDisplay> list=provinceCollege.getCollegeList();
		if (list==null||!(list.size()>0)){return;}
		for (CollegeDisplay college:list){
			if (isContainCollege(college)){
				removeCollege(college);
			}
		}
	}
	//移除选择低下的某个高校
	private void removeCollege(CollegeDisplay mCollege){
		// Removes every entry with a matching college id; i-- after each removal makes the loop
		// re-check the entry that shifted into slot i.
		for (int i = 0; i < selectedCollegeList.size(); i++) {
			if (selectedCollegeList.get(i).getCollegeId().equals(mCollege.getCollegeId())) {
				selectedCollegeList.remove(i);
				i--;
			}
		}
	}
	//移除选择的省
	private void removeProvince(ProvinceCollegeVo mProvinceCollege){
		// Removes every entry with a matching province code, re-checking the shifted slot after
		// each removal as in removeCollege.
		for (int i = 0; i < selectedProvinceList.size(); i++) {
			if (selectedProvinceList.get(i).getProvinceCode().equals(mProvinceCollege.getProvinceCode())) {
				selectedProvinceList.remove(i);
				i--;
			}
		}
	}

	//判断省下是否全部选中
	private boolean isAllSelectedByProvince(ProvinceCollegeVo provinceCollege){
		// Requires a non-null college list; a province with no colleges counts as fully selected.
		// Example: colleges A and B with only A selected stops at B and returns false.
		boolean key=true;
		List<CollegeDisplay> list=provinceCollege.getCollegeList();
		if (!(list.size()>0)){return key;}
        for (CollegeDisplay college:list){
			if (!isContainCollege(college)){
				key=false;
				break;
			}else {
				key=true;
			}
		}
		return key;
	}
	//获取省下选中的高校数量
	private int getSelectedCollegeSizeByProvince(ProvinceCollegeVo provinceCollege){
		// Feeds the count on each province row. Example: a province with 3 colleges, 2 of them
		// selected, returns 2; a null or empty list returns 0.
		int num=0;
		List<CollegeDisplay> list=provinceCollege.getCollegeList();
		if (list==null||!(list.size()>0)){return num;}
		for (CollegeDisplay college:list){
			if (isContainCollege(college)){
				num++;
			}
		}
		return num;
	}

	/**
	 * Domestic province column: each row shows the province name, how many of its colleges are
	 * selected, and a checkbox for the whole province; selectPosition marks the row whose colleges
	 * are shown.
	 */
	public class ChinaProvinceAdapter extends BaseAdapter{
		public LayoutInflater inflater = null;
		public List<ProvinceCollegeVo> adapterList;
		public int selectPosition = 0;

		public ChinaProvinceAdapter(Context context, List<ProvinceCollegeVo> mAdapterList){
			this.inflater = LayoutInflater.from(context);
			adapterList=mAdapterList;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=inflater.inflate(R.layout.layout_selectcollege_province_item, null);
			}
			TextView collegelist_item_name=(TextView) convertView.findViewById(R.id.collegelist_item_name);
			TextView counttv=(TextView) convertView.findViewById(R.id.count_item_info);
			final CheckBox parentCheckBox=(CheckBox) convertView.findViewById(R.id.child_check_box);
			// The row position is stored on the checkbox because rows are recycled; the click
			// handler reads the tag to find the province the row currently shows.
			parentCheckBox.setTag(position);
			parentCheckBox.setVisibility(View.VISIBLE);
			ProvinceCollegeVo provinceCollege=adapterList.get(position);
			int count=getSelectedCollegeSizeByProvince(provinceCollege);
			collegelist_item_name.setText(provinceCollege.getProvinceName());
			// A province with no selected colleges shows a blank count instead of 0.
			if (count>0){
				counttv.setText(""+count);
			}else {
				counttv.setText("");
			}
			// The shown province is drawn white and the others light grey.
			if (selectPosition==position){
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			}else {
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
			int tag=Integer.parseInt(parentCheckBox.getTag().toString());
			ProvinceCollegeVo pc=adapterList.get(tag);
			if (isContainProvince(pc)&&tag==position){
				parentCheckBox.setChecked(true);
			}else {
				parentCheckBox.setChecked(false);
			}
			// Checking adds the province and all its colleges; unchecking removes the province and
			// all its colleges. Either way the row becomes the shown province and the college
			// column is rebuilt for it. The guards skip the change when the selection already
			// matches the checkbox.
			parentCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int tag = Integer.parseInt(parentCheckBox.getTag().toString());
					if (parentCheckBox.isChecked()) {
						if (!isContainProvince(adapterList.get(tag))) {
							selectedProvinceList.add(adapterList.get(tag));
							addCollegesByProvince(adapterList.get(tag));
							chinaProvinceAdapter.setSelectItem(tag);
							chinaProvinceAdapter.notifyDataSetChanged();
							chinaCollegeList = chinaprovinceList.get(tag).getCollegeList();
							chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList, adapterList.get(tag));
							chinacollegeListView.setAdapter(chinacollegeAdapter);
						}
					} else {
						if (isContainProvince(adapterList.get(tag))) {
							removeProvince(adapterList.get(tag));
							removeCollegesByProvince(adapterList.get(tag));
							chinaProvinceAdapter.setSelectItem(tag);
							chinaProvinceAdapter.notifyDataSetChanged();
							chinaCollegeList = chinaprovinceList.get(tag).getCollegeList();
							chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList, adapterList.get(tag));
							chinacollegeListView.setAdapter(chinacollegeAdapter);
						}
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Foreign province column; same rules as ChinaProvinceAdapter, but it updates the foreign
	 * adapters and the foreign college column.
	 */
	public class ForeignProvinceAdapter extends BaseAdapter{
		public LayoutInflater inflater = null;
		public List<ProvinceCollegeVo> adapterList;
		public int selectPosition = 0;

		public ForeignProvinceAdapter(Context context,List<ProvinceCollegeVo> mAdapterList){
			this.inflater = LayoutInflater.from(context);
			adapterList=mAdapterList;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=inflater.inflate(R.layout.layout_selectcollege_province_item, null);
			}
			TextView collegelist_item_name=(TextView) convertView.findViewById(R.id.collegelist_item_name);
			TextView counttv=(TextView) convertView.findViewById(R.id.count_item_info);
			final CheckBox parentCheckBox=(CheckBox) convertView.findViewById(R.id.child_check_box);
			// Position is stored on the recycled checkbox so the click handler finds the province
			// this row currently shows.
			parentCheckBox.setTag(position);
			parentCheckBox.setVisibility(View.VISIBLE);
			ProvinceCollegeVo provinceCollege=adapterList.get(position);
			int count=getSelectedCollegeSizeByProvince(provinceCollege);
			collegelist_item_name.setText(provinceCollege.getProvinceName());
			if (count>0){
				counttv.setText(""+count);
			}else {
				counttv.setText("");
			}
			if (selectPosition==position){
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			}else {
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
			int tag=Integer.parseInt(parentCheckBox.getTag().toString());
			ProvinceCollegeVo pc=adapterList.get(tag);
			if (isContainProvince(pc)&&tag==position){
				parentCheckBox.setChecked(true);
			}else {
				parentCheckBox.setChecked(false);
			}
			// Checking or unchecking selects or clears the whole province and its colleges, then
			// shows that province's colleges in the foreign column.
			parentCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int tag = Integer.parseInt(parentCheckBox.getTag().toString());
					if (parentCheckBox.isChecked()) {
						if (!isContainProvince(adapterList.get(tag))) {
							selectedProvinceList.add(adapterList.get(tag));
							addCollegesByProvince(adapterList.get(tag));
							foreignProvinceAdapter.setSelectItem(tag);
							foreignProvinceAdapter.notifyDataSetChanged();
							foreignCollegeList = foreignprovinceList.get(tag).getCollegeList();
							foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList, adapterList.get(tag));
							foreigncollegeListView.setAdapter(foreignCollegeAdapter);
						}
					} else {
						if (isContainProvince(adapterList.get(tag))) {
							removeProvince(adapterList.get(tag));
							removeCollegesByProvince(adapterList.get(tag));
							foreignProvinceAdapter.setSelectItem(tag);
							foreignProvinceAdapter.notifyDataSetChanged();
							foreignCollegeList = foreignprovinceList.get(tag).getCollegeList();
							foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList, adapterList.get(tag));
							foreigncollegeListView.setAdapter(foreignCollegeAdapter);
						}
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Domestic college column: each row shows the badge loaded through ImageLoader, the name and a
	 * checkbox. provinceCollegeBiz is the province the list belongs to, or null for search results
	 * and restored lists.
	 */
	public class ChinaCollegeAdapter extends BaseAdapter{
		public LayoutInflater inflater = null;
		public List<CollegeDisplay> adapterList;
		public ProvinceCollegeVo provinceCollegeBiz;
		public ChinaCollegeAdapter adapter;

		public ChinaCollegeAdapter(Context context,List<CollegeDisplay> mAdapterList,ProvinceCollegeVo biz){
			this.inflater = LayoutInflater.from(context);
			// A null college list is replaced by an empty one so getCount and getView have a list
			// to read.
			adapterList=mAdapterList!=null?mAdapterList:new ArrayList<CollegeDisplay>();
			adapter=this;
			provinceCollegeBiz=biz;
		}
		public List<CollegeDisplay> getAdapterList() {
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
			if(convertView==null){
				convertView=inflater.inflate(R.layout.layout_college_list_item, null);
			}
			TextView collegelist_item_name=(TextView) convertView.findViewById(R.id.collegelist_item_name);
			final CircleImageView collegelist_item_image=(CircleImageView)convertView.findViewById(R.id.collegelist_item_image);
			ImageView is985=(ImageView)convertView.findViewById(R.id.is985);
			ImageView is211=(ImageView)convertView.findViewById(R.id.is211);
			collegelist_item_image.setVisibility(View.VISIBLE);
			final CheckBox childCheckBox=(CheckBox) convertView.findViewById(R.id.child_check_box);
			// Position is stored on the recycled checkbox so the click handler picks the college
			// this row currently shows.
			childCheckBox.setTag(position);
			childCheckBox.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(adapterList.get(position).getBadge(), collegelist_item_image, App.getImageLoaderDisplayOpition());
			collegelist_item_name.setText(adapterList.get(position).getXxmc());
			if(adapterList.get(position).getXx985gcyxzk()==0){
				is985.setVisibility(View.GONE);
			}else{
				is985.setVisibility(View.GONE);
			}
			if(adapterList.get(position).getXx211gczk()==0){
				is211.setVisibility(View.GONE);
			}else{
				is211.setVisibility(View.GONE);
			}
			int tag=Integer.parseInt(childCheckBox.getTag().toString());
			CollegeDisplay college=adapterList.get(tag);
			if (isContainCollege(college)&&tag==position){
				childCheckBox.setChecked(true);
			}else {
				childCheckBox.setChecked(false);
			}
			// Checking adds the college, and if every college of the owning province is now
			// selected the province is added too; unchecking removes the college and drops the
			// province once it is no longer fully selected. Example: province with A and B, A
			// selected; checking B adds the province. The province column is then refreshed for
			// its counts and checkboxes.
			childCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int tag = Integer.parseInt(childCheckBox.getTag().toString());
					if (childCheckBox.isChecked()) {
						if (!isContainCollege(adapterList.get(tag))){
							selectedCollegeList.add(adapterList.get(tag));
						}
						if (provinceCollegeBiz!=null&&isAllSelectedByProvince(provinceCollegeBiz)&&!isContainProvince(provinceCollegeBiz)){
							selectedProvinceList.add(provinceCollegeBiz);
						}
						chinaProvinceAdapter.notifyDataSetChanged();
					} else {
						if (isContainCollege(adapterList.get(tag))) {
							removeCollege(adapterList.get(tag));
						}
						if (provinceCollegeBiz!=null&&!isAllSelectedByProvince(provinceCollegeBiz)&&isContainProvince(provinceCollegeBiz)){
							removeProvince(provinceCollegeBiz);
						}
						chinaProvinceAdapter.notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Foreign college column; same rules as ChinaCollegeAdapter, but refreshes the foreign
	 * province column after each check.
	 */
	public class ForeignCollegeAdapter extends BaseAdapter{
		public LayoutInflater inflater = null;
		public List<CollegeDisplay> adapterList;
		public ForeignCollegeAdapter adapter;
		public ProvinceCollegeVo provinceCollegeBiz;

		public ForeignCollegeAdapter(Context context,List<CollegeDisplay> mAdapterList,ProvinceCollegeVo biz){
			this.inflater = LayoutInflater.from(context);
			adapterList=mAdapterList!=null?mAdapterList:new ArrayList<CollegeDisplay>();
			adapter=this;
			provinceCollegeBiz=biz;
		}
		public List<CollegeDisplay> getAdapterList() {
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
			if(convertView==null){
				convertView=inflater.inflate(R.layout.layout_college_list_item, null);
			}
			TextView collegelist_item_name=(TextView) convertView.findViewById(R.id.collegelist_item_name);
			final CircleImageView collegelist_item_image=(CircleImageView)convertView.findViewById(R.id.collegelist_item_image);
			ImageView is985=(ImageView)convertView.findViewById(R.id.is985);
			ImageView is211=(ImageView)convertView.findViewById(R.id.is211);
			collegelist_item_image.setVisibility(View.VISIBLE);
			final CheckBox childCheckBox=(CheckBox) convertView.findViewById(R.id.child_check_box);
			// Position is stored on the recycled checkbox so the click handler picks the college
			// this row currently shows.
			childCheckBox.setTag(position);
			childCheckBox.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(adapterList.get(position).getBadge(), collegelist_item_image, App.getImageLoaderDisplayOpition());
			collegelist_item_name.setText(adapterList.get(position).getXxmc());
			if(adapterList.get(position).getXx985gcyxzk()==0){
				is985.setVisibility(View.GONE);
			}else{
				is985.setVisibility(View.GONE);
			}
			if(adapterList.get(position).getXx211gczk()==0){
				is211.setVisibility(View.GONE);
			}else{
				is211.setVisibility(View.GONE);
			}
			int tag=Integer.parseInt(childCheckBox.getTag().toString());
			CollegeDisplay college=adapterList.get(tag);
			if (isContainCollege(college)&&tag==position){
				childCheckBox.setChecked(true);
			}else {
				childCheckBox.setChecked(false);
			}
			// Checking or unchecking a college also adds or drops its owning province when the
			// province's colleges become fully or no longer fully selected; skipped when
			// provinceCollegeBiz is null.
			childCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int tag = Integer.parseInt(childCheckBox.getTag().toString());
					if (childCheckBox.isChecked()) {
						if (!isContainCollege(adapterList.get(tag))){
							selectedCollegeList.add(adapterList.get(tag));
						}
						if (provinceCollegeBiz!=null&&isAllSelectedByProvince(provinceCollegeBiz)&&!isContainProvince(provinceCollegeBiz)){
							selectedProvinceList.add(provinceCollegeBiz);
						}
						foreignProvinceAdapter.notifyDataSetChanged();
					} else {
						if (isContainCollege(adapterList.get(tag))) {
							removeCollege(adapterList.get(tag));
						}
						if (provinceCollegeBiz!=null&&!isAllSelectedByProvince(provinceCollegeBiz)&&isContainProvince(provinceCollegeBiz)){
							removeProvince(provinceCollegeBiz);
						}
						foreignProvinceAdapter.notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}
	}

}
