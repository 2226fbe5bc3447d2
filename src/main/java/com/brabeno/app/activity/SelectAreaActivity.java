/*
 * Lets the user pick a place as a cascading country, province and city choice from three drop-down
 * popups under a tab bar, then hands the picked name and code back to the caller through
 * setResult. Countries come from a server GET request. Provinces come from the local database, and
 * cities come from the same database filtered by the chosen province code. Each popup lists its
 * data through one shared DataAdapter class, and each item click writes the shared selectedRes and
 * selectedId fields that the confirm branch of onClick reads. initViews must build the popups and
 * adapters before loading data, because the loaders call notifyDataSetChanged on those adapters.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.City;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAreaActivity extends NormalActivity implements
        View.OnClickListener {

	private LayoutInflater mInflater = null;
	private LinearLayout tabLay, countryLay, provinceLay, cityLay;
	private ImageView countryImageView,provinceImageView, cityImageView;
	private PopupWindow countryPopupWindow,provincePopupWindow, cityPopupWindow;
	private DataAdapter countryAdapter,provinceAdapter, cityAdapter;
	private List<Nation> countrylist = new ArrayList<>();
	private List<ProvinceCollege> provincelist = new ArrayList<>();
	private List<City> citylist = new ArrayList<>();
    /**
     * Together these hold the current pick: the display text and its code. An empty selectedRes
     * means nothing is chosen, so the confirm branch refuses to finish.
     */
    private String selectedRes = "", selectedId="";
	private TextView tv_country,tv_province, tv_city;



    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_area);
        Bundle bundle = getIntent().getExtras();
		TextView tv_noarea=(TextView)findViewById(R.id.tv_noarea);
        // Any extras at all show the no-area option; their content is never read here.
        if(null!=bundle){
			tv_noarea.setVisibility(View.VISIBLE);
		}else{
			tv_noarea.setVisibility(View.GONE);
		}
		initViews();
	}
	/**
	 * 初始化View
	 */
	private void initViews() {
		mInflater = LayoutInflater.from(context);
		tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
		countryLay = (LinearLayout)findViewById(R.id.class_country);
		provinceLay = (LinearLayout) findViewById(R.id.class_province);
		cityLay = (LinearLayout) findViewById(R.id.class_city);

		countryImageView = (ImageView)findViewById(R.id.arrow_country);
		provinceImageView = (ImageView) findViewById(R.id.arrow_province);
		cityImageView = (ImageView) findViewById(R.id.arrow_city);


		tv_country=(TextView)findViewById(R.id.tv_country);
		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_country.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			// Each country change resets both lower levels. A country other than 中国 leaves the
			// province disabled and shows "--", while 中国 re-enables it with its prompt. The city
			// is disabled in both cases until a province is picked again.
			@Override
			public void afterTextChanged(Editable s) {
				if(!s.toString().equals("中国")){
					tv_province.setText("--");
					provinceLay.setEnabled(false);
					tv_city.setText("--");
				}else{
					tv_province.setText("选择省份");
					provinceLay.setEnabled(true);
					tv_city.setText("选择城市");
				}
				cityLay.setEnabled(false);
			}
		});

		countryLay.setOnClickListener(this);
		provinceLay.setOnClickListener(this);
		cityLay.setOnClickListener(this);
		// Province starts enabled because the first country text is not changed by code here, so
		// the watcher has not yet run. City stays disabled until a province item is clicked.
		provinceLay.setEnabled(true);
		cityLay.setEnabled(false);

		// The popups must exist before the two loaders run, since both call notifyDataSetChanged
		// on the adapters created here.
		initCountryMenu();
		initProvinceMenu();
		initCityMenu();
		getCountryData();
		getProvinceData();
	}
	/**
	 * 初始化国家选择弹窗
	 * 
	 */
	private void initCountryMenu() {
		// 一个自定义的布局，作为显示的内容
		View updateView = mInflater.inflate(
				R.layout.area_list_popwindow, null);
		ListView listView = (ListView) updateView
				.findViewById(R.id.lv_popup_list);
		countryPopupWindow = new PopupWindow(updateView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		countryPopupWindow.setFocusable(true);

		// The adapter is given the countrylist field itself, so getCountryData refills this same
		// list object and only needs to notify.
		countryAdapter = new DataAdapter(
				context,  //上下文
				R.layout.list_item_popupwindow,   //ID
				countrylist  //数据
		);
		listView.setAdapter(countryAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 关闭弹窗并恢复箭头图标
				if (countryPopupWindow.isShowing()) {
					countryPopupWindow.dismiss();
					countryImageView.setBackgroundResource(R.drawable.close_spinner);
				}
				Nation obj = (Nation) parent.getItemAtPosition(position);

				tv_country.setText(obj.getName());
				// A nation with id 1 sets the text but clears the selection. Confirming right
				// after it then shows the not-selected toast instead of returning.
				if(obj.getId() == 1){
					selectedRes = "";
					selectedId = "";
				} else {
					selectedRes = obj.getName();
					selectedId = obj.getId() + "";
				}
			}
		});
		// 这是是Popupwindow的BackgroundDrawable不为空。
		// PopupWindow没有焦点、或者触摸了PopupWindow以外的地方将会被dismiss
		countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		countryPopupWindow.setOutsideTouchable(true);
		countryPopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_country.setTextColor(Color.parseColor("#666666"));
						countryImageView.setBackgroundResource(R.drawable.close_spinner);
					}
				});
	}

	/**
	 * 初始化省份选择弹窗
	 * 
	 */
	private void initProvinceMenu() {
		// 一个自定义的布局，作为显示的内容
		View updateView = mInflater.inflate(
				R.layout.area_list_popwindow, null);
		ListView listView = (ListView) updateView
				.findViewById(R.id.lv_popup_list);
		provincePopupWindow = new PopupWindow(updateView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		provincePopupWindow.setFocusable(true);

		provinceAdapter = new DataAdapter(
				context,  //上下文
				R.layout.list_item_popupwindow,   //ID
				provincelist  //数据
		);
		listView.setAdapter(provinceAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 关闭弹窗并恢复箭头图标
				if (provincePopupWindow.isShowing()) {
					provincePopupWindow.dismiss();
					provinceImageView.setBackgroundResource(R.drawable.close_spinner);
				}
				ProvinceCollege obj = (ProvinceCollege) parent.getItemAtPosition(position);

				tv_province.setText(obj.getProvinceName());
				// Cities are loaded from the database synchronously here, before the city popup
				// can be opened, because cityLay is enabled only on the next line.
				getCityData(obj.getProvinceCode());
				cityLay.setEnabled(true);

				// A province pick is already a valid result on its own. A city pick later
				// overwrites it.
				selectedRes = obj.getProvinceName();
				selectedId = obj.getProvinceCode();
				// Resets the city label so an older city name is not shown under the new province.
				tv_city.setText("选择城市");
			}
		});
		// 这是是Popupwindow的BackgroundDrawable不为空。
		// PopupWindow没有焦点、或者触摸了PopupWindow以外的地方将会被dismiss
		provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		provincePopupWindow.setOutsideTouchable(true);
		provincePopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_province.setTextColor(Color.parseColor("#666666"));
						provinceImageView.setBackgroundResource(R.drawable.close_spinner);
					}
				});
	}


	/**
	 * 初始化城市选择弹窗
	 * 
	 */
	private void initCityMenu() {
		// 一个自定义的布局，作为显示的内容
		View updateView = mInflater.inflate(
				R.layout.area_list_popwindow, null);
		ListView listView = (ListView) updateView
				.findViewById(R.id.lv_popup_list);
		cityPopupWindow = new PopupWindow(updateView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		cityPopupWindow.setFocusable(true);

		cityAdapter = new DataAdapter(
				context,  //上下文
				R.layout.list_item_popupwindow,   //ID
				citylist  //数据
		);
		listView.setAdapter(cityAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 关闭弹窗并恢复箭头图标
				if (cityPopupWindow.isShowing()) {
					cityPopupWindow.dismiss();
					cityImageView.setBackgroundResource(R.drawable.close_spinner);
				}
				City obj = (City) parent.getItemAtPosition(position);
					tv_city.setText(obj.getCity());

				// The "-1" row is the "全部" entry added by getCityData; picking it goes back to the
				// province-level selection set when the province was chosen.
				if(!obj.getId().equals("-1")){
					// The name is the province label joined to the city name with no separator,
					// e.g. a province label "A" and city "B" give "AB", and the id becomes the
					// city's own id.
					selectedRes = tv_province.getText()+obj.getCity();
					selectedId = obj.getId();
				} else {
					selectedRes = tv_province.getText().toString();
					selectedId = obj.getPid();
				}

			}
		});
		// 这是是Popupwindow的BackgroundDrawable不为空。
		// PopupWindow没有焦点、或者触摸了PopupWindow以外的地方将会被dismiss
		cityPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		cityPopupWindow.setOutsideTouchable(true);
		cityPopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_city.setTextColor(Color.parseColor("#666666"));
						cityImageView.setBackgroundResource(R.drawable.close_spinner);
					}
				});
	}

	/**
	 * Without a network it only shows a toast, and the country popup keeps an empty list.
	 */
	private void getCountryData(){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();

			httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_NATION, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								// Only a JSON code of 200 counts as success. Any other code is
								// shown to the user as the code followed by the server message.
								if (object.optInt("code") == 200) {
									JSONArray bodyArr = object.getJSONArray("body");
									List<Nation> items = JSONBuilder.getBuilder().jsonToObjects(bodyArr.toString(), Nation.class);
									stopProcess();
									// An empty or null body leaves the previous countrylist
									// unchanged. The progress indicator is already stopped above,
									// so the early return leaves nothing spinning.
									if (null == items || items.size() == 0) {
										return;
									}else{
										countrylist.clear();
										countrylist.addAll(items);
										countryAdapter.notifyDataSetChanged();
									}
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}
							} catch (JSONException e) {
								// A malformed response stops the progress indicator and is only
								// logged, so the list stays as it was.
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A transport failure shows a generic toast and changes no data.
							stopProcess();
							showCustomToast("获取数据失败");
						}

					});
		} else {
			showCustomToast("网络未连接");
		}

	}


	private void getProvinceData(){
		// Reads every stored ProvinceCollege row. A null result keeps the old list, and an empty
		// one clears it.
		List<ProvinceCollege> provinceColleges = DbHelper.getInstance(context).search(ProvinceCollege.class);
		if(null != provinceColleges){
			provincelist.clear();
			provincelist.addAll(provinceColleges);
			provinceAdapter.notifyDataSetChanged();
		}
	}

	private void getCityData(String provinceCode){
		// Cities are matched by their pid column equal to the province code.
		List<City> citys = DbHelper.getInstance(context).searchByConditionEquals(City.class, "pid",provinceCode);
		if(null != citys){
			citylist.clear();
			// The synthetic row carries id "-1" and the province code as pid, which lets the city
			// click handler fall back to the province selection.
			City temp=new City();
			temp.setId("-1");
			temp.setPid(provinceCode);
			temp.setCity("全部");
			citylist.add(temp);
			citylist.addAll(citys);
			cityAdapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.class_country:
				if (countryPopupWindow.isShowing()) {
					countryPopupWindow.dismiss();
					countryImageView.setBackgroundResource(R.drawable.close_spinner);
				} else {
					// Below API 24 the popup is anchored with showAsDropDown. From 24 on, its y
					// position is computed by hand as the tab bar's top on screen plus its height,
					// e.g. top 300 px and height 120 px give y = 420, so the popup sits right
					// under the bar at x = 0.
					if (Build.VERSION.SDK_INT < 24) {
						countryPopupWindow.showAsDropDown(tabLay);
					} else {
						//获取tab栏在屏幕上的位置
						int[] location = new int[2];
						tabLay.getLocationOnScreen(location);
						countryPopupWindow.showAtLocation(tabLay, Gravity.NO_GRAVITY,
								0, location[1] + tabLay.getHeight());
					}
					// The highlight colour and open arrow set here are undone by the popup's
					// dismiss listener, which restores #666666 and the closed arrow.
					tv_country.setTextColor(Color.parseColor("#5599e5"));
					countryImageView.setBackgroundResource(R.drawable.open_spinner);
				}
				break;
			case R.id.class_province:
				if (provincePopupWindow.isShowing()) {
					provincePopupWindow.dismiss();
					provinceImageView.setBackgroundResource(R.drawable.close_spinner);
				} else {
					if (Build.VERSION.SDK_INT < 24) {
						provincePopupWindow.showAsDropDown(tabLay);
					} else {
						//获取tab栏在屏幕上的位置
						int[] location = new int[2];
						tabLay.getLocationOnScreen(location);
						provincePopupWindow.showAtLocation(tabLay, Gravity.NO_GRAVITY,
								0, location[1] + tabLay.getHeight());
					}
					tv_province.setTextColor(Color.parseColor("#5599e5"));
					provinceImageView.setBackgroundResource(R.drawable.open_spinner);
				}
				break;
			case R.id.class_city:
				if (cityPopupWindow.isShowing()) {
					cityPopupWindow.dismiss();
					cityImageView.setBackgroundResource(R.drawable.close_spinner);
				} else {
					if (Build.VERSION.SDK_INT < 24) {
						cityPopupWindow.showAsDropDown(tabLay);
					} else {
						//获取tab栏在屏幕上的位置
						int[] location = new int[2];
						tabLay.getLocationOnScreen(location);
						cityPopupWindow.showAtLocation(tabLay, Gravity.NO_GRAVITY,
								0, location[1] + tabLay.getHeight());
					}
					tv_city.setTextColor(Color.parseColor("#5599e5"));
					cityImageView.setBackgroundResource(R.drawable.open_spinner);
				}
				break;
			case R.id.selected_area_btn:
				// The result carries the display text under KEY_PLACECODE and the code under
				// PLACE_CODE.
				if(!"".equals(selectedRes)){
					Intent intent = new Intent();
					intent.putExtra("KEY_PLACECODE", selectedRes);
					intent.putExtra("PLACE_CODE", selectedId);
					setResult(RESULT_OK,intent);
					finish();
				}else{
					showCustomToast("尚未选择");
				}
				break;
			case R.id.tv_noarea:
				// Choosing no area still returns RESULT_OK, but with both extras as empty strings,
				// so the caller gets a cleared place rather than a cancel.
				Intent intent = new Intent();
				intent.putExtra("KEY_PLACECODE", "");
				intent.putExtra("PLACE_CODE", "");
				setResult(RESULT_OK,intent);
				finish();
				break;

			default:
				break;
		}
	}

	/**
	 * Shows one label per row for any of the three model types and stores the row's id string as
	 * the label's tag.
	 */
	class DataAdapter extends ArrayAdapter {
		private int resourceId;
		/**
		 * Holds the same list object the activity refills, so reads here match what
		 * notifyDataSetChanged reports.
		 */
		private List<?> items;
		public DataAdapter(Context context, int resource, List<?> objects) {
			super(context, resource, objects);
			this.resourceId = resource;
			this.items = objects;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// An object of any other type falls through and shows an empty label with an empty
			// tag.
			Object o = items.get(position);
			// A new row is inflated on every call and convertView is ignored. Inflating with
			// attach set to true places the item layout inside this fresh LinearLayout.
			LinearLayout linearLayout = new LinearLayout(getContext());
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(resourceId, linearLayout, true);
			TextView itemName = (TextView) linearLayout.findViewById(R.id.text1);
			String showName = "";
			String id = "";
			if(o instanceof Nation){
				Nation n = (Nation) o;
				showName = n.getName();
				id = n.getId()+"";
			} else if(o instanceof ProvinceCollege){
				ProvinceCollege p = (ProvinceCollege) o;
				showName = p.getProvinceName();
				id = p.getProvinceCode();
			} else if(o instanceof City){
				City c = (City) o;
				showName = c.getCity();
				id = c.getId();
			}
			itemName.setText(showName);
			itemName.setTag(id);
			return linearLayout;
		}
	}


	/**
	 * Closes without calling setResult, so the caller sees the default cancelled result and no
	 * place extras.
	 */
	@Override
	public void back(View v) {
		finish();
	}

}
