/*
 * Lets an administrator switch schools on or off, one at a time, per province or all at once, with
 * schools grouped into domestic and foreign province lists, and then posts the result. onCreate
 * wires the views and calls getCanSetCollegeList. Its GET response fills chinaprovinceList and
 * foreignprovinceList, seeds the four adapters with the first province of each side, and flattens
 * every school into allCollegeList for the search box. Each school carries a display flag (0
 * hidden, 1 visible) and each province a partia flag (0 hidden, 1 visible, 2 partial); a school
 * switch updates the school and then recomputes its province's flag, while the province switches
 * and the all-select button set whole groups. The submit button gathers every school from both
 * province lists plus the ids in ConfigModuleVisibleActivity.selectedCollegeList, and
 * setCollegeVisible posts them as JSON before finishing with RESULT_OK.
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeDisplay;
import com.brabeno.app.model.CollegeDisplaySetVo;
import com.brabeno.app.model.ProvinceCollegeVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 设置学校
 */
public class VisibleCollegeSettingActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	public static PickResultListener listener;
	private ImageButton backBtn;
	/**
	 * Containers for the domestic and foreign panes; one is shown and the other hidden, chosen by
	 * isChina both in onClick and in the search watcher.
	 */
	private LinearLayout china_layout, foreign_layout;

	private Context mContext;
	/**
	 * all_select_tv keeps its toggle state in its view tag as 0 or 1, which onClick parses back to
	 * decide whether the next press shows or hides everything.
	 */
	private TextView guoneiBtn, guowaiBtn, all_select_tv;
	private EditText input_et;
	/**
	 * Each side has a province column and a college column; a province column is hidden while a
	 * non-empty search query is active and shown again when the query is cleared.
	 */
	private ListView chinaprovinceListView, chinacollegeListView, foreignprovinceListView, foreigncollegeListView;
	private ForeignCollegeAdapter foreignCollegeAdapter;
	private ChinaCollegeAdapter chinacollegeAdapter;
	private ForeignProvinceAdapter foreignProvinceAdapter;
	private ChinaProvinceAdapter chinaProvinceAdapter;

	/**
	 * Schools of the currently selected domestic province, replaced when another province is
	 * picked; the search watcher puts this list back into the college view when the query is
	 * emptied.
	 */
	private List<CollegeDisplay> chinaCollegeList = new ArrayList<CollegeDisplay>();
	/**
	 * Foreign counterpart of chinaCollegeList, replaced on foreign province picks and restored
	 * when the query is cleared on the foreign tab.
	 */
	private List<CollegeDisplay> foreignCollegeList = new ArrayList<CollegeDisplay>();
	/**
	 * Every school from both sides, each stamped with its provinceCode during loading; the search
	 * box scans only this list, and the province lookup for search rows relies on that code.
	 */
	private List<CollegeDisplay> allCollegeList = new ArrayList<CollegeDisplay>();
	/**
	 * Results of the current query, cleared and rebuilt on every text change; the college adapters
	 * built over it get no province, so their switches find the province by code.
	 */
	private List<CollegeDisplay> searchList = new ArrayList<CollegeDisplay>();
	/**
	 * Province groups from the response's china and foreign arrays; they stay empty until a load
	 * succeeds, and getAllCollegeList, getProvinceByCode and the all-select helpers walk both in
	 * domestic-then-foreign order.
	 */
	private List<ProvinceCollegeVo> chinaprovinceList = new ArrayList<ProvinceCollegeVo>();
	private List<ProvinceCollegeVo> foreignprovinceList = new ArrayList<ProvinceCollegeVo>();

	/* 是否选中国内 */
	private boolean isChina = true;

	private TextView submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.visible_college_setting_layout);
		mContext = this;
		// Keeps the keyboard closed on entry even though the query field is on screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);

		china_layout = (LinearLayout) findViewById(R.id.china_layout);
		foreign_layout = (LinearLayout) findViewById(R.id.foreign_layout);
		guoneiBtn = (TextView) findViewById(R.id.guonei_btn);
		guowaiBtn = (TextView) findViewById(R.id.guowai_btn);
		guoneiBtn.setOnClickListener(this);
		guowaiBtn.setOnClickListener(this);
		chinaprovinceListView = (ListView) findViewById(R.id.china_college_province);
		chinacollegeListView = (ListView) findViewById(R.id.china_college_list);
		foreignprovinceListView = (ListView) findViewById(R.id.foreign_college_province);
		foreigncollegeListView = (ListView) findViewById(R.id.foreign_college_list);
		// All four lists share this activity's onItemClick, which tells them apart by view id;
		// only the two province lists react to row taps.
		chinaprovinceListView.setOnItemClickListener(this);
		chinacollegeListView.setOnItemClickListener(this);
		foreignprovinceListView.setOnItemClickListener(this);
		foreigncollegeListView.setOnItemClickListener(this);
		input_et = (EditText) findViewById(R.id.college_query_et);
		all_select_tv = (TextView) findViewById(R.id.all_select_tv);
		/* 0未选中，1选中 */
		all_select_tv.setTag(0);
		all_select_tv.setOnClickListener(this);
		submit = (TextView) findViewById(R.id.submit_tv);
		submit.setOnClickListener(this);

		//添加改变输入框的监听
		input_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable editable) {
				// Runs after each edit, including the setText("") calls made when switching tabs.
				// A non-empty query replaces the active side's college list with matches and hides
				// its province column; an empty one restores the selected province's schools and
				// shows the column again.
				String s = editable.toString();
				searchList.clear();
				if (!"".equals(s)) {
					for (CollegeDisplay college : allCollegeList) {
						String collegeName = college.getXxmc();
						// A school matches if its non-empty pinyin or its name contains the typed
						// text; the contains check on searchList keeps a school that passes both
						// tests from being added twice, so a school whose pinyin and name both
						// contain the query is added by the first test and skipped by the second.
						if (college.getPinyin() != null && !"".equals(college.getPinyin()) && college.getPinyin().contains(editable)
								&& !searchList.contains(college)) {
							searchList.add(college);
						}
						if (collegeName.contains(editable) && !searchList.contains(college)) {
							searchList.add(college);
						}
					}

					// Matches come from both sides, but they are shown only in whichever pane is
					// active; the adapter gets a null province, so its switches resolve the
					// province by code.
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
						foreignCollegeAdapter = new ForeignCollegeAdapter(context, searchList, null);
						foreigncollegeListView.setAdapter(foreignCollegeAdapter);
					}
				} else {
					// With the query cleared, the active side shows its last selected province's
					// schools again; the adapter is rebuilt with a null province, so later toggles
					// in it resolve the province through getProvinceByCode.
					if (isChina) {
						foreign_layout.setVisibility(View.GONE);
						china_layout.setVisibility(View.VISIBLE);
						chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList, null);
						chinacollegeListView.setAdapter(chinacollegeAdapter);
						chinaprovinceListView.setVisibility(View.VISIBLE);
					} else {
						foreign_layout.setVisibility(View.VISIBLE);
						china_layout.setVisibility(View.GONE);
						foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList, null);
						foreigncollegeListView.setAdapter(foreignCollegeAdapter);
						foreignprovinceListView.setVisibility(View.VISIBLE);
					}
				}
			}

		});

		// Loads the lists once per screen; the callback appends to allCollegeList rather than
		// clearing it.
		getCanSetCollegeList(getCollegeId());


	}

	/**
	 * Returns the school's id when ConfigModuleVisibleActivity.selectedCollegeList has exactly one
	 * entry, and an empty string for zero or several entries, which getCanSetCollegeList treats as
	 * no collegeId filter.
	 */
	private String getCollegeId(){
		if (ConfigModuleVisibleActivity.selectedCollegeList.size() == 1){
			return ConfigModuleVisibleActivity.selectedCollegeList.get(0).getCollegeId();
		}
		return "";
	}

	/**
	 * Collects every selected school's id in list order for the submit payload; an empty selection
	 * gives an empty list, never null.
	 */
	private List<String> getCollegeIds(){
		List<String> list = new ArrayList<>();
		if (ConfigModuleVisibleActivity.selectedCollegeList.size() > 0){
			for(CollegeDisplay college : ConfigModuleVisibleActivity.selectedCollegeList){
				list.add(college.getCollegeId());
			}
		}
		return list;
	}

	//获取可操作的学校列表
	private void getCanSetCollegeList(String collegeId){
		// The progress indicator is dismissed at least once on every branch of both callbacks
		// below.
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		if (!collegeId.isEmpty()){
			params.addQueryStringParameter("collegeId", collegeId);
		}


		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// The callback reads code and message from the response, and on code 200 a body object
		// holding optional china and foreign arrays of province groups.
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CAN_VISIBLE_COLLEGE, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String responseStr = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(responseStr);
					int code = jsonObject.getInt("code");
					if (code == 200) {
						if (jsonObject.has("body")){
							JSONObject jo = jsonObject.getJSONObject("body");
							// A missing array leaves the previous list, initially empty, in place,
							// which then takes the no-permission branch below.
							if (jo.has("china")){
								chinaprovinceList = JSONBuilder.getBuilder().jsonToObjects(jo.get("china").toString(), ProvinceCollegeVo.class);
							}
							if (jo.has("foreign")){
								foreignprovinceList = JSONBuilder.getBuilder().jsonToObjects(jo.get("foreign").toString(), ProvinceCollegeVo.class);
							}
							// Both sides must have at least one province. An empty domestic list,
							// or an empty foreign list once the domestic one is filled, shows a
							// no-permission toast and closes the screen. The foreign side is set
							// up only inside this branch.
							if (chinaprovinceList != null && chinaprovinceList.size() > 0) {
								chinaProvinceAdapter = new ChinaProvinceAdapter(mContext, chinaprovinceList);
								chinaprovinceListView.setAdapter(chinaProvinceAdapter);
								// The first province starts selected and highlighted, and its
								// schools fill the college list; its ProvinceCollegeVo is handed
								// to the college adapter so toggles there update that province
								// directly.
								chinaProvinceAdapter.setSelectItem(0);
								chinaprovinceListView.setSelection(0);
								chinaProvinceAdapter.notifyDataSetChanged();

								chinaCollegeList = chinaprovinceList.get(0).getCollegeList();
								chinacollegeAdapter = new ChinaCollegeAdapter(mContext, chinaCollegeList, chinaprovinceList.get(0));
								chinacollegeListView.setAdapter(chinacollegeAdapter);

								// Stamps each school with its province's code while flattening it
								// into allCollegeList; search rows carry no province, and
								// getProvinceByCode uses this code to find it again.
								for (ProvinceCollegeVo vo : chinaprovinceList) {
									List<CollegeDisplay> colleges = vo.getCollegeList();
									String provinceCode = vo.getProvinceCode();
									if (colleges != null && colleges.size() > 0) {
										for (CollegeDisplay college : colleges) {
											college.setProvinceCode(provinceCode);
											allCollegeList.add(college);
										}
									}
								}

								if (foreignprovinceList != null && foreignprovinceList.size() > 0) {
									foreignProvinceAdapter = new ForeignProvinceAdapter(mContext, foreignprovinceList);
									foreignprovinceListView.setAdapter(foreignProvinceAdapter);
									foreignProvinceAdapter.setSelectItem(0);
									foreignprovinceListView.setSelection(0);
									foreignProvinceAdapter.notifyDataSetChanged();

									foreignCollegeList = foreignprovinceList.get(0).getCollegeList();
									foreignCollegeAdapter = new ForeignCollegeAdapter(mContext, foreignCollegeList, foreignprovinceList.get(0));
									foreigncollegeListView.setAdapter(foreignCollegeAdapter);

									for (ProvinceCollegeVo vo : foreignprovinceList) {
										List<CollegeDisplay> colleges = vo.getCollegeList();
										String provinceCode = vo.getProvinceCode();
										if (colleges != null && colleges.size() > 0) {
											for (CollegeDisplay college : colleges) {
												college.setProvinceCode(provinceCode);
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
					} else {
						stopProcess();
						// Non-200 responses show the server's code and message in the toast.
						ToastUtil.showS(mContext, "获取可操作学校失败：" + jsonObject.getInt("code") + "==" + jsonObject.getString("message"));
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
				ToastUtil.showS(mContext, "获取可操作学校失败：" + s);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Picking a province marks it selected, repaints the province column, and swaps in that
		// province's schools, passing the province so toggles update it directly. Taps on the
		// college lists fall to default and do nothing; their rows react only through their
		// switches.
		switch (parent.getId()) {
			case R.id.china_college_province:
				chinaProvinceAdapter.setSelectItem(position);
				chinaProvinceAdapter.notifyDataSetChanged();
				chinaCollegeList = chinaprovinceList.get(position).getCollegeList();
				chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList, chinaprovinceList.get(position));
				chinacollegeListView.setAdapter(chinacollegeAdapter);
				break;
			case R.id.foreign_college_province:
				foreignProvinceAdapter.setSelectItem(position);
				foreignProvinceAdapter.notifyDataSetChanged();
				foreignCollegeList = foreignprovinceList.get(position).getCollegeList();
				foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList, foreignprovinceList.get(position));
				foreigncollegeListView.setAdapter(foreignCollegeAdapter);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for whatever the base activity handles; the ids below are this
		// screen's own.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.guonei_btn:
				// isChina is set before the query is cleared because setText("") fires
				// afterTextChanged, which reads isChina to decide which pane to rebuild.
				isChina = true;
				china_layout.setVisibility(View.VISIBLE);
				foreign_layout.setVisibility(View.GONE);
				guoneiBtn.setBackgroundResource(R.drawable.circle_top_switch_bg);
				guowaiBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
				input_et.setText("");
				break;
			case R.id.guowai_btn:
				isChina = false;
				china_layout.setVisibility(View.GONE);
				foreign_layout.setVisibility(View.VISIBLE);
				guowaiBtn.setBackgroundResource(R.drawable.circle_top_switch_bg);
				guoneiBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
				input_et.setText("");
				break;
			case R.id.all_select_tv:
				// The all-select toggle does nothing until the foreign adapters exist, which
				// happens only after a load has filled both sides.
				if (foreignProvinceAdapter == null || foreignCollegeAdapter == null) {
					break;
				}
				// Tag 0 means this press shows everything and flips the tag to 1; tag 1 hides
				// everything and flips it back to 0. The button tracks only its own last press,
				// not states set by individual switches.
				switch (Integer.parseInt(all_select_tv.getTag().toString())) {
				/* 0未选中，1选中 */
					case 0:
						allProvinceCollegesVisible();
						all_select_tv.setTag(1);
						all_select_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.switch_in_hide));
						chinaProvinceAdapter.notifyDataSetChanged();
						chinacollegeAdapter.notifyDataSetChanged();
						foreignProvinceAdapter.notifyDataSetChanged();
						foreignCollegeAdapter.notifyDataSetChanged();
						break;
					case 1:
						allProvinceCollegesInVisible();
						all_select_tv.setTag(0);
						all_select_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.switch_in_show));
						chinaProvinceAdapter.notifyDataSetChanged();
						chinacollegeAdapter.notifyDataSetChanged();
						foreignProvinceAdapter.notifyDataSetChanged();
						foreignCollegeAdapter.notifyDataSetChanged();
						break;
					default:
						break;
				}
				break;
			case R.id.submit_tv:
				// The payload carries every school from both province lists with its current
				// display flag, not only the changed ones, together with the selected school ids
				// and the user id.
				List<CollegeDisplay> collegeDisplays = getAllCollegeList();
				CollegeDisplaySetVo collegeDisplaySetVo = new CollegeDisplaySetVo();

				collegeDisplaySetVo.setCollegeIdList(getCollegeIds());
				collegeDisplaySetVo.setDisplayList(collegeDisplays);
				collegeDisplaySetVo.setUserId(AppConstants.USERINFO.getId());
				setCollegeVisible(collegeDisplaySetVo);
				break;
		}
	}

	/**
	 * 学校显示状态：0 不可见  1 可见
	 * 省份状态：0 不可见  1 可见  2 部分可见
	 */
	//将指定一个省份下的所有学校都改变为可见
	private void changeCollegesVisibleByProvince(ProvinceCollegeVo provinceCollegeVo) {
		// Sets display to 1 on each school in the group and leaves a null or empty list alone;
		// callers set the province's own flag separately through changeVisibleByProvince.
		List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
		if (collegeDisplays != null && collegeDisplays.size() > 0) {
			for (CollegeDisplay college : collegeDisplays) {
				college.setDisplay(1);
			}
		}
	}

	//将指定一个省份标识为可见
	private void changeVisibleByProvince(ProvinceCollegeVo provinceCollegeVo) {
		// partia 1 marks the whole province visible, and the province switch is drawn checked with
		// switch_in_show.
		provinceCollegeVo.setPartia(1);
	}

	//将指定一个省份下的所有学校都改变为不可见
	private void changeCollegesInVisibleByProvince(ProvinceCollegeVo provinceCollegeVo) {
		// Sets display to 0 on each school; the province switch pairs this with
		// changeInVisibleByProvince.
		List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
		if (collegeDisplays != null && collegeDisplays.size() > 0) {
			for (CollegeDisplay college : collegeDisplays) {
				college.setDisplay(0);
			}
		}
	}

	//将指定一个省份标识为不可见
	private void changeInVisibleByProvince(ProvinceCollegeVo provinceCollegeVo) {
		provinceCollegeVo.setPartia(0);
	}

	//将指定一个省份标识为部分可见
	private void changeHalfVisibleByProvince(ProvinceCollegeVo provinceCollegeVo) {
		// partia 2 is the mixed state, in which the province switch is drawn unchecked with the
		// half_visible image.
		provinceCollegeVo.setPartia(2);
	}


	//判断指定一个省份下的所有学校是否全部可见
	private boolean isAllCollegeVisibleByProvince(ProvinceCollegeVo provinceCollegeVo) {
		// Returns false at the first hidden school. A null or empty list counts as all visible, so
		// a province without schools is marked fully visible. For example, flags 1,1,0 give false
		// and 1,1,1 give true.
		List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
		if (collegeDisplays != null && collegeDisplays.size() > 0) {
			for (CollegeDisplay college : collegeDisplays) {
				if (college.getDisplay() == 0) {
					return false;
				}
			}
		}
		return true;
	}

	//判断指定一个省份下是否有可见的学校
	private boolean hasVisibleCollegeByProvince(ProvinceCollegeVo provinceCollegeVo) {
		// Returns true as soon as one school has display 1; null or empty lists give false. For
		// example, flags 0,0,1 give true and 0,0,0 give false.
		List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
		if (collegeDisplays != null && collegeDisplays.size() > 0) {
			for (CollegeDisplay college : collegeDisplays) {
				if (college.getDisplay() == 1) {
					return true;
				}
			}
		}
		return false;
	}

	//获取指定省下的可见学校数
	private int getVisibleCollegeSizeByProvince(ProvinceCollegeVo provinceCollegeVo) {
		// Counts schools whose display is exactly 1, for the number shown beside the province
		// name. For example, flags 1,0,1 give 2.
		int size = 0;
		List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
		if (collegeDisplays != null && collegeDisplays.size() > 0) {
			for (CollegeDisplay college : collegeDisplays) {
				if (college.getDisplay() == 1) {
					size++;
				}
			}
		}
		return size;
	}

	//根据code获取相应的省数据
	private ProvinceCollegeVo getProvinceByCode(String code) {
		// Searches domestic provinces first, then foreign ones, and returns the first group whose
		// code equals the argument, or null when none matches.
		if (chinaprovinceList.size() > 0) {
			for (ProvinceCollegeVo provinceCollegeVo : chinaprovinceList) {
				if (provinceCollegeVo.getProvinceCode().equals(code)) {
					return provinceCollegeVo;
				}
			}
		}
		if (foreignprovinceList.size() > 0) {
			for (ProvinceCollegeVo provinceCollegeVo : foreignprovinceList) {
				if (provinceCollegeVo.getProvinceCode().equals(code)) {
					return provinceCollegeVo;
				}
			}
		}
		return null;
	}

	//将所有省下的所有学校改变为可见
	private void allProvinceCollegesVisible() {
		// Sets every province on both sides to partia 1 and every school to display 1; provinces
		// with a null school list still get the flag. The caller refreshes all four adapters
		// afterwards.
		if (chinaprovinceList.size() > 0) {
			for (ProvinceCollegeVo provinceCollegeVo : chinaprovinceList) {
				provinceCollegeVo.setPartia(1);
				List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
				if (collegeDisplays == null) {
					continue;
				}
				for (CollegeDisplay college : collegeDisplays) {
					college.setDisplay(1);
				}
			}
		}
		if (foreignprovinceList.size() > 0) {
			for (ProvinceCollegeVo provinceCollegeVo : foreignprovinceList) {
				provinceCollegeVo.setPartia(1);
				List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
				if (collegeDisplays == null) {
					continue;
				}
				for (CollegeDisplay college : collegeDisplays) {
					college.setDisplay(1);
				}
			}
		}
	}

	//将所有省下的所有学校改变为不可见
	private void allProvinceCollegesInVisible() {
		// Mirror of allProvinceCollegesVisible, writing 0 to every province and every school.
		if (chinaprovinceList.size() > 0) {
			for (ProvinceCollegeVo provinceCollegeVo : chinaprovinceList) {
				provinceCollegeVo.setPartia(0);
				List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
				if (collegeDisplays == null) {
					continue;
				}
				for (CollegeDisplay college : collegeDisplays) {
					college.setDisplay(0);
				}
			}
		}
		if (foreignprovinceList.size() > 0) {
			for (ProvinceCollegeVo provinceCollegeVo : foreignprovinceList) {
				provinceCollegeVo.setPartia(0);
				List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
				if (collegeDisplays == null) {
					continue;
				}
				for (CollegeDisplay college : collegeDisplays) {
					college.setDisplay(0);
				}
			}
		}
	}

	//获取所有学校
	private List<CollegeDisplay> getAllCollegeList() {
		// Builds a new list from the province groups rather than from allCollegeList, domestic
		// first and in province order, skipping provinces whose list is null.
		List<CollegeDisplay> collegeDisplays = new ArrayList<CollegeDisplay>();
		if (chinaprovinceList.size() > 0) {
			for (ProvinceCollegeVo provinceCollegeVo : chinaprovinceList) {
				List<CollegeDisplay> collegeVoList = provinceCollegeVo.getCollegeList();
				if (collegeVoList == null) {
					continue;
				}
				for (CollegeDisplay college : collegeVoList) {
					collegeDisplays.add(college);
				}
			}
		}
		if (foreignprovinceList.size() > 0) {
			for (ProvinceCollegeVo provinceCollegeVo : foreignprovinceList) {
				List<CollegeDisplay> collegeVoList = provinceCollegeVo.getCollegeList();
				if (collegeVoList == null) {
					continue;
				}
				for (CollegeDisplay college : collegeVoList) {
					collegeDisplays.add(college);
				}
			}
		}
		return collegeDisplays;
	}

	//发布
	private void setCollegeVisible(CollegeDisplaySetVo collegeDisplaySetVo) {
		// Only the token goes in the query string; the settings go in a UTF-8 JSON body with a
		// JSON content type.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		try {
			String json = JSONBuilder.getBuilder().toJson(collegeDisplaySetVo);
			StringEntity entity = new StringEntity(json,"utf-8");

			params.setHeader("Content-Type","application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Raises the socket timeout on this HttpUtils instance to 2 * 60 * 1000 = 120000 ms before
		// the post.
		httpUtils.configSoTimeout(2 * 60 * 1000);
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.SET_VISIBLE_COLLEGE, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					String json = responseInfo.result;
					JSONObject jsonObject = new JSONObject(json);

					// Only code 200 confirms, sets RESULT_OK for the calling screen and closes;
					// other codes just dismiss the progress indicator and leave the screen open.
					if (jsonObject.getInt("code") == 200) {
						ToastUtil.showS(mContext, "设置成功");
						setResult(RESULT_OK);
						finish();
					}
				} catch (Exception e) {
					// Unparseable responses land here with a generic error toast.
					ToastUtil.showS(mContext, "未知错误，请联系管理员");
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "发布失败，请重试");
			}
		});

	}

	/**
	 * 中国省份适配器
	 */
	public class ChinaProvinceAdapter extends BaseAdapter {
		public LayoutInflater inflater = null;
		public List<ProvinceCollegeVo> adapterList;
		/**
		 * Index of the row painted white as the selected province; other rows get #eeeeee. It
		 * starts at 0 to match the default first-province selection.
		 */
		public int selectPosition = 0; // 默认选中!

		public ChinaProvinceAdapter(Context context, List<ProvinceCollegeVo> list
		) {
			inflater = LayoutInflater.from(context);
			this.adapterList = list;
		}

		public void setSelectItem(int position) {
			selectPosition = position;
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
		 * Builds a province row from its name, its visible-school count (blank when zero) and a
		 * switch whose image follows partia.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = inflater
						.inflate(
								R.layout.layout_selectcollege_province_item,
								null);
			}

			TextView provinceNameTV = (TextView) convertView
					.findViewById(R.id.collegelist_item_name);
			TextView countTV = (TextView) convertView
					.findViewById(R.id.count_item_info);
			final CheckBox parent_box = (CheckBox) convertView.findViewById(R.id.child_check_box);
			// The position is stored in the switch tag so that the click listener, reattached on
			// each bind, acts on the province the recycled row currently shows.
			parent_box.setTag(position);
			parent_box.setVisibility(View.VISIBLE);

			ProvinceCollegeVo provinceCollegeBiz = adapterList.get(position);
			// Recounted from the display flags on each bind, so the number follows school toggles
			// after notifyDataSetChanged.
			int count = getVisibleCollegeSizeByProvince(provinceCollegeBiz);
			provinceNameTV.setText(provinceCollegeBiz.getProvinceName());
			if (count > 0){
				countTV.setText(count +"");
			}else {
				countTV.setText("");
			}

			if (selectPosition == position) {
				convertView.setBackgroundColor(getResources()
						.getColor(R.color.white));
			} else {
				convertView.setBackgroundColor(Color
						.parseColor("#eeeeee"));
			}

			//0不可见 1可见 2部分可见
			int partia = provinceCollegeBiz.getPartia();

			// The tag was just set to position, so these tests depend on partia alone; a partia
			// outside 0 to 2 leaves the switch as the recycled row had it.
			int no = Integer.parseInt(parent_box.getTag().toString());
			if (partia == 0 && no == position) {
				parent_box.setChecked(false);
				parent_box.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_hide));
			} else if (partia == 1 && no == position) {
				parent_box.setChecked(true);
				parent_box.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_show));
			} else if (partia == 2 && no == position) {
				parent_box.setChecked(false);
				parent_box.setButtonDrawable(getResources().getDrawable(R.drawable.half_visible));
			}

			// A CheckBox toggles itself before its click listener runs, so isChecked holds the new
			// state. Checked makes the province and all its schools visible, unchecked hides them,
			// and either way the province becomes selected and its schools replace the college
			// list.
			parent_box.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int no = Integer.parseInt(parent_box.getTag().toString());
					if (parent_box.isChecked()) {
						changeCollegesVisibleByProvince(adapterList.get(no));
						changeVisibleByProvince(adapterList.get(no));
						chinaProvinceAdapter.setSelectItem(no);
						chinaProvinceAdapter.notifyDataSetChanged();
						// Indexes chinaprovinceList with the adapter's position, which lines up
						// because this adapter was built over that same list.
						chinaCollegeList = chinaprovinceList.get(no).getCollegeList();
						chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList, adapterList.get(no));
						chinacollegeListView.setAdapter(chinacollegeAdapter);
					} else {
						changeCollegesInVisibleByProvince(adapterList.get(no));
						changeInVisibleByProvince(adapterList.get(no));
						chinaProvinceAdapter.setSelectItem(no);
						chinaProvinceAdapter.notifyDataSetChanged();
						chinaCollegeList = chinaprovinceList.get(no).getCollegeList();
						chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList, adapterList.get(no));
						chinacollegeListView.setAdapter(chinacollegeAdapter);

					}
				}
			});

			return convertView;
		}
	}

	/**
	 * 国外省份适配器
	 */
	public class ForeignProvinceAdapter extends BaseAdapter {
		public LayoutInflater inflater = null;
		public List<ProvinceCollegeVo> adapterList;
		public int selectPosition = 0; // 默认选中!

		public ForeignProvinceAdapter(Context context, List<ProvinceCollegeVo> list
		) {
			inflater = LayoutInflater.from(context);
			this.adapterList = list;
		}

		public void setSelectItem(int position) {
			selectPosition = position;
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
		 * Same row building and switch-image rules as ChinaProvinceAdapter, applied to the foreign
		 * province groups.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = inflater
						.inflate(
								R.layout.layout_selectcollege_province_item,
								null);
			}

			TextView provinceNameTV = (TextView) convertView
					.findViewById(R.id.collegelist_item_name);
			TextView countTV = (TextView) convertView
					.findViewById(R.id.count_item_info);
			final CheckBox parent_box = (CheckBox) convertView.findViewById(R.id.child_check_box);
			parent_box.setTag(position);
			parent_box.setVisibility(View.VISIBLE);

			ProvinceCollegeVo provinceCollegeBiz = adapterList.get(position);
			int count = getVisibleCollegeSizeByProvince(provinceCollegeBiz);
			provinceNameTV.setText(provinceCollegeBiz.getProvinceName());
			if (count > 0){
				countTV.setText(count +"");
			}else {
				countTV.setText("");
			}

			if (selectPosition == position) {
				convertView.setBackgroundColor(getResources()
						.getColor(R.color.white));
			} else {
				convertView.setBackgroundColor(Color
						.parseColor("#eeeeee"));
			}

			//0不可见 1可见 2部分可见
			int partia = provinceCollegeBiz.getPartia();
			int no = Integer.parseInt(parent_box.getTag().toString());
			if (partia == 0 && no == position) {
				parent_box.setChecked(false);
				parent_box.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_hide));
			} else if (partia == 1 && no == position) {
				parent_box.setChecked(true);
				parent_box.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_show));
			} else if (partia == 2 && no == position) {
				parent_box.setChecked(false);
				parent_box.setButtonDrawable(getResources().getDrawable(R.drawable.half_visible));
			}

			// Toggling a foreign province updates its schools and flag, selects it, and reloads
			// foreignCollegeList from foreignprovinceList at the same index.
			parent_box.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int no = Integer.parseInt(parent_box.getTag().toString());
					if (parent_box.isChecked()) {
						changeCollegesVisibleByProvince(adapterList.get(no));
						changeVisibleByProvince(adapterList.get(no));
						foreignProvinceAdapter.setSelectItem(no);
						foreignProvinceAdapter.notifyDataSetChanged();
						foreignCollegeList = foreignprovinceList.get(no).getCollegeList();
						foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList, adapterList.get(no));
						foreigncollegeListView.setAdapter(foreignCollegeAdapter);
					} else {
						changeCollegesInVisibleByProvince(adapterList.get(no));
						changeInVisibleByProvince(adapterList.get(no));
						foreignProvinceAdapter.setSelectItem(no);
						foreignProvinceAdapter.notifyDataSetChanged();
						foreignCollegeList = foreignprovinceList.get(no).getCollegeList();
						foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList, adapterList.get(no));
						foreigncollegeListView.setAdapter(foreignCollegeAdapter);
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * 国内学校适配器
	 */
	public class ChinaCollegeAdapter extends BaseAdapter {
		public LayoutInflater inflater = null;
		public List<CollegeDisplay> adapterList;
		public ChinaCollegeAdapter adapter;
		/**
		 * The province these rows belong to, or null when the rows are search results or a list
		 * restored after clearing the query; the switch handler uses it directly or else looks the
		 * province up by each school's provinceCode.
		 */
		public ProvinceCollegeVo provinceCollegeBiz;

		public ChinaCollegeAdapter(Context context, List<CollegeDisplay> list,
								   ProvinceCollegeVo province
		) {
			inflater = LayoutInflater.from(context);
			// A null school list becomes an empty one, so getCount returns 0 instead of failing.
			this.adapterList = list != null ? list : new ArrayList<CollegeDisplay>();
			adapter = this;
			this.provinceCollegeBiz = province;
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
		 * Builds a school row from its badge loaded through the shared ImageLoader with the app's
		 * display options, its name, and a switch drawn from the display flag.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = inflater
						.inflate(
								R.layout.layout_college_list_item,
								null);
			}
			TextView text = (TextView) convertView
					.findViewById(R.id.collegelist_item_name);
			CircleImageView imageView = (CircleImageView) convertView
					.findViewById(R.id.collegelist_item_image);
			ImageView is985 = (ImageView) convertView
					.findViewById(R.id.is985);
			ImageView is211 = (ImageView) convertView
					.findViewById(R.id.is211);
			imageView.setVisibility(View.VISIBLE);
			final CheckBox child_check_box = (CheckBox) convertView.findViewById(R.id.child_check_box);
			child_check_box.setTag(position);
			child_check_box.setVisibility(View.VISIBLE);

			ImageLoader.getInstance()
					.displayImage(adapterList.get(position).getBadge(),
							imageView, App.getImageLoaderDisplayOpition());
			text.setText(adapterList.get(position).getXxmc());
			if (adapterList.get(position).getXx985gcyxzk() == 0) {
				is985.setVisibility(View.GONE);
			} else {
				is985.setVisibility(View.GONE);
			}
			if (adapterList.get(position).getXx211gczk() == 0) {
				is211.setVisibility(View.GONE);
			} else {
				is211.setVisibility(View.GONE);
			}
			//0不可见 1 可见
			int no = Integer.parseInt(child_check_box.getTag().toString());
			int display = adapterList.get(position).getDisplay();
			// Only display values 0 and 1 set the switch; any other value leaves the recycled
			// row's previous state.
			if (display == 0 && no == position) {
				child_check_box.setChecked(false);
				child_check_box.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_hide));
			} else if (display == 1 && no == position) {
				child_check_box.setChecked(true);
				child_check_box.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_show));
			}

			// After the school's flag is set, the province flag is recomputed. Turning a school on
			// gives partia 1 if every school is now visible, else 2; turning one off gives 2 if
			// any remain visible, else 0. For example, with three schools of which two are
			// visible, switching on the third moves the province from 2 to 1.
			child_check_box.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int no = Integer.parseInt(child_check_box.getTag().toString());
					if (child_check_box.isChecked()) {
						adapterList.get(no).setDisplay(1);
						if (provinceCollegeBiz != null) {
							if (isAllCollegeVisibleByProvince(provinceCollegeBiz)) {
								changeVisibleByProvince(provinceCollegeBiz);
							} else {
								changeHalfVisibleByProvince(provinceCollegeBiz);
							}
						} else {
							// Rows without a province find it from the code stamped during
							// loading, searching both sides' lists.
							String provinceCode = adapterList.get(no).getProvinceCode();
							ProvinceCollegeVo provinceCollegeVo = getProvinceByCode(provinceCode);
							if (isAllCollegeVisibleByProvince(provinceCollegeVo)) {
								changeVisibleByProvince(provinceCollegeVo);
							} else {
								changeHalfVisibleByProvince(provinceCollegeVo);
							}
						}
						// Both domestic adapters are refreshed so the school switch and the
						// province's count and image redraw together.
						chinacollegeAdapter.notifyDataSetChanged();
						chinaProvinceAdapter.notifyDataSetChanged();
					} else {
						adapterList.get(no).setDisplay(0);
						if (provinceCollegeBiz != null) {
							if (hasVisibleCollegeByProvince(provinceCollegeBiz)) {
								changeHalfVisibleByProvince(provinceCollegeBiz);
							} else {
								changeInVisibleByProvince(provinceCollegeBiz);
							}
						} else {
							String provinceCode = adapterList.get(no).getProvinceCode();
							ProvinceCollegeVo provinceCollegeVo = getProvinceByCode(provinceCode);
							if (hasVisibleCollegeByProvince(provinceCollegeVo)) {
								changeHalfVisibleByProvince(provinceCollegeVo);
							} else {
								changeInVisibleByProvince(provinceCollegeVo);
							}
						}
						chinacollegeAdapter.notifyDataSetChanged();
						chinaProvinceAdapter.notifyDataSetChanged();
					}

				}
			});

			return convertView;
		}
	}

	/**
	 * 国外学校适配器
	 */
	public class ForeignCollegeAdapter extends BaseAdapter {
		public LayoutInflater inflater = null;
		public List<CollegeDisplay> adapterList;
		public ForeignCollegeAdapter adapter;
		public ProvinceCollegeVo provinceCollegeBiz;

		public ForeignCollegeAdapter(Context context, List<CollegeDisplay> list,
									 ProvinceCollegeVo province
		) {
			inflater = LayoutInflater.from(context);
			// A null school list becomes an empty one, so getCount returns 0.
			this.adapterList = list != null ? list : new ArrayList<CollegeDisplay>();
			adapter = this;
			this.provinceCollegeBiz = province;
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
		 * Same row building and switch rules as ChinaCollegeAdapter, for schools shown in the
		 * foreign pane.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = inflater
						.inflate(
								R.layout.layout_college_list_item,
								null);
			}
			TextView text = (TextView) convertView
					.findViewById(R.id.collegelist_item_name);
			CircleImageView imageView = (CircleImageView) convertView
					.findViewById(R.id.collegelist_item_image);
			ImageView is985 = (ImageView) convertView
					.findViewById(R.id.is985);
			ImageView is211 = (ImageView) convertView
					.findViewById(R.id.is211);
			imageView.setVisibility(View.VISIBLE);
			final CheckBox child_check_box = (CheckBox) convertView.findViewById(R.id.child_check_box);
			child_check_box.setTag(position);
			child_check_box.setVisibility(View.VISIBLE);

			ImageLoader.getInstance()
					.displayImage(adapterList.get(position).getBadge(),
							imageView, App.getImageLoaderDisplayOpition());
			text.setText(adapterList.get(position).getXxmc());
			if (adapterList.get(position).getXx985gcyxzk() == 0) {
				is985.setVisibility(View.GONE);
			} else {
				is985.setVisibility(View.GONE);
			}
			if (adapterList.get(position).getXx211gczk() == 0) {
				is211.setVisibility(View.GONE);
			} else {
				is211.setVisibility(View.GONE);
			}
			//0不可见 1 可见
			int no = Integer.parseInt(child_check_box.getTag().toString());
			int display = adapterList.get(position).getDisplay();
			if (display == 0 && no == position) {
				child_check_box.setChecked(false);
				child_check_box.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_hide));
			} else if (display == 1 && no == position) {
				child_check_box.setChecked(true);
				child_check_box.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_show));
			}

			// Same province recomputation as the domestic school switch, refreshing the foreign
			// adapters instead.
			child_check_box.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int no = Integer.parseInt(child_check_box.getTag().toString());
					if (child_check_box.isChecked()) {
						adapterList.get(no).setDisplay(1);
						if (provinceCollegeBiz != null) {
							if (isAllCollegeVisibleByProvince(provinceCollegeBiz)) {
								changeVisibleByProvince(provinceCollegeBiz);
							} else {
								changeHalfVisibleByProvince(provinceCollegeBiz);
							}
						} else {
							// Search rows in the foreign pane can hold domestic schools too;
							// getProvinceByCode finds their province in either side's list.
							String provinceCode = adapterList.get(no).getProvinceCode();
							ProvinceCollegeVo provinceCollegeVo = getProvinceByCode(provinceCode);
							if (isAllCollegeVisibleByProvince(provinceCollegeVo)) {
								changeVisibleByProvince(provinceCollegeVo);
							} else {
								changeHalfVisibleByProvince(provinceCollegeVo);
							}
						}
						foreignCollegeAdapter.notifyDataSetChanged();
						foreignProvinceAdapter.notifyDataSetChanged();
					} else {
						adapterList.get(no).setDisplay(0);
						if (provinceCollegeBiz != null) {
							if (hasVisibleCollegeByProvince(provinceCollegeBiz)) {
								changeHalfVisibleByProvince(provinceCollegeBiz);
							} else {
								changeInVisibleByProvince(provinceCollegeBiz);
							}
						} else {
							String provinceCode = adapterList.get(no).getProvinceCode();
							ProvinceCollegeVo provinceCollegeVo = getProvinceByCode(provinceCode);
							if (hasVisibleCollegeByProvince(provinceCollegeVo)) {
								changeHalfVisibleByProvince(provinceCollegeVo);
							} else {
								changeInVisibleByProvince(provinceCollegeVo);
							}
						}
						foreignCollegeAdapter.notifyDataSetChanged();
						foreignProvinceAdapter.notifyDataSetChanged();
					}

				}
			});

			return convertView;
		}
	}
}
