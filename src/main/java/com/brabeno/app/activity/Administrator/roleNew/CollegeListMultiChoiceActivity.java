/*
 * Lets an administrator browse colleges filtered by nation, province and city, search them by name
 * or pinyin, open one, edit it or delete it. Three drop-down popups pick the region and set
 * nationId, selectedId and selectedRes. Each popup is shown by a DataAdapter over a list that is
 * refilled in place. Most selections then call getData, which picks a server endpoint from those
 * values and refills the shared college list that CollegeAdapter shows. Countries come from the
 * server and provinces and cities from the local database, with a synthetic "全部" city that widens
 * back to the whole province; onCreate must run initViews first, since the views and adapters are
 * created there.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AddCollegeActivity;
import com.brabeno.app.activity.Administrator.PeopleMgrMenuActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.City;
import com.brabeno.app.model.College;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义选择省份、城市、大学的标签
 */
public class CollegeListMultiChoiceActivity extends NormalActivity implements
		View.OnClickListener, XSwipeMenuListView.IXListViewListener {

	private XSwipeMenuListView listView;
	private CollegeAdapter adapter;
	/**
	 * Master copy of the colleges last loaded by getData; searches filter from it, and the edit
	 * path looks positions up in it rather than in the adapter's list.
	 */
	private List<College> list = new ArrayList<College>();
	/**
	 * Set by onRefresh while a pull-to-refresh request is in flight, so a second pull is ignored;
	 * the getData callbacks stop the refresh header and clear it again.
	 */
	private boolean isRefresh = false;
	private EditText mEtSearch;
	private LayoutInflater mInflater = null;
	private DbHelper dbHelper;
	// 定义tab标签
	private LinearLayout tabLay;
	// 定义TextView
	private TextView tv_country, tv_province, tv_city;
	// 定义LinearLayout
	private LinearLayout countryLay, provinceLay, cityLay;
	// 定义ImageView
	private ImageView countryImageView, provinceImageView, cityImageView;
	/**
	 * One popup per tab; each is toggled by its tab in onClick and closed after an item pick.
	 */
	private PopupWindow countryPopupWindow, provincePopupWindow,
			cityPopupWindow;
	private DataAdapter countryAdapter, provinceAdapter, cityAdapter;
	/**
	 * These three lists are the same objects handed to the DataAdapters, so the loaders clear and
	 * refill them instead of assigning new lists, which the adapters would not see.
	 */
	private List<Nation> countrylist = new ArrayList<Nation>();
	private List<ProvinceCollege> provincelist = new ArrayList<ProvinceCollege>();
	private List<City> citylist = new ArrayList<City>();
	private String selectedRes = "";// 选择的省、市
	/**
	 * Region code sent to getData and to AddCollegeActivity; it is empty after any country is
	 * picked, until a province is chosen.
	 */
	private String selectedId = "";
	/**
	 * Remembers the province code so that choosing the "全部" city can restore selectedId after a
	 * city code replaced it.
	 */
	private String currentProvince = "";
	/**
	 * A value of 1 takes the province/city path in getData and in the add button; any other value
	 * queries by nation alone.
	 */
	private int nationId = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_list_new);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dbHelper = DbHelper.getInstance(context);
		// initViews must run before the tab texts are set and before getCityData, because it
		// creates those views and the city adapter.
		initViews();
		// Starts on a fixed province code paired with the label below; the code ends in "0000", so
		// the first getData call uses the province endpoint.
		selectedId = "110000";
		currentProvince = selectedId;
		selectedRes = "北京市";
		tv_province.setText("北京市");
		tv_city.setText("全部");
		getCityData(selectedId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so colleges added or
		// edited in AddCollegeActivity show up when the user returns.
		getData(nationId, selectedId);
	}

	private void initViews() {
		mEtSearch = (EditText) findViewById(R.id.et_search);
		mEtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// An empty query hands back the master list, but the loop below still runs; every
				// string contains the empty sequence, so each college with a non-null name or
				// pinyin matches.
				if (TextUtils.isEmpty(s)) {
					adapter.setList(list);
				}
				// Matching is a case-sensitive substring test on the name or the pinyin. For input
				// "bei", a college whose pinyin holds "beijing" is kept. The master list itself is
				// never changed here.
				List<College> result = new ArrayList<College>();
				for (College org : list) {
					if ((org.getXxmc() != null && org.getXxmc().contains(s))
							|| (org.getPinyin() != null && org.getPinyin()
									.contains(s))) {
						result.add(org);
					}
				}
				// When nothing matches, the adapter gets null, which CollegeAdapter counts as zero
				// rows.
				if (result.size() > 0) {
					adapter.setList(result);
				} else {
					showCustomToast("未找到相关的学校，请您重新输入");
					adapter.setList(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		listView = (XSwipeMenuListView) findViewById(R.id.cm_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter starts on the master list itself, so refilling list in place updates what is
		// shown.
		adapter = new CollegeAdapter(context, list);
		listView.setAdapter(adapter);

		// The order in which the items are added fixes the index values that onMenuItemClick
		// receives: 0 for edit, 1 for delete.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				// set item background
				openItem.setBackground(new ColorDrawable(Color
						.parseColor("#33d359")));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("编辑");
				// set item title fontsize
				openItem.setTitleSize(14);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color
						.parseColor("#f84f46")));
				// set item width
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				// set item title
				deleteItem.setTitleSize(14);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);

		// Handles the two swipe buttons: edit opens AddCollegeActivity with the whole master list,
		// and delete goes through a confirmation dialog.
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				College college;
				college = list.get(position);
				// The tapped college comes from the adapter's list, which may be a search result,
				// while the arrays below are built from the master list.
				College orgFormList = adapter.getList().get(position);
				LogForYJP.e("OnMenuItemClick", orgFormList.toString());
				switch (index) {
				case 0:
					String[] names;
					String[] ids;
					int length = list.size();
					LogForYJP.e("OnMenuItemClick", "length-->" + length);
					names = new String[length];
					ids = new String[length];
					int newPosition = -1;
					// Finds the tapped college in the master list by id so that pos indexes the
					// arrays. For example, if a search shows only B at row 0 and the master list
					// is [A, B, C], pos becomes 1. It stays -1 if no id matches.
					for (int i = 0; i < length; i++) {
						names[i] = list.get(i).getXxmc();
						ids[i] = list.get(i).getId();
						if (orgFormList.getId().equals(list.get(i).getId())) {
							newPosition = i;
						}
					}
					Intent it1 = new Intent(context, AddCollegeActivity.class);
					it1.putExtra("names", names);
					it1.putExtra("ids", ids);
					it1.putExtra("pos", newPosition);
					LogForYJP.e("OnMenuItemClick", "newPosition-->"
							+ newPosition);

					// The current region and nation go along so the edit screen knows where the
					// college belongs.
					it1.putExtra("provinceCode", selectedId);
					it1.putExtra("provinceName", selectedRes);
					it1.putExtra("nationId", nationId);

					startActivity(it1);
					break;
				case 1:
					callDeleteCollegePort(orgFormList);
					break;
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts one from the list view's position, so position 1 opens the adapter's
				// first college.
				College item = adapter.getList().get(position - 1);
				Intent intent = new Intent(context,
						PeopleMgrMenuActivity.class);
				intent.putExtra("collegeId", item.getId());
				intent.putExtra("collegeName", item.getXxmc());
				startActivity(intent);
			}
		});
		mInflater = LayoutInflater.from(context);
		tabLay = (LinearLayout) this.findViewById(R.id.area_select_tab_layout);
		countryLay = (LinearLayout) this.findViewById(R.id.class_country);
		provinceLay = (LinearLayout) this.findViewById(R.id.class_province);
		cityLay = (LinearLayout) this.findViewById(R.id.class_city);
		countryImageView = (ImageView) this.findViewById(R.id.arrow_country);
		provinceImageView = (ImageView) this.findViewById(R.id.arrow_province);
		cityImageView = (ImageView) this.findViewById(R.id.arrow_city);

		tv_country = (TextView) this.findViewById(R.id.tv_country);
		tv_province = (TextView) this.findViewById(R.id.tv_province);
		tv_city = (TextView) this.findViewById(R.id.tv_city);

		// 添加点击计件监听
		countryLay.setOnClickListener(this);
		provinceLay.setOnClickListener(this);
		cityLay.setOnClickListener(this);
		provinceLay.setEnabled(true);
		cityLay.setEnabled(true);
		// The popup adapters are created here, before the two loaders below notify them.
		initCountryMenu();
		initProvinceMenu();
		initCityMenu();
		getCountryData();
		getProvinceData();
	}

	private void initCountryMenu() {
		View countryView = mInflater.inflate(R.layout.area_list_popwindow,
				null);
		ListView countryList = (ListView) countryView
				.findViewById(R.id.lv_popup_list);
		countryPopupWindow = new PopupWindow(countryView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 创建PopupWindow对象，其中：
		// 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
		// 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
		countryPopupWindow.setFocusable(true);
		// 设置PopupWindow可获得焦点
		countryAdapter = new DataAdapter(context,
				R.layout.list_item_popupwindow, countrylist);
		countryList.setAdapter(countryAdapter);
		countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (countryPopupWindow.isShowing()) {
					countryPopupWindow.dismiss();// 影藏起来
					countryImageView.setBackgroundResource(R.drawable.close_spinner);
				}

				// Picking any country drops the region selection and the shown colleges, and
				// disables the city tab until a province is chosen again.
				selectedRes = "";
				selectedId = "";
				list.clear();
				adapter.notifyDataSetChanged();
				cityLay.setEnabled(false);

				Nation nation = (Nation) parent.getItemAtPosition(position);
				// 设置显示地点
				tv_country.setText(nation.getName());
				// Nation id 1 waits for a province pick before loading anything. Any other nation
				// disables the province tab and loads its colleges at once, with an empty region
				// code.
				if (nation.getId() == 1) {
					provinceLay.setEnabled(true);
					nationId = 1;
					tv_province.setText("选择省份");
					tv_city.setText("选择城市");
				} else {
					nationId = nation.getId();

					provinceLay.setEnabled(false);
					tv_province.setText("--");
					tv_city.setText("--");

					getData(nationId, "");
				}

			}
		});
		countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		// 设置背景
		countryPopupWindow.setOutsideTouchable(true);
		// Resets the tab colour and arrow however the popup closes: after an item pick, a second
		// tap on the tab, or a touch outside.
		countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				 tv_country.setTextColor(Color.parseColor("#666666"));
				countryImageView.setBackgroundResource(R.drawable.close_spinner);
			}
		});
	}

	private void initProvinceMenu() {
		View provinceView = mInflater.inflate(R.layout.area_list_popwindow,
				null);
		ListView provinceList = (ListView) provinceView
				.findViewById(R.id.lv_popup_list);
		provincePopupWindow = new PopupWindow(provinceView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 创建PopupWindow对象，其中：
		// 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
		// 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
		provincePopupWindow.setFocusable(true);
		// 设置PopupWindow可获得焦点
		provinceAdapter = new DataAdapter(context,
				R.layout.list_item_popupwindow, provincelist);
		provinceList.setAdapter(provinceAdapter);
		provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (provincePopupWindow.isShowing()) {
					provincePopupWindow.dismiss();// 影藏起来
					provinceImageView
							.setBackgroundResource(R.drawable.close_spinner);
				}
				// The chosen province becomes both selectedId and currentProvince, and the city
				// label resets to "全部". Then that province's cities and colleges are loaded.
				ProvinceCollege province = (ProvinceCollege) parent
						.getItemAtPosition(position);
				// 设置显示地点
				tv_province.setText(province.getProvinceName());

				// 显示城市信息
				getCityData(province.getProvinceCode());

				// Re-enables the city tab that a country pick may have disabled.
				cityLay.setEnabled(true);
				selectedRes = province.getProvinceName();
				selectedId = province.getProvinceCode();
				currentProvince = province.getProvinceCode();
				tv_city.setText("全部");
				// 显示大学信息
				getData(nationId, selectedId);
			}
		});
		provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		// 设置背景
		provincePopupWindow.setOutsideTouchable(true);
		provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				 tv_province.setTextColor(Color.parseColor("#666666"));
				provinceImageView
						.setBackgroundResource(R.drawable.close_spinner);
			}
		});
	}

	private void initCityMenu() {
		View cityView = mInflater.inflate(R.layout.area_list_popwindow, null);
		ListView cityList = (ListView) cityView.findViewById(R.id.lv_popup_list);
		cityPopupWindow = new PopupWindow(cityView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 创建PopupWindow对象，其中：
		// 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
		// 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
		cityPopupWindow.setFocusable(true);
		// 设置PopupWindow可获得焦点
		cityAdapter = new DataAdapter(context, R.layout.list_item_popupwindow,
				citylist);
		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (cityPopupWindow.isShowing()) {
					cityPopupWindow.dismiss();// 影藏起来
					cityImageView
							.setBackgroundResource(R.drawable.close_spinner);
				}
				City city = (City) parent.getItemAtPosition(position);
				// 设置显示地点
				tv_city.setText(city.getCity());
				// The "-1" id marks the synthetic 全部 entry from getCityData, which falls back to
				// the remembered province code. A real city appends its name to the province label
				// and uses its own code.
				if (!city.getId().equals("-1")) {
					selectedRes = tv_province.getText().toString()
							+ city.getCity();
					selectedId = city.getId();
				} else {
					selectedRes = tv_province.getText().toString();
					selectedId = currentProvince;
				}
				// 显示大学信息
				getData(nationId, selectedId);
			}
		});
		cityPopupWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		// 设置背景
		cityPopupWindow.setOutsideTouchable(true);
		cityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				 tv_city.setTextColor(Color.parseColor("#666666"));
				cityImageView.setBackgroundResource(R.drawable.close_spinner);
			}
		});
	}

	/**
	 * Fetches the nation list from the server. On code 200 the shared countrylist is emptied and
	 * refilled in place, so a null or empty body leaves the popup empty. Without a network it only
	 * shows a toast.
	 */
	private void getCountryData() {
		if (NetworkState.hasInternet(this)) {
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_NATION, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject json = new JSONObject(result);
								int code = json.optInt("code");
								if (code == 200) {
									JSONArray body = json.getJSONArray("body");
									List<Nation> countrylistResult = JSONBuilder
											.getBuilder().jsonToObjects(
													body.toString(),
													Nation.class);
									countrylist.clear();
									if (countrylistResult != null
											&& countrylistResult.size() != 0) {
										countrylist.addAll(countrylistResult);
									}
									countryAdapter.notifyDataSetChanged();
								} else {
									// Any other code leaves the previous nations in place and
									// shows the server's code and message.
									stopProcess();
									showCustomToast(json.optInt("code") + " "
											+ json.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("获取数据失败");

						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Reads provinces from the local database in one synchronous call; a null result keeps the
	 * previous list.
	 */
	private void getProvinceData() {
		List<ProvinceCollege> provincelistResult = DbHelper.getInstance(context)
				.search(ProvinceCollege.class);
		if (provincelistResult != null) {
			provincelist.clear();
			provincelist.addAll(provincelistResult);
			provinceAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Looks up the cities whose pid equals the given province code and puts a 全部 entry with id
	 * "-1" first. A null result keeps the old list, while an empty one leaves only 全部.
	 */
	private void getCityData(String proIode) {
		List<City> citylistResult = DbHelper.getInstance(context)
				.searchByConditionEquals(City.class, "pid", proIode);
		if (citylistResult != null) {
			citylist.clear();
			City city = new City();
			city.setId("-1");
			city.setPid("-1");
			city.setCity("全部");
			citylist.add(city);
			citylist.addAll(citylistResult);
			cityAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows Nation, ProvinceCollege or City items with one popup row layout, reading the display
	 * name and code by runtime type, so all three popups can share this class.
	 */
	class DataAdapter extends ArrayAdapter {

		private int resourceId;
		private List<?> items;

		public DataAdapter(Context context, int textViewResourceId,
				List<?> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String name = "";
			String code = "";
			Object object = items.get(position);
			LinearLayout layout;
			// Builds a new row on every call and ignores convertView; the item layout is inflated
			// into a fresh LinearLayout.
			layout = new LinearLayout(getContext());
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(resourceId, layout, true);
			// An item of any other type leaves both name and code empty.
			if (object instanceof Nation) {
				Nation p = (Nation) object;
				name = p.getName();
				code = p.getId() + "";
			} else if (object instanceof ProvinceCollege) {
				ProvinceCollege p = (ProvinceCollege) object;
				name = p.getProvinceName();
				code = p.getProvinceCode();
			} else if (object instanceof City) {
				City c = (City) object;
				name = c.getCity();
				code = c.getId();
			}
			TextView textView;
			textView = (TextView) layout.findViewById(R.id.text1);
			textView.setText(name);
			// The item's code rides along as the text view's tag.
			textView.setTag(code);
			return layout;
		}
	}

	/**
	 * Asks for confirmation through the dialog that CustomDialog sets up, then wires its buttons.
	 * Confirming sends a DELETE with the token and the college id.
	 */
	private void callDeleteCollegePort(final College org) {
		CustomDialog(this, "警告", "确定要删除《" + org.getXxmc() + "》吗？", 0);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				RequestParams params = HttpTools.getRequestParams();
				params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				params.addQueryStringParameter("id", org.getId());
				HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
						Config.DELETE_COLLEGE, params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								LogForYJP.e("onSuccess", "删除大学信息接口请求成功："
										+ responseInfo.result);
								try {
									JSONObject json = new JSONObject(
											responseInfo.result);
									int code = json.getInt("code");
									// Only code 200 changes the screen; other codes and parse
									// errors show no toast.
									if (200 == code) {
										// Removes the college from the adapter's current list and
										// from the master list, so both a filtered view and later
										// searches drop it.
										adapter.getList().remove(org);
										adapter.notifyDataSetChanged();
										list.remove(org);
										showCustomToast("删除《" + org.getXxmc()
												+ "》成功");
										getDbUpdate();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								LogForYJP.e("onFailure", "删除大学信息接口请求失败："
										+ msg);

							}
						});
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Renders colleges with a row number, name, badge image and count; its list may be the master
	 * list, a search result, or null.
	 */
	class CollegeAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater = null;
		private List<College> list;

		public CollegeAdapter(Context context, List<College> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		public List<College> getList() {
			return list;
		}

		public void setList(List<College> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as empty, which is how an unmatched search shows no rows.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return list == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// Rows are inflated once, and later calls reuse the ViewHolder kept in the view's tag
			// instead of calling findViewById again.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.college_org_list_item, parent, false);
				holder.index = (TextView) convertView
						.findViewById(R.id.item_index);
				holder.text = (TextView) convertView
						.findViewById(R.id.item_text);
				holder.number = (TextView) convertView
						.findViewById(R.id.item_number);
				holder.image = (CircleImageView) convertView
						.findViewById(R.id.item_image);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			College college = list.get(position);
			// The row number is one-based: position 0 shows 1.
			holder.index.setText("" + (position + 1));
			holder.text.setText(college.getXxmc());
			ImageLoader.getInstance().displayImage(college.getBadge(),
					holder.image, App.getImageLoaderDisplayOpition());
			holder.number.setText("" + college.getXqsl());
			return convertView;
		}

		class ViewHolder {
			public TextView index;
			public TextView text;
			public TextView number;
			public CircleImageView image;
		}
	}

	/**
	 * Chooses the endpoint from nation and code. Any nation other than 1 queries by nationId. For
	 * nation 1, a code ending in "0000" queries by provinceCode, and any other non-empty code
	 * queries by cityCode. For example, "110000" uses the province endpoint.
	 */
	private void getData(int nation, String proCode) {
		if (NetworkState.hasInternet(this)) {
			// The progress indicator shown here is hidden in each callback branch below.
			showProcess();

			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String urlPath = "";

			if (nation != 1) {
				urlPath = Config.GET_COLLEGE_BY_NATION;
				params.addQueryStringParameter("nationId", nation + "");
			} else {
				if (!"".equals(proCode)) {
					if (proCode.endsWith("0000")) {
						urlPath = Config.GET_PROVINCE_COLLEGE_INFO;
						params.addQueryStringParameter("provinceCode", proCode);
					} else {
						urlPath = Config.GET_CITY_COLLEGE_INFO;
						params.addQueryStringParameter("cityCode", proCode);
					}
				}
			}
			httpUtils.send(HttpRequest.HttpMethod.GET, urlPath, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject json = new JSONObject(result);
								int code = json.optInt("code");

								// On success, the master list is refilled in place so that the
								// adapter and the edit path keep seeing the same object.
								if (code == 200) {
									JSONArray body = json.getJSONArray("body");
									List<College> collegeResult = JSONBuilder
											.getBuilder().jsonToObjects(
													body.toString(),
													College.class);
									// A null or empty body clears the current list.
									stopProcess();
									list.clear();
									if (collegeResult != null
											&& collegeResult.size() != 0) {
										list.addAll(collegeResult);
									}
									// A search may have handed the adapter another list.
									adapter.setList(list);
								} else {
									// Any other code keeps the previous colleges and shows the
									// server's code and message.
									stopProcess();
									showCustomToast(json.optInt("code") + " "
											+ json.optString("message"));
								}
								// Ends a pull-to-refresh started by onRefresh, whether the code
								// was 200 or not.
								if (isRefresh) {
									listView.stopRefresh();
									isRefresh = false;
								}
							} catch (JSONException e) {
								// A body that is not valid JSON hides the progress but leaves a
								// running refresh header open.
								stopProcess();
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							if (isRefresh) {
								listView.stopRefresh();
								isRefresh = false;
							}
							showCustomToast("获取数据失败");

						}
					});
		} else {
			showCustomToast("网络未连接");
		}

	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {

		// Each tab toggles its own popup below the tab bar. Opening one highlights the label and
		// flips the arrow, and that popup's dismiss listener undoes both.
		switch (v.getId()) {

		case R.id.class_country:
			if (countryPopupWindow.isShowing()) {
				countryPopupWindow.dismiss();// 影藏起来
				countryImageView.setBackgroundResource(R.drawable.close_spinner);
			} else {
				countryPopupWindow.showAsDropDown(tabLay);
				 tv_country.setTextColor(Color.parseColor("#5599e5"));
				countryImageView.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.class_province:
			if (provincePopupWindow.isShowing()) {
				provincePopupWindow.dismiss();// 影藏起来
				provinceImageView
						.setBackgroundResource(R.drawable.close_spinner);
			} else {
				provincePopupWindow.showAsDropDown(tabLay);
				 tv_province.setTextColor(Color.parseColor("#5599e5"));
				provinceImageView.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.class_city:
			if (cityPopupWindow.isShowing()) {
				cityPopupWindow.dismiss();// 影藏起来
				cityImageView.setBackgroundResource(R.drawable.close_spinner);
			} else {
				cityPopupWindow.showAsDropDown(tabLay);
				 tv_city.setTextColor(Color.parseColor("#5599e5"));
				cityImageView.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		// Adding under nation 1 needs a region code first; other nations pass only nationId.
		case R.id.quick_add_college_btn:
			if (nationId == 1) { // 表示中国
				if (!"".equals(selectedId)) {
					startActivity(new Intent(context, AddCollegeActivity.class)
							.putExtra("provinceCode", selectedId)
							.putExtra("provinceName", selectedRes)
							.putExtra("nationId", nationId));
				} else {
					showCustomToast("添加前请选择省市");
				}
			} else {
				startActivity(new Intent(context, AddCollegeActivity.class)
						.putExtra("nationId", nationId));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A refresh already in flight is ignored. Without a network, the refresh header is stopped
		// at once.
		if (NetworkState.hasInternet(this)) {
			if (isRefresh == false) {
				isRefresh = true;
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
				getData(nationId, selectedId);
			}
		} else {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}

	}

	@Override
	public void onLoadMore() {
		showCustomToast("没有更多数据了");
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);

	}
}
