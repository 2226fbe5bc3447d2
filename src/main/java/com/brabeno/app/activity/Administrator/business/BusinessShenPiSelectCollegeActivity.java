/*
 * Lets the user pick which colleges are enabled, grouped by region in a domestic panel and a
 * foreign panel, and submits the choice to the server. onCreate wires the tabs, the four lists and
 * the search box, then getCanSetCollegeList loads regions with their colleges and seeds the two
 * shared selection lists from flags in the response. Region checkboxes and college checkboxes both
 * edit selectedProvinceList and selectedCollegeList through helpers that match by provinceCode and
 * collegeId, and every adapter recomputes its check marks and counts from those lists each time a
 * row is bound. Submitting posts selectedCollegeList as JSON; isChina decides which panel search
 * results and tab resets go to.
 */
package com.brabeno.app.activity.Administrator.business;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.Administrator.business.bean.CollegeApproval;
import com.brabeno.app.activity.Administrator.business.bean.CollegeApprovalListVo;
import com.brabeno.app.activity.Administrator.business.bean.ProvinceCollegeApproval;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * The activity is the item-click listener for all four list views, and its onClick override, which
 * first calls the superclass handler, serves the back button, both tabs and submit.
 */
public class BusinessShenPiSelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private Context mContext;
	private EditText input_et;
	private TextView submit_tv;
	private ListView chinaprovinceListView;
	private ListView foreignprovinceListView;
	private ListView chinacollegeListView ;
	private ListView foreigncollegeListView ;
	private ChinaProvinceAdapter chinaProvinceAdapter;
	private ForeignProvinceAdapter foreignProvinceAdapter;
	private ChinaCollegeAdapter chinacollegeAdapter;
	private ForeignCollegeAdapter foreignCollegeAdapter;
	private ImageButton backBtn;
	private TextView guoneiBtn ;
	private TextView guowaiBtn ;
	private LinearLayout china_layout ;
	private LinearLayout foreign_layout ;
	
	/**
	 * Holds the college list currently shown for the selected domestic region; replaced on each
	 * region click or region checkbox toggle, and restored into the list when the search text is
	 * cleared.
	 */
	private List<CollegeApproval> chinaCollegeList = new ArrayList<CollegeApproval>() ;//国内学校列表
	private List<CollegeApproval> foreignCollegeList = new ArrayList<CollegeApproval>() ; //国外学校列表
	/**
	 * Every college from every loaded region, whether enabled or not; this is the only source the
	 * search box filters.
	 */
	private List<CollegeApproval> allCollegeList = new ArrayList<CollegeApproval>() ; //学校列表
	/**
	 * Reused for search results and cleared on every text change, so it only ever reflects the
	 * current query.
	 */
	private List<CollegeApproval> searchList = new ArrayList<CollegeApproval>() ; //筛选学校列表
	
	/**
	 * 国内地区
	 */
	private List<ProvinceCollegeApproval> chinaprovinceList = new ArrayList<ProvinceCollegeApproval>() ;
	/**
	 * 国外地区
	 */
	private List<ProvinceCollegeApproval> foreignprovinceList = new ArrayList<ProvinceCollegeApproval>() ;
	/**
	 * Regions whose checkbox is shown ticked; membership is tested by provinceCode, not by object
	 * identity.
	 */
	private List<ProvinceCollegeApproval> selectedProvinceList = new ArrayList<ProvinceCollegeApproval>() ;
	/**
	 * Colleges that will be submitted; membership is tested by collegeId, and later adds go
	 * through isContainCollege so a college is not added twice.
	 */
	private List<CollegeApproval> selectedCollegeList = new ArrayList<CollegeApproval>() ;
	/**
	 * True while the domestic tab is active; set only by the two tab buttons and read by the
	 * search watcher.
	 */
	private boolean isChina = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biz_shenpi_select_college_layout);
		mContext = this;
		// Keeps the keyboard hidden on entry even though the search field is on screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		china_layout = (LinearLayout) findViewById(R.id.china_layout) ;
		foreign_layout = (LinearLayout) findViewById(R.id.foreign_layout) ;
		guoneiBtn = (TextView) findViewById(R.id.guonei_btn) ;
		guowaiBtn = (TextView) findViewById(R.id.guowai_btn) ;
		guoneiBtn.setOnClickListener(this);
		guowaiBtn.setOnClickListener(this);
		
		chinaprovinceListView = (ListView)findViewById(R.id.china_college_province);
		chinacollegeListView = (ListView)findViewById(R.id.china_college_list) ;
		foreignprovinceListView = (ListView)findViewById(R.id.foreign_college_province);
		foreigncollegeListView = (ListView)findViewById(R.id.foreign_college_list) ;
		chinaprovinceListView.setOnItemClickListener(this);
		chinacollegeListView.setOnItemClickListener(this);
		foreignprovinceListView.setOnItemClickListener(this);
		foreigncollegeListView.setOnItemClickListener(this);
		input_et = (EditText) findViewById(R.id.college_query_et) ;
		submit_tv = (TextView) findViewById(R.id.submit_tv) ;
		submit_tv.setOnClickListener(this);
		// Only afterTextChanged does work, so filtering runs once per edit with the final text.
		input_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
		 
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			 
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Matches each college by substring of its pinyin or its getXxmc name,
				// case-sensitive; a college with null or empty pinyin is matched by name only. For
				// example, typing "bei" keeps colleges whose pinyin contains "bei".
				String testString = s.toString();
				searchList.clear();
				if(!"".equals(testString)){
					for(CollegeApproval c:allCollegeList) {
						String str = c.getXxmc();
						if(c.getPinyin() != null && !"".equals(c.getPinyin())){
							if(c.getPinyin().contains(s)||str.contains(s)){
								// Guards against the same CollegeApproval being listed twice in
								// the results.
								if(!searchList.contains(c)) {
									searchList.add(c);
								}
							}
						} else{
							if(str.contains(s)){
								if(!searchList.contains(c)) {
									searchList.add(c);
								}
							}
						}
					}
					// Results span every region, so the region column is hidden and the adapter
					// gets a null region; ticking a result then changes only the college
					// selection, never a region's checkbox.
					if(isChina) {
						foreign_layout.setVisibility(View.GONE);
						china_layout.setVisibility(View.VISIBLE);
						chinaprovinceListView.setVisibility(View.GONE);
						chinacollegeAdapter = new ChinaCollegeAdapter(context,searchList,null) ;
						chinacollegeListView.setAdapter(chinacollegeAdapter);
					}else {
						foreign_layout.setVisibility(View.VISIBLE);
						china_layout.setVisibility(View.GONE);
						foreignprovinceListView.setVisibility(View.GONE);
						foreignCollegeAdapter = new ForeignCollegeAdapter(context,searchList,null) ;
						foreigncollegeListView.setAdapter(foreignCollegeAdapter);
					}
				}else{
					// Empty text restores the last region's colleges (chinaCollegeList or
					// foreignCollegeList) and shows the region column again.
					if(isChina) {
						foreign_layout.setVisibility(View.GONE);
						china_layout.setVisibility(View.VISIBLE);
						chinacollegeAdapter = new ChinaCollegeAdapter(context,chinaCollegeList,null) ;
						chinacollegeListView.setAdapter(chinacollegeAdapter);
						chinaprovinceListView.setVisibility(View.VISIBLE);
					}else {
						foreign_layout.setVisibility(View.VISIBLE);
						china_layout.setVisibility(View.GONE);
						foreignCollegeAdapter = new ForeignCollegeAdapter(context,foreignCollegeList,null) ;
						foreigncollegeListView.setAdapter(foreignCollegeAdapter);
						foreignprovinceListView.setVisibility(View.VISIBLE);
					}
				}
				
			}
		});
		// Loading starts only after all listeners are set, so the response can fill the lists
		// straight away.
		getCanSetCollegeList();
	}
	
	/**
	 * 获取当前已设置学校
	 */
	private void getCanSetCollegeList() {
		// The progress indicator is shown before the request, and each branch below, including
		// errors, calls stopProcess.
		showProcess() ;
		RequestParams params = HttpTools.getRequestParams() ;
		// AppConstants.USERINFO and TOKENINFO must already be set, since getId and getTokenId are
		// called on them directly.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId()) ;
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()) ;
		HttpUtils httpUtils = HttpTools.getHttpUtils() ;
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CAN_CHOOSE_COLLEGE_FOR_BIZ, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				String result = info.result;
				try {
					JSONObject jsonObject = new JSONObject(result) ;
					// Only code 200 with a body field goes on to parse; any other code shows the
					// server code and message.
					if(jsonObject.getInt("code") == 200) {
						if(jsonObject.has("body")) {
							String body = jsonObject.optString("body");
							// The body is parsed as a list of regions, each carrying its own
							// collegeList; this replaces chinaprovinceList.
							chinaprovinceList = JSONBuilder.getBuilder().jsonToObjects(body,ProvinceCollegeApproval.class) ;
							if(chinaprovinceList != null && chinaprovinceList.size() > 0) {
								for(ProvinceCollegeApproval p :chinaprovinceList){
									// A region whose getPartia is 1 starts ticked; a college whose
									// getEnable is 1 starts in the submit list.
									if(p.getPartia() == 1) {
										selectedProvinceList.add(p);
										}
									List<CollegeApproval> cList = p.getCollegeList();
									if(cList != null && cList.size() > 0){
										for(CollegeApproval c:cList){
											// Every college goes into the search pool, enabled or
											// not, so disabled ones can still be found and ticked.
											allCollegeList.add(c);
											//判断学校是否可用
											if(c.getEnable() == 1)
												selectedCollegeList.add(c);
										}
									}
								}
								// Region 0 is highlighted and its colleges are shown with that
								// region passed in, so ticking one of them can update the region
								// checkbox.
								chinaProvinceAdapter = new ChinaProvinceAdapter(mContext, chinaprovinceList);
								chinaprovinceListView.setAdapter(chinaProvinceAdapter);
								chinaProvinceAdapter.setSelectItem(0);
								chinaprovinceListView.setSelection(0);
								chinaProvinceAdapter.notifyDataSetChanged();
								
								chinaCollegeList = chinaprovinceList.get(0).getCollegeList() ;
								chinacollegeAdapter = new ChinaCollegeAdapter(mContext,chinaCollegeList,chinaprovinceList.get(0)) ;
								chinacollegeListView.setAdapter(chinacollegeAdapter);
								
								stopProcess() ;
							} else {
								// An empty region list means nothing can be managed, so the screen
								// shows a notice and closes.
								stopProcess() ;
								showCustomToast("你无权对模块进行操作");
								finish();
							}
						} else {
							stopProcess() ;
							ToastUtil.showS(mContext, "获取可操作学校失败：" + "no value for body");
							
						}
					} else {
						stopProcess() ;
						ToastUtil.showS(mContext, "获取可操作学校失败：" + jsonObject.getInt("code") + "==" + jsonObject.getString("message"));
					}
				} catch (Exception e) {
					// Covers JSON parse errors and missing fields; the message of the exception is
					// shown in the toast.
					stopProcess() ;
					e.printStackTrace();
					ToastUtil.showS(mContext, "获取可操作学校失败：" + e.getMessage());
				}
				
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess() ;
				ToastUtil.showS(mContext, "获取可操作学校失败：" + s);
				
			}

		});
	}
	
	/**
	 * Only the two region lists are handled; clicks on college rows fall through, because their
	 * checkboxes carry the selection logic.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		switch (adapterView.getId()) {
		case R.id.china_college_province:
			//国内地区列表
			chinaProvinceAdapter.setSelectItem(position);
			chinaProvinceAdapter.notifyDataSetChanged();
			chinaCollegeList = chinaprovinceList.get(position).getCollegeList() ;
			chinacollegeAdapter = new ChinaCollegeAdapter(context,chinaCollegeList,chinaprovinceList.get(position)) ;
			chinacollegeListView.setAdapter(chinacollegeAdapter);
			break;
		case R.id.foreign_college_province:
			//国外地区列表
			foreignProvinceAdapter.setSelectItem(position);
			foreignProvinceAdapter.notifyDataSetChanged();
			foreignCollegeList = foreignprovinceList.get(position).getCollegeList() ;
			foreignCollegeAdapter = new ForeignCollegeAdapter(context,foreignCollegeList,foreignprovinceList.get(position)) ;
			foreigncollegeListView.setAdapter(foreignCollegeAdapter);
			break;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v) ;
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.guonei_btn:
			//显示国内学校列表
			isChina = true;
			china_layout.setVisibility(View.VISIBLE);
			foreign_layout.setVisibility(View.GONE);
			guoneiBtn.setBackgroundResource(R.drawable.circle_top_switch_bg);
			guowaiBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
			input_et.setText("");
			break;
		case R.id.guowai_btn:
			//显示国外学校列表
			isChina = false ;
			foreign_layout.setVisibility(View.VISIBLE);
			china_layout.setVisibility(View.GONE);
			guowaiBtn.setBackgroundResource(R.drawable.circle_top_switch_bg);
			guoneiBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
			input_et.setText("");
			break;
		case R.id.submit_tv:
			// An empty selection is refused locally and no request is sent.
			if(selectedCollegeList.size() == 0 ) {
				//学校选择为空，不提交
				showCustomToast("请选择学校");
				return;
			}
			// The whole selection is sent in one request, domestic and foreign colleges together.
			CollegeApprovalListVo collegeApprovalListVo = new CollegeApprovalListVo() ;
			collegeApprovalListVo.setList(selectedCollegeList);
			updateAll(collegeApprovalListVo) ;
			break;
		}
	}
	
	/**
	 * 判断省份是否选择
	 * @param pb
	 * @return
	 */
	private boolean isContainProvince(ProvinceCollegeApproval pb) {
		// Linear scan of selectedProvinceList comparing provinceCode with equals; returns false on
		// an empty selection.
		boolean isContain = false ;
		Iterator<ProvinceCollegeApproval> iterator = selectedProvinceList.iterator() ;
		while(iterator.hasNext()) {
			ProvinceCollegeApproval element = iterator.next() ;
			if(element.getProvinceCode().equals(pb.getProvinceCode())){
				isContain = true ;
				break ;
			}
		}
		return isContain ;
	}
	
	/**
	 * 判断学校是否被选
	 * @param c
	 * @return
	 */
	private boolean isContainCollege(CollegeApproval c) {
		// Linear scan of selectedCollegeList comparing collegeId with equals; it runs once per
		// bound college row and once per college in the region helpers, so cost grows with the
		// selection size.
		boolean isContain = false ;
		Iterator<CollegeApproval> iterator = selectedCollegeList.iterator() ;
		while(iterator.hasNext()) {
			CollegeApproval element = iterator.next() ;
			if(element.getCollegeId().equals(c.getCollegeId())){
				isContain = true ;
				break ;
			}
		}
		return isContain ;
	}
	
	/**
	 * 将省份下的未选学校添加到选择列表
	 * @param pb
	 */
	private void addCollegesByProvince(ProvinceCollegeApproval pb) {
		// Adds only the region's colleges not already selected, so ticking a partly selected
		// region fills in the rest without duplicates; getCollegeList must not be null.
		List<CollegeApproval> cList = pb.getCollegeList() ;
		if(cList.size()>0) {
			for(CollegeApproval c:cList){
				if(!isContainCollege(c)){
					selectedCollegeList.add(c) ;
				}
			}
		}
	}
	/**
	 * 删除省份下的所有学校
	 * @param pb
	 */
	private void removeCollegesByProvince(ProvinceCollegeApproval pb) {
		// Removes each of the region's colleges that is selected; removeCollege drops every entry
		// with that id.
		List<CollegeApproval> cList = pb.getCollegeList() ;
		if(cList.size()>0) {
			for(CollegeApproval c:cList){
				if(isContainCollege(c)){
					removeCollege(c) ;
				}
			}
		}
	}
	
	/**
	 * 删除学校
	 * @param c
	 */
	private void removeCollege(CollegeApproval c) {
		// Removes all entries with a matching collegeId; i-- re-checks the slot that the next
		// element shifts into. With ids [A,B,B,C] and B removed: i=1 removes, list [A,B,C], i back
		// to 0, then i=1 removes again, leaving [A,C].
		for(int i = 0 ; i < selectedCollegeList.size(); i++) {
			if(selectedCollegeList.get(i).getCollegeId().equals(c.getCollegeId())) {
				selectedCollegeList.remove(i);
				i--;
			}
		}
	}
	
	/**
	 * 删除省份
	 * @param pb
	 */
	private void removeProvince(ProvinceCollegeApproval pb) {
		// Same removal-by-index as removeCollege, matching on provinceCode, so every copy of the
		// region is dropped.
		for(int i = 0 ; i < selectedProvinceList.size(); i++) {
			if(selectedProvinceList.get(i).getProvinceCode().equals(pb.getProvinceCode())) {
				selectedProvinceList.remove(i);
				i--;
			}
		}
	}
	
	/**
	 * 判断省份下是否全选
	 * @param pb
	 * @return
	 */
	private boolean isAllSelectedByProvince(ProvinceCollegeApproval pb) {
		// Returns true for a region with no colleges, since the loop never runs; otherwise true
		// only if every college of the region is in the selection.
		boolean isAllContain = true ;
		List<CollegeApproval> cList = pb.getCollegeList() ;
		if(cList.size()>0) {
			for(CollegeApproval c:cList){
				if(!isContainCollege(c)){
					isAllContain = false ;
				}
			}
		}
		return isAllContain ;
	}
	/**
	 * 返回省下面选中的学校数目
	 * @param pb
	 * @return
	 */
	private int getSelectedCollegeSizeByProvince(ProvinceCollegeApproval pb) {
		// Counts how many of the region's colleges are selected; the region row shows this number,
		// or nothing when it is 0.
		int size = 0 ;
		List<CollegeApproval> cList = pb.getCollegeList() ;
		if(cList.size()>0) {
			for(CollegeApproval c:cList){
				if(isContainCollege(c)){
					size++ ;
				}
			}
		}
		return size ;
	}
	
	/**
	 * 批量更新
	 */
	private void updateAll(CollegeApprovalListVo collegeApprovalListVo ) {
		// The selection is serialized to JSON and sent as a UTF-8 body with a JSON content type;
		// if encoding fails the trace is printed and the request is sent without that body.
		RequestParams params = HttpTools.getRequestParams() ;
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId()) ;
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()) ;
		try {
            String json = JSONBuilder.getBuilder().toJson(collegeApprovalListVo) ;
            StringEntity entity = new StringEntity(json,"utf-8") ;
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity) ;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
		HttpUtils httpUtils = HttpTools.getHttpUtils() ;
		// Cache expiry 0 keeps the POST from being answered from the HTTP cache, and the socket
		// timeout is 2*60*1000 = 120000 ms.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.configSoTimeout(2*60*1000);
		showProcess() ;
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPDATE_CHOOSE_COLLEGE_FOR_BIZ, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// Both callbacks stop the progress indicator first; neither changes the local
				// selection, so the user can retry with the same choices.
				stopProcess() ;
				String result = info.result;
				try {
					JSONObject jsonObject = new JSONObject(result) ;
					// Only code 200 counts as success; any other code is shown to the user without
					// a message.
					if(jsonObject.getInt("code") == 200) {
						ToastUtil.showS(mContext, "配置更新成功");
					} else {
						ToastUtil.showS(mContext, "配置更新失败：" + jsonObject.getInt("code"));
					}
				} catch (Exception e) {
					ToastUtil.showS(mContext, "配置更新失败：" + e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess() ;
				ToastUtil.showS(mContext, "配置更新失败：" + s);
			}

		});
	}
	
	/**
	 * 国内地区适配器类
	 */
	public  class ChinaProvinceAdapter extends BaseAdapter {
		public LayoutInflater				inflater		= null;
		public List<ProvinceCollegeApproval> adapterList ;
		/**
		 * Index of the highlighted row; starts at 0 to match the first region shown after loading.
		 */
		public int selectPosition = 0 ;
		
		public ChinaProvinceAdapter(Context mContext, List<ProvinceCollegeApproval> mlist) {
			inflater = LayoutInflater.from(mContext);
			this.adapterList = mlist ;
		}
		
	    /**
	     * 选择的条目
	     * @param selectPosition
	     */
		public void setSelectItem(int selectPosition){
			this.selectPosition = selectPosition ;
		}
		
		@Override
		public int getCount() {
			return adapterList.size();
		}
		
		@Override
		public Object getItem(int i) {
			return adapterList.get(i);
		}
		
		@Override
		public long getItemId(int i) {
			return i;
		}
		
		@Override
		public View getView(final int i, View view, ViewGroup viewgroup) {
			if (view == null) {
				// Inflate the layout and initialize the UI
				view = inflater.inflate(R.layout.layout_selectcollege_province_item, null);
			}
			
			final TextView name = (TextView) view.findViewById(R.id.collegelist_item_name);
			final TextView countItem = (TextView) view.findViewById(R.id.count_item_info);
			final CheckBox parentCheckBox = (CheckBox) view.findViewById(R.id.child_check_box) ;
			// The position is stored in the checkbox tag so the click listener reads the row it is
			// bound to now, not one from before the view was recycled.
			parentCheckBox.setTag(i) ;
			parentCheckBox.setVisibility(View.VISIBLE);
			ProvinceCollegeApproval pb = adapterList.get(i) ;
			int size = getSelectedCollegeSizeByProvince(pb) ;
			name.setText(pb.getProvinceName()) ;
			if(size > 0) {
				countItem.setText(size+"") ;
			} else {
				countItem.setText("") ;
			}
			if(selectPosition == i){
				view.setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				view.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
			
			// The tag was just set to i, so index always equals i here and the check reduces to
			// whether the region is selected.
			int index = Integer.parseInt(parentCheckBox.getTag().toString()) ;
			if(isContainProvince(adapterList.get(index)) && index == i){
				parentCheckBox.setChecked(true);
			}else{
				parentCheckBox.setChecked(false);

			}
			
			// A new listener is set on every bind, replacing the one left on a recycled view.
			parentCheckBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(parentCheckBox.getTag().toString()) ;
					// By the time onClick runs the checkbox has already toggled; checking adds the
					// region and all its colleges, unchecking removes both, and each branch then
					// highlights that region and shows its colleges. Nothing happens if the lists
					// already match the new state.
					if(parentCheckBox.isChecked()) {
						if(!isContainProvince(adapterList.get(position))) {
							selectedProvinceList.add(adapterList.get(position)) ;
							// 添加下属学校
							addCollegesByProvince(adapterList.get(position));
							chinaProvinceAdapter.setSelectItem(position);
							chinaProvinceAdapter.notifyDataSetChanged();
							chinaCollegeList = chinaprovinceList.get(position).getCollegeList() ;
							chinacollegeAdapter = new ChinaCollegeAdapter(context,chinaCollegeList,adapterList.get(position)) ;
							chinacollegeListView.setAdapter(chinacollegeAdapter);
						}
					} else {
						if(isContainProvince(adapterList.get(position))) {
							removeProvince(adapterList.get(position)) ;
							// 移除下属学校
							removeCollegesByProvince(adapterList.get(position));
							chinaProvinceAdapter.setSelectItem(position);
							chinaProvinceAdapter.notifyDataSetChanged();
							chinaCollegeList = chinaprovinceList.get(position).getCollegeList() ;
							chinacollegeAdapter = new ChinaCollegeAdapter(context,chinaCollegeList,adapterList.get(position)) ;
							chinacollegeListView.setAdapter(chinacollegeAdapter);
						}
					}
					
				}
			});
			
			
			return view;
		}
		
	}
	
	
	
	
	/**
	 * 国外地区适配器类
	 */
	public  class ForeignProvinceAdapter extends BaseAdapter {
		public LayoutInflater				inflater		= null;
		public List<ProvinceCollegeApproval> adapterList ;
		public int selectPosition = 0 ;
		
		public ForeignProvinceAdapter(Context mContext, List<ProvinceCollegeApproval> mlist) {
			inflater = LayoutInflater.from(mContext);
			this.adapterList = mlist ;
		}
		
	    /**
	     * 选择的条目
	     * @param selectPosition
	     */
		public void setSelectItem(int selectPosition){
			this.selectPosition = selectPosition ;
		}
		
		@Override
		public int getCount() {
			return adapterList.size();
		}
		
		@Override
		public Object getItem(int i) {
			return adapterList.get(i);
		}
		
		@Override
		public long getItemId(int i) {
			return i;
		}
		
		@Override
		public View getView(final int i, View view, ViewGroup viewgroup) {
			if (view == null) {
				// Inflate the layout and initialize the UI
				view = inflater.inflate(R.layout.layout_selectcollege_province_item, null);
			}
			
			final TextView name = (TextView) view.findViewById(R.id.collegelist_item_name);
			final TextView countItem = (TextView) view.findViewById(R.id.count_item_info);
			final CheckBox parentCheckBox = (CheckBox) view.findViewById(R.id.child_check_box) ;
			parentCheckBox.setTag(i) ;
			parentCheckBox.setVisibility(View.VISIBLE);
			ProvinceCollegeApproval pb = adapterList.get(i) ;
			int size = getSelectedCollegeSizeByProvince(pb) ;
			name.setText(pb.getProvinceName()) ;
			if(size > 0) {
				countItem.setText(size+"") ;
			} else {
				countItem.setText("") ;
			}
			if(selectPosition == i){
				view.setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				view.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
			
			// The tag was just set to i, so the index check always holds and only region
			// membership decides the tick.
			int index = Integer.parseInt(parentCheckBox.getTag().toString()) ;
			if(isContainProvince(adapterList.get(index)) && index == i){
				parentCheckBox.setChecked(true);
			}else{
				parentCheckBox.setChecked(false);

			}
			
			parentCheckBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(parentCheckBox.getTag().toString()) ;
					// Checking adds the region and its missing colleges, unchecking removes both;
					// either way the region is highlighted and its colleges are rebound to the
					// foreign college list.
					if(parentCheckBox.isChecked()) {
						if(!isContainProvince(adapterList.get(position))) {
							selectedProvinceList.add(adapterList.get(position)) ;
							// 添加下属学校
							addCollegesByProvince(adapterList.get(position));
							foreignProvinceAdapter.setSelectItem(position);
							foreignProvinceAdapter.notifyDataSetChanged();
							foreignCollegeList = foreignprovinceList.get(position).getCollegeList() ;
							foreignCollegeAdapter = new ForeignCollegeAdapter(context,foreignCollegeList,adapterList.get(position)) ;
							foreigncollegeListView.setAdapter(foreignCollegeAdapter);
						}
					} else {
						if(isContainProvince(adapterList.get(position))) {
							removeProvince(adapterList.get(position)) ;
							// 移除下属学校
							removeCollegesByProvince(adapterList.get(position));
							foreignProvinceAdapter.setSelectItem(position);
							foreignProvinceAdapter.notifyDataSetChanged();
							foreignCollegeList = foreignprovinceList.get(position).getCollegeList() ;
							foreignCollegeAdapter = new ForeignCollegeAdapter(context,foreignCollegeList,adapterList.get(position)) ;
							foreigncollegeListView.setAdapter(foreignCollegeAdapter);
						}
					}
					
				}
			});
			
			
			return view;
		}
		
	}
	
	/**
	 * 国内学校列表适配器类
	 */
	public  class ChinaCollegeAdapter extends BaseAdapter {
		public LayoutInflater				inflater		= null;
		public List<CollegeApproval> adapterList ;
		public ChinaCollegeAdapter adapter;
		/**
		 * The region these rows belong to, or null when the adapter shows search results across
		 * regions.
		 */
		public ProvinceCollegeApproval provinceCollegeBiz ;
		
		public ChinaCollegeAdapter(Context mContext, List<CollegeApproval> mlist,ProvinceCollegeApproval provinceCollegeBiz) {
			inflater = LayoutInflater.from(mContext);
			this.adapterList = mlist ;
			this.adapter = this;
			this.provinceCollegeBiz = provinceCollegeBiz ;
		}
		
		public List<CollegeApproval> getAdapterList() {
			return adapterList ;
		}
		
		@Override
		public int getCount() {
			return adapterList.size();
		}
		
		@Override
		public Object getItem(int i) {
			return adapterList.get(i);
		}
		
		@Override
		public long getItemId(int i) {
			return i;
		}
		
		@Override
		public View getView(final int i, View view, ViewGroup viewgroup) {
			if (view == null) {
				// Inflate the layout and initialize the UI
				view = inflater.inflate(R.layout.layout_college_list_item, null);
			}
			final TextView name = (TextView) view.findViewById(R.id.collegelist_item_name);
			final CircleImageView photo = (CircleImageView) view.findViewById(R.id.collegelist_item_image);
			final ImageView is985 = (ImageView) view.findViewById(R.id.is985) ;
			final ImageView is211 = (ImageView) view.findViewById(R.id.is211) ;
			photo.setVisibility(View.VISIBLE) ;
			
			final CheckBox childCheckBox = (CheckBox) view.findViewById(R.id.child_check_box) ;
			childCheckBox.setTag(i) ;
			childCheckBox.setVisibility(View.VISIBLE);
			// The badge is loaded asynchronously by the shared ImageLoader with the app's display
			// options into the round image view.
			ImageLoader.getInstance().displayImage(adapterList.get(i).getBadge(), photo, App.getImageLoaderDisplayOpition());
			name.setText(adapterList.get(i).getXxmc()) ;
			if(adapterList.get(i).getXx985gcyxzk() == 0) {
				is985.setVisibility(View.GONE) ;
			} else {
				is985.setVisibility(View.GONE) ;
			}
			if(adapterList.get(i).getXx211gczk() == 0) {
				is211.setVisibility(View.GONE) ;
			} else {
				is211.setVisibility(View.GONE) ;
			}
			
			// Since the tag equals i, the tick shows only whether this college's id is in the
			// selection.
			int index = Integer.parseInt(childCheckBox.getTag().toString()) ;
			if(isContainCollege(adapterList.get(index)) && index == i){
				childCheckBox.setChecked(true);
			}else{
				childCheckBox.setChecked(false);

			}
			childCheckBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(childCheckBox.getTag().toString()) ;
					// Checking adds the college and ticks its region once every college there is
					// selected; unchecking removes it and unticks the region if it was ticked. For
					// a region with 3 colleges and 2 selected, ticking the third makes
					// isAllSelectedByProvince true and the region is added.
					if(childCheckBox.isChecked()) {
						if(!isContainCollege(adapterList.get(position))) {
							selectedCollegeList.add(adapterList.get(position)) ;
						}
						//同时更新省份状态
						if(provinceCollegeBiz != null){
							if(isAllSelectedByProvince(provinceCollegeBiz) && !isContainProvince(provinceCollegeBiz)) {
								selectedProvinceList.add(provinceCollegeBiz) ;
							}
						}
						// Refreshes the region list so its count and checkbox reflect the change
						// just made.
						chinaProvinceAdapter.notifyDataSetChanged();
					} else {
						if(isContainCollege(adapterList.get(position))) {
							removeCollege(adapterList.get(position)) ;
						}
						//同时更新省份状态
						if(provinceCollegeBiz != null){
							if(!isAllSelectedByProvince(provinceCollegeBiz) && isContainProvince(provinceCollegeBiz)) {
								removeProvince(provinceCollegeBiz) ;
							}
						}
						chinaProvinceAdapter.notifyDataSetChanged();
					}
					
				}
			});
			
			return view;
		}
		
	}
	
	
	/**
	 * Foreign counterpart of the domestic college adapter with the same selection rules; after
	 * each toggle it refreshes the foreign region adapter.
	 */
	public  class ForeignCollegeAdapter extends BaseAdapter {
		public LayoutInflater				inflater		= null;
		public List<CollegeApproval> adapterList ;
		public ForeignCollegeAdapter adapter;
		public ProvinceCollegeApproval provinceCollegeBiz ;
		public ForeignCollegeAdapter(Context mContext, List<CollegeApproval> mlist,ProvinceCollegeApproval provinceCollegeBiz) {
			inflater = LayoutInflater.from(mContext);
			this.adapterList = mlist ;
			this.adapter = this;
			this.provinceCollegeBiz = provinceCollegeBiz ;
		}
		
		public List<CollegeApproval> getAdapterList() {
			return adapterList ;
		}
		
		@Override
		public int getCount() {
			return adapterList.size();
		}
		
		@Override
		public Object getItem(int i) {
			return adapterList.get(i);
		}
		
		@Override
		public long getItemId(int i) {
			return i;
		}
		
		@Override
		public View getView(final int i, View view, ViewGroup viewgroup) {
			if (view == null) {
				// Inflate the layout and initialize the UI
				view = inflater.inflate(R.layout.layout_college_list_item, null);
			}
			final TextView name = (TextView) view.findViewById(R.id.collegelist_item_name);
			final CircleImageView photo = (CircleImageView) view.findViewById(R.id.collegelist_item_image);
			final ImageView is985 = (ImageView) view.findViewById(R.id.is985) ;
			final ImageView is211 = (ImageView) view.findViewById(R.id.is211) ;
			photo.setVisibility(View.VISIBLE) ;
			final CheckBox childCheckBox = (CheckBox) view.findViewById(R.id.child_check_box) ;
			childCheckBox.setTag(i) ;
			childCheckBox.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(adapterList.get(i).getBadge(), photo, App.getImageLoaderDisplayOpition());
			name.setText(adapterList.get(i).getXxmc()) ;
			if(adapterList.get(i).getXx985gcyxzk() == 0) {
				is985.setVisibility(View.GONE) ;
			} else {
				is985.setVisibility(View.GONE) ;
			}
			if(adapterList.get(i).getXx211gczk() == 0) {
				is211.setVisibility(View.GONE) ;
			} else {
				is211.setVisibility(View.GONE) ;
			}
			// The tag was just set to i, so only membership of this college's id in the selection
			// decides the tick.
			int index = Integer.parseInt(childCheckBox.getTag().toString()) ;
			if(isContainCollege(adapterList.get(index)) && index == i){
				childCheckBox.setChecked(true);
			}else{
				childCheckBox.setChecked(false);

			}
			childCheckBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(childCheckBox.getTag().toString()) ;
					// Same add-and-complete and remove-and-untick rules as the domestic college
					// rows, with provinceCollegeBiz null for search results so no region changes
					// then.
					if(childCheckBox.isChecked()) {
						if(!isContainCollege(adapterList.get(position))) {
							selectedCollegeList.add(adapterList.get(position)) ;
						}
						//同时更新省份状态
						if(provinceCollegeBiz != null){
							if(isAllSelectedByProvince(provinceCollegeBiz) && !isContainProvince(provinceCollegeBiz)) {
								selectedProvinceList.add(provinceCollegeBiz) ;
							}
						}
						// Refreshes the foreign region rows so their selected counts and
						// checkboxes match the new selection.
						foreignProvinceAdapter.notifyDataSetChanged();
					} else {
						if(isContainCollege(adapterList.get(position))) {
							removeCollege(adapterList.get(position)) ;
						}
						//同时更新省份状态
						if(provinceCollegeBiz != null){
							if(!isAllSelectedByProvince(provinceCollegeBiz) && isContainProvince(provinceCollegeBiz)) {
								removeProvince(provinceCollegeBiz) ;
							}
						}
						foreignProvinceAdapter.notifyDataSetChanged();
					}
					
				}
			});
			
			return view;
		}
		
	}
}
