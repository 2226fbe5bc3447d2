/*
 * Shows a paged list of merchants filtered by an area, which the user picks from province, city
 * and district drop-down popups and which starts from the device location. onCreate registers the
 * activity for location results. getLocation stores the located names and calls getProvinces,
 * whose success calls getCitys, then getDistricts, then getBizList for page 1. At each step the
 * code whose name matches the located name is chosen, or else the first entry's code. The shared
 * lists provinces, citys, districts and merchants back the adapters, and nowDistrictCode and
 * currentPage let pull-to-refresh and load-more repeat the last query.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives location results through getLocation, and list gestures through onRefresh and
 * onLoadMore.
 */
public class BizManageActivity extends NormalActivity implements App.YDTLocationListener,XSwipeMenuListView.IXListViewListener{
	private Context mContext;
	private XSwipeMenuListView listView;
	/**
	 * Filled by getProvinces and read by ProvinceAdapter and by the province popup's click handler
	 * by position, so the order of this list must match the rows shown.
	 */
	private List<BizProvince> provinces = new ArrayList<BizProvince>();
	/**
	 * Filled by getCitys; CityAdapter and the city popup index it by the same position.
	 */
	private List<BizCity> citys = new ArrayList<BizCity>();
	/**
	 * Filled by getDistricts; DistrictAdapter and the district popup index it by the same
	 * position.
	 */
	private List<BizDistrict> districts = new ArrayList<BizDistrict>();
	private PopupWindow pop1,pop2,pop3;
	private ListView menulist1, menulist2, menulist3;
	private View layout1,layout2,layout3;
	private TextView cityText, districtText, provinceText;
	private LinearLayout selectProvinceLayout, selectCityLayout, selectDistrictLayout;
	/**
	 * Names from the location result. Each non-empty name picks the matching code in the request
	 * chain; choosing a higher level in a popup sets the lower names to null, so the first entry
	 * is taken instead.
	 */
	private String provinceName, cityName, districtName;
	/**
	 * Codes chosen at each level; each one is passed as the parent code of the next level's
	 * request.
	 */
	private String privinceCode, cityCode, districtCode;
	/**
	 * Area code of the latest getBizList call, reused by onRefresh and onLoadMore; it can hold a
	 * province, city or district code, depending on which path made the call.
	 */
	private String nowDistrictCode;
	/**
	 * Audit filter; -1 leaves the auditStatus parameter out of the merchant query.
	 */
	private int auditStatus = -1;//全部
	/**
	 * Page last requested; onLoadMore pre-increments it, and getBizList overwrites it with the
	 * page it asks for.
	 */
	private int currentPage = 1;
	/**
	 * Set by onRefresh or onLoadMore so that the next getBizList callback knows which list
	 * animation to stop; that callback clears it.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private EditText et_searchEdit;
	private BusinessAdapter adapter ;
	/**
	 * Rows shown by BusinessAdapter; a page-1 response replaces them and later pages append to
	 * them.
	 */
	private List<Business> merchants = new ArrayList<Business>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biz_manage_layout);
		mContext = this;
		initTitle();
		initViews();
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(mContext);
	}

	/**
	 * Sets up the title bar with a back button and a right-hand text button, both sending clicks
	 * to onClick.
	 */
	private void initTitle() {
		ImageButton back = (ImageButton) this.findViewById(R.id.title_back);
		TextView backText = (TextView) this.findViewById(R.id.title_lefttext);
		TextView title = (TextView) this.findViewById(R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		backText.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		title.setText("商户列表");
		title.setCompoundDrawables(null, null, getResources().getDrawable(R.drawable.zhankai_pinglun), null); // 设置箭头
		title.setCompoundDrawablePadding(10);//设置图片和text之间的间距
		back.setOnClickListener(this);
		backText.setOnClickListener(this);
		TextView rightBtn = (TextView) this.findViewById(R.id.title_right_confirm);
		rightBtn.setText("提交");
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setTextSize(18);
		rightBtn.setTextColor(Color.WHITE);
		rightBtn.setOnClickListener(this);
	}

	/**
	 * Binds the three area selector rows and the merchant list; the list has pull-to-refresh and
	 * load-more enabled, and both gestures call back into this activity.
	 */
	private void initViews() {
		selectProvinceLayout = (LinearLayout) this.findViewById(R.id.ll_select_province);
		selectCityLayout = (LinearLayout) this.findViewById(R.id.ll_select_city);
		selectDistrictLayout = (LinearLayout) this.findViewById(R.id.ll_select_district);
		
		selectProvinceLayout.setOnClickListener(this);
		selectCityLayout.setOnClickListener(this);
		selectDistrictLayout.setOnClickListener(this);
		
		provinceText = (TextView) this.findViewById(R.id.tv_select_province);
		cityText = (TextView) this.findViewById(R.id.tv_select_city);
		districtText = (TextView) this.findViewById(R.id.tv_select_district);
		et_searchEdit = (EditText) this.findViewById(R.id.et_search);
		listView = (XSwipeMenuListView) this.findViewById(R.id.listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new BusinessAdapter(mContext);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ll_select_province:
			showSelectProvincePopWindow();
			break;
		case R.id.ll_select_city:
			showSelectCityPopWindow();
			break;
		case R.id.ll_select_district:
			showSelectDistrictPopWindow();
			break;
		default:
			break;
		}
	}

	/**
	 * Requests the province list with the session token and user id, rebuilds provinces, chooses
	 * privinceCode and then calls getCitys with it. Example: with body [{districtName A,
	 * districtCode 11}, {districtName B, districtCode 12}] and provinceName B, the loop sets
	 * privinceCode to 12; with provinceName null or empty it takes 11 from the first entry.
	 */
	private void getProvinces() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET
				, Config.GET_PROVINCES, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Cleared before parsing, so a response that fails partway leaves only the entries
				// added before the failure.
				provinces.clear();
				String jsonString = responseInfo.result;
				JSONObject json;
				try {
					json = new JSONObject(jsonString);
					// Any code other than 200 shows the server's code and message; a missing code
					// or body field throws a JSONException, which the catch block reports.
					if (json.getInt("code") == 200) {
						JSONArray jsonArray = json.getJSONArray("body");
	
						// An empty body adds nothing and stops the chain, so no city, district or
						// merchant request follows.
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								BizProvince item = new BizProvince();
								item.setCount(jsonArray.getJSONObject(i).getInt("count"));
								item.setDistrictCode(jsonArray.getJSONObject(i).getString("districtCode"));
								item.setDistrictName(jsonArray.getJSONObject(i).getString("districtName"));
								// The name test runs for every entry, so the last match wins if
								// names repeat. If a name is set but nothing matches, privinceCode
								// keeps its earlier value. Without a name, the first entry's code
								// is written on every pass.
								if (provinceName != null && !"".equals(provinceName)) {
									if (jsonArray.getJSONObject(i).getString("districtName").equals(provinceName)) {
										privinceCode = jsonArray.getJSONObject(i).getString("districtCode");
									}
								} else {
									privinceCode = jsonArray.getJSONObject(0).getString("districtCode");
								}
								provinces.add(item);
							}
							// Runs once, after the loop, with the code chosen there.
							getCitys(privinceCode);
						}
					} else {
						ToastUtil.showL(mContext, 
								"获取省份数据失败：" + json.getInt("code") + ":" + json.getString("message"));
					}
				} catch (Exception e) {
					ToastUtil.showL(mContext, 
							"获取省份数据失败：" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showL(mContext, 
						"获取省份数据失败：" + msg);
			}
		});
	}

	/**
	 * Same flow as getProvinces one level down: it loads the cities of privinceCode, picks
	 * cityCode by cityName or else the first entry, then calls getDistricts. For example, with
	 * cities X (code 21) and Y (code 22) and cityName null, cityCode becomes 21.
	 */
	private void getCitys(String privinceCode) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("provinceCode", privinceCode);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET
				, Config.GET_CITYS, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				citys.clear();
				String jsonString = responseInfo.result;
				JSONObject json;
				try {
					json = new JSONObject(jsonString);
					if (json.getInt("code") == 200) {
						JSONArray jsonArray = json.getJSONArray("body");
	
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								BizCity item = new BizCity();
								item.setCount(jsonArray.getJSONObject(i).getInt("count"));
								item.setDistrictCode(jsonArray.getJSONObject(i).getString("districtCode"));
								item.setDistrictName(jsonArray.getJSONObject(i).getString("districtName"));
								// Same matching rule as for provinces: last match by name, earlier
								// value kept when nothing matches, first entry when no name is
								// set.
								if (cityName != null && !"".equals(cityName)) {
									if (jsonArray.getJSONObject(i).getString("districtName").equals(cityName)) {
										cityCode = jsonArray.getJSONObject(i).getString("districtCode");
									}
								} else {
									cityCode = jsonArray.getJSONObject(0).getString("districtCode");
								}
								citys.add(item);
							}
							getDistricts(cityCode);
						}
					} else {
						ToastUtil.showL(mContext, 
								"获取省份数据失败：" + json.getInt("code") + ":" + json.getString("message"));
					}
				} catch (Exception e) {
					ToastUtil.showL(mContext, 
							"获取省份数据失败：" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showL(mContext, 
						"获取省份数据失败：" + msg);
			}
		});
	}
	
	/**
	 * Loads the districts of cityCode2, picks districtCode by districtName or else the first
	 * entry, then requests page 1 of merchants for that district with the current audit filter.
	 */
	private void getDistricts(String cityCode2) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("cityCode", cityCode2);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET
				, Config.GET_DISTRICTS, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				districts.clear();
				String jsonString = responseInfo.result;
				JSONObject json;
				try {
					json = new JSONObject(jsonString);
					if (json.getInt("code") == 200) {
						JSONArray jsonArray = json.getJSONArray("body");
	
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								BizDistrict item = new BizDistrict();
								item.setCount(jsonArray.getJSONObject(i).getInt("count"));
								item.setDistrictCode(jsonArray.getJSONObject(i).getString("districtCode"));
								item.setDistrictName(jsonArray.getJSONObject(i).getString("districtName"));
								if (districtName != null && !"".equals(districtName)) {
									if (jsonArray.getJSONObject(i).getString("districtName").equals(districtName)) {
										districtCode = jsonArray.getJSONObject(i).getString("districtCode");
									}
								} else {
									districtCode = jsonArray.getJSONObject(0).getString("districtCode");
								}
								districts.add(item);
							}
							getBizList(districtCode,auditStatus,1);
						}
					} else {
						ToastUtil.showL(mContext, 
								"获取省份数据失败：" + json.getInt("code") + ":" + json.getString("message"));
					}
				} catch (Exception e) {
					ToastUtil.showL(mContext, 
							"获取省份数据失败：" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showL(mContext, 
						"获取省份数据失败：" + msg);
			}
		});
	}
	/**
	 * Requests one page of merchants for an area code; every caller shown starts at page 1.
	 * showProcess runs before sending, and each callback calls stopProcess.
	 */
	private void getBizList(String districtCode, int auditStatus2,int num) {
		// remembered for pull-to-refresh and load-more
		nowDistrictCode = districtCode;
		currentPage = num;
		// A final copy lets the callback test the page it asked for, even if currentPage changes
		// before the response arrives.
		final int page = num;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("district", districtCode);
		// With the default -1 the query carries no auditStatus parameter.
		if(-1 != auditStatus2){
			params.addQueryStringParameter("auditStatus", auditStatus2+"");
		}
		params.addQueryStringParameter("pageNum", ""+num);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET
				, Config.GET_BIZ_LIST, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				// A page-1 response replaces merchants; later pages append to the current list.
				// The flags are reset before parsing, so a parse error still
				// ends the refresh or load-more animation.
				if(page == 1){
					merchants.clear();
					adapter.notifyDataSetChanged();
				}
				if(isRefresh){
					listView.stopRefresh();
					isRefresh = false;
				}
				if(isLoadMore){
					isLoadMore = false;
					listView.stopLoadMore();
				}
				String jsonString = responseInfo.result;
				JSONObject json;
				try {
					json = new JSONObject(jsonString);
					if (json.getInt("code") == 200) {
						if(json.has("body")){
							
							// Merchants are read from body.businessList; a body without
							// businessList throws and is reported by the catch block.
							List<Business> list = JSONBuilder.getBuilder().jsonToObjects(json.getJSONObject("body").getString("businessList"), Business.class);
							// An empty page only shows a toast and adds no rows.
							if(list!=null&&list.size()>0){
								merchants.addAll(list);
								adapter.notifyDataSetChanged();
							}else{
								ToastUtil.showL(mContext, "沒有數據了");
							}
						}else{
							ToastUtil.showL(mContext, 
									"no value for body：");
						}
					} else {
						ToastUtil.showL(mContext, 
								"获取商户列表失败：" + json.getInt("code") + ":" + json.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showL(mContext, 
							"获取商户列表失败：" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				// A failed refresh still empties merchants and notifies the list view.
				if(isRefresh){
					merchants.clear();
					adapter.notifyDataSetChanged();
					listView.stopRefresh();
					isRefresh = false;
				}
				if(isLoadMore){
					listView.stopLoadMore();
					isLoadMore = false;
				}
				ToastUtil.showL(mContext, 
						"获取商户列表失败：" + msg);
			}
		});
	}

	/**
	 * Toggles the city popup. A tap while it is showing dismisses it; otherwise a new popup and a
	 * new CityAdapter are built over the current citys list and shown under the city row.
	 */
	private void showSelectCityPopWindow() {
		if(pop1 != null && pop1.isShowing()){
			pop1.dismiss();
		}else{
			layout1 = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null,true);
			menulist1 = (ListView) layout1.findViewById(R.id.lv_popup_list);
			CityAdapter adapter = new CityAdapter();
			menulist1.setAdapter(adapter);
			
			// The popup spans the screen width, is as tall as its content and takes focus, so the
			// list inside receives touches and key events.
			pop1 = new PopupWindow(layout1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			pop1.setContentView(layout1);
			pop1.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			pop1.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			pop1.setBackgroundDrawable(new BitmapDrawable());
			pop1.update();
			pop1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop1.setTouchable(true); 
			pop1.setOutsideTouchable(true); // 设置popupwindow外部可点击
			pop1.setFocusable(true); // 获取焦点
			// 设置popupwindow的位置（在选择框下方）
			pop1.showAsDropDown(selectCityLayout);
			
			// ACTION_OUTSIDE dismisses the popup and consumes the event; every other touch returns
			// false and goes on to the popup's own views.
			pop1.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop1.dismiss();
						return true;
					}
					return false;
				}
			});
			menulist1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					pop1.dismiss();
					// position indexes citys directly, the same list that CityAdapter renders.
					BizCity city = citys.get(position);
					
					cityText.setText(city.getDistrictName());
					cityCode = city.getDistrictCode();
					// Clearing districtName makes getDistricts take the first district instead of
					// matching the located name.
					districtName = null;
					// Two requests follow. One loads the city's districts, and its success in turn
					// requests merchants for the selected district. The other requests merchants
					// for the city code itself. Each page-1 response replaces merchants.
					getDistricts(cityCode);
					getBizList(cityCode,auditStatus,1);
				}
			});
		}
		
	}

	/**
	 * Same toggle pattern as the city popup, anchored under the district row. Picking a district
	 * only requests page 1 of its merchants and reloads no area list.
	 */
	private void showSelectDistrictPopWindow() {
	if(pop2!=null&&pop2.isShowing()){
		pop2.dismiss();
		}else{
		layout2 = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow,null, true);
		menulist2 = (ListView) layout2.findViewById(R.id.lv_popup_list);
		DistrictAdapter adapter = new DistrictAdapter();
		menulist2.setAdapter(adapter);
		
		pop2 = new PopupWindow(layout2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		pop2.setContentView(layout2);
		pop2.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		pop2.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		pop2.setBackgroundDrawable(new BitmapDrawable());
		pop2.update();
		pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop2.setTouchable(true); // 设置popupwindow可点击
		pop2.setOutsideTouchable(true); // 设置popupwindow外部可点击
		pop2.setFocusable(true); // 获取焦点
		// 设置popupwindow的位置（在选择框下方）
		pop2.showAsDropDown(selectDistrictLayout);
		
		pop2.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop2.dismiss();
						return true;
					}
					return false;
			}
			});
		menulist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					pop2.dismiss();
					// position indexes districts directly, the list DistrictAdapter renders.
					BizDistrict district = districts.get(position);
					
					districtText.setText(district.getDistrictName());
					districtCode = district.getDistrictCode();
					getBizList(districtCode,auditStatus,1);
				}
			});
		}
	
	}

	/**
	 * Same toggle pattern, anchored under the province row. Picking a province requests merchants
	 * for the province code, and also starts the city and district chain for it.
	 */
	private void showSelectProvincePopWindow() {
		if(pop3!=null&&pop3.isShowing()){
			pop3.dismiss();
		}else{
		layout3 = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow,null, true);
		menulist3 = (ListView) layout3.findViewById(R.id.lv_popup_list);
		ProvinceAdapter adapter = new ProvinceAdapter();
		menulist3.setAdapter(adapter);
		
		pop3 = new PopupWindow(layout3, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		pop3.setContentView(layout3);
		pop3.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		pop3.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		pop3.setBackgroundDrawable(new BitmapDrawable());
		pop3.update();
		pop3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop3.setTouchable(true); // 设置popupwindow可点击
		pop3.setOutsideTouchable(true); // 设置popupwindow外部可点击
		pop3.setFocusable(true); // 获取焦点
		// 设置popupwindow的位置（在选择框下方）
		pop3.showAsDropDown(selectProvinceLayout);
		
		pop3.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pop3.dismiss();
					return true;
				}
				return false;
			}
		});
		menulist3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
				pop3.dismiss();
				BizProvince bizProvince = provinces.get(position);
				provinceText.setText(bizProvince.getDistrictName());
				privinceCode = bizProvince.getDistrictCode();
				// With both lower names null, getCitys and getDistricts each take their first
				// entry, so the chain ends on the first district of the first city.
				cityName = null;
				districtName = null;
				getCitys(privinceCode);
				getBizList(privinceCode,auditStatus,1);
		}
	});
	}
}

	@Override
	public void getLocation(BDLocation location) {
		if(location!=null){
			
			provinceName = location.getProvince();
			cityName = location.getCity();
			districtName = location.getDistrict();
			if (provinceName != null) {
				provinceText.setText(provinceName);
			} 
			if (cityName != null) {
				cityText.setText(cityName);
			} 
			if (districtName != null) {
				districtText.setText(districtName);
			} 
			getProvinces();
		}else{
			getProvinces();
		}
	}
	
	/**
	 * Binds merchants to business_list_item rows. It reads the activity's list directly, so
	 * changes appear once notifyDataSetChanged is called.
	 */
	class BusinessAdapter extends BaseAdapter{
		private Context context;
		public BusinessAdapter(Context context){
			this.context = context;
		}
		@Override
		public int getCount() {
			return merchants.size();
		}

		@Override
		public Object getItem(int position) {
			return merchants.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// The ViewHolder constructor stores itself as the view's tag, so the getTag read below
			// works for new and recycled rows alike.
			if(convertView == null){
				LayoutInflater layout = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView =layout.inflate(R.layout.business_list_item, parent, false);
				viewHolder = new ViewHolder(convertView);				
			}
			viewHolder = (ViewHolder)convertView.getTag();
			 Business item =(Business) getItem(position);
			// A null entry blanks the three texts, and the branch below shows the launcher icon
			// instead of a loaded picture.
			if(item!=null){
				viewHolder.tv.setText(item.getName());
				viewHolder.tv2.setText(item.getAddress());
				viewHolder.tv3.setText(item.getCreateTime());
			}else{
				viewHolder.tv.setText("");
				viewHolder.tv2.setText("");
				viewHolder.tv3.setText("");
			}
			if(item!=null){
				// Loads the small image asynchronously, using the app's portrait display options.
				ImageLoader.getInstance().displayImage(item.getSmallImageUrl(), viewHolder.img,
	        			App.getPortraitImageLoaderDisplayOpition());

			}else{
				viewHolder.img.setImageResource(R.drawable.ic_launcher);
			}
			// A new listener is set on each bind, so a recycled row dials the merchant it now
			// shows; a null mobile shows a toast instead of calling dialTelephone.
			viewHolder.img12.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(item!=null&&item.getMobile()!=null){
						String phoneNum= item.getMobile();
						dialTelephone(phoneNum);
					}else{
						showCustomToast("电话号码为空哦.");
					}
				}
			});
			return convertView;
		}
		
		/**
		 * Caches the row's views: tv, tv2 and tv3 receive the name, address and creation time in
		 * getView, img the picture, and img12 the tap that dials.
		 */
		class ViewHolder {
			TextView tv;
			TextView tv2;
			TextView tv3;
			CircleImageView img;
			ImageView img12;
			
			public ViewHolder(View view){
				tv = (TextView) view.findViewById(R.id.tv);
				tv2 = (TextView) view.findViewById(R.id.tv2);
				tv3 = (TextView) view.findViewById(R.id.tv3);
				img =(CircleImageView) view.findViewById(R.id.img);
				img12 =(ImageView) view.findViewById(R.id.img12);
				view.setTag(this);
			}
		}
		
	}
	
/**
 * Popup rows for districts, each showing only the district name; views are recycled, and new ones
 * are inflated without a parent.
 */
class DistrictAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return districts.size();
		}
	
		@Override
		public Object getItem(int position) {
			return districts.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.work_popwindow_list_item_for_fwjd_main_select1, null);
	
			TextView menuitem = (TextView) convertView.findViewById(R.id.menuitem);
	
			menuitem.setText(districts.get(position).getDistrictName());
			return convertView;
		}
	
	}

/**
 * Popup rows for citys, built the same way as the district rows.
 */
class CityAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return citys.size();
	}

	@Override
	public Object getItem(int position) {
		return citys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.work_popwindow_list_item_for_fwjd_main_select1, null);

		TextView menuitem = (TextView) convertView.findViewById(R.id.menuitem);

		menuitem.setText(citys.get(position).getDistrictName());
		return convertView;
	}

}
/**
 * Popup rows for provinces, built the same way as the district rows.
 */
class ProvinceAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.work_popwindow_list_item_for_fwjd_main_select1, null);

		TextView menuitem = (TextView) convertView.findViewById(R.id.menuitem);

		menuitem.setText(provinces.get(position).getDistrictName());
		return convertView;
	}

}
		
	
	/**
	 * One province entry as parsed in getProvinces: the server's count, its code and its name.
	 */
	class BizProvince implements Serializable {
		private int count;
		private String districtCode;
		private String districtName;
		public String getDistrictCode() {
			return districtCode;
		}
		public void setDistrictCode(String districtCode) {
			this.districtCode = districtCode;
		}
		public String getDistrictName() {
			return districtName;
		}
		public void setDistrictName(String districtName) {
			this.districtName = districtName;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		
	}
	
	/**
	 * One city entry as parsed in getCitys, with the same three fields.
	 */
	class BizCity implements Serializable {
		private int count;
		private String districtCode;
		private String districtName;
		public String getDistrictCode() {
			return districtCode;
		}
		public void setDistrictCode(String districtCode) {
			this.districtCode = districtCode;
		}
		public String getDistrictName() {
			return districtName;
		}
		public void setDistrictName(String districtName) {
			this.districtName = districtName;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		
	}
	
	/**
	 * One district entry as parsed in getDistricts, with the same three fields.
	 */
	class BizDistrict implements Serializable {
		private int count;
		private String districtCode;
		private String districtName;
		public String getDistrictCode() {
			return districtCode;
		}
		public void setDistrictCode(String districtCode) {
			this.districtCode = districtCode;
		}
		public String getDistrictName() {
			return districtName;
		}
		public void setDistrictName(String districtName) {
			this.districtName = districtName;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		getBizList(nowDistrictCode,auditStatus,1);
	}

	@Override
	public void onLoadMore() {
		int num = ++currentPage;
		isLoadMore = true;
		getBizList(nowDistrictCode,auditStatus,num);
	}

}
