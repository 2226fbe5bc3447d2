/*
 * Shows the areas of the currently selected college as a swipeable list loaded from the server,
 * and lets the user refresh it, open an area's detail or add screen, delete an area after a
 * confirmation dialog, and open a settings popup. The list rows live in data, which backs adapter;
 * getAllTeam replaces its contents and deleteById removes a single row by position. View setup is
 * deferred from onCreate to the first onResume through isOnCreate. Reloads happen on
 * pull-to-refresh, on the static isNeedRefresh flag, and when a screen started with request code
 * 1101 returns result 1102.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.CollegeApartmentNewActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.ManageAreaAdapter;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.Area;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageSchoolAreaActivity extends NormalActivity implements View.OnClickListener {
	private PopupWindow popupWindow;
	private ImageButton house_manage_set;
	private LinearLayout btnAddArea;
	/**
	 * Labels for the settings popup; popAdapter takes its row count and text from this array, and
	 * the popup click handler compares the tapped label with fixed strings to pick the screen to
	 * open, so editing an entry changes both the display and the routing.
	 */
	private String typeList[] = {"空间类别设置"};
	/**
	 * Backing list shared with adapter; swipe-menu positions index straight into it, so its order
	 * must match the rows on screen.
	 */
	private ArrayList<Area> data;
	private ManageAreaAdapter adapter;
	private TextView right_text;
	private XSwipeMenuListView listView;

	/**
	 * Public and static, so any code can set it; the next onResume reloads the list once and
	 * clears it.
	 */
	public static boolean isNeedRefresh;
	/**
	 * Set in onCreate and cleared on the first onResume, so view setup and the first load run once
	 * per instance, after the layout exists.
	 */
	private boolean isOnCreate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.manage_sr_area_detail);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before setup runs, so later resumes only take the refresh branch
		// below.
		if(isOnCreate){
			isOnCreate = false;
			initTitle();
			initViews();
			initPopWindow();
			getAllTeam();
			CollegeApartmentNewActivity.getPremiseType(context);
		}
		// On the first resume, if this flag is also set, the list is requested a second time.
		if(isNeedRefresh){
			isNeedRefresh = false;
			getAllTeam();
		}
	}
	private void initTitle() {
		final ImageButton leftBtn = (ImageButton) findViewById(R.id.titlebar_btn_left);
		TextView center_title = (TextView) findViewById(R.id.titleTxt);
		leftBtn.setVisibility(View.VISIBLE);
		center_title.setVisibility(View.VISIBLE);
		center_title.setText("区域建筑");
		center_title.setTextColor(getResources().getColor(R.color.white));
		center_title.setTextSize(16);
		leftBtn.setOnClickListener(this);
		right_text = (TextView)findViewById(R.id.title_right_text);
		right_text.setVisibility(View.GONE);
		right_text.setText("提交");
		right_text.setTextColor(getResources().getColor(R.color.white));
		right_text.setTextSize(16);
		right_text.setOnClickListener(this);

		// The subtitle shows the college for AppConstants.indexCollegeId, the same id sent as
		// collegeId by both requests.
		String collegeNameById = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
		TextView title_bottom = (TextView) findViewById(R.id.titleTxt_bottom);
		title_bottom.setTextSize(8);
		title_bottom.setTextColor(0xffffffff);
		title_bottom.setVisibility(View.VISIBLE);
		title_bottom.setText(collegeNameById);
		house_manage_set = (ImageButton) findViewById(R.id.house_manage_set);
		house_manage_set.setOnClickListener(this);

		btnAddArea = (LinearLayout) findViewById(R.id.add_area_btn);
		btnAddArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1101 is shared with the detail screen; onActivityResult reloads the
				// list when either screen returns result 1102.
				startActivityForResult(new Intent(ManageSchoolAreaActivity.this, ManageAreaAddActivity.class), 1101);
			}
		});
	}
	private void initViews() {
		data = new ArrayList<>();
		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		// The adapter reports which control was tapped through id: 3 opens the repair screen with
		// the area's id and name, 4 opens the same screen with outsideConstruction set to 1, and
		// any other id does nothing.
		adapter = new ManageAreaAdapter(this, data, new OnAdapterClickListener() {
			@Override
			public void onClick(Object obj, int position, int id) {
				if (id == 3){
					//改造
					startActivity(new Intent(ManageSchoolAreaActivity.this, ManageSchoolRepairHourseActivity.class)
							.putExtra("areaId",((Area)obj).getId())
							.putExtra("areaName",((Area)obj).getName()));
				}else if (id == 4){
					//外部建设 空间
					startActivity(new Intent(ManageSchoolAreaActivity.this, ManageSchoolRepairHourseActivity.class)
							.putExtra("outsideConstruction",1)
							.putExtra("areaId",((Area)obj).getId())
							.putExtra("areaName",((Area)obj).getName()));
				}
			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Area item = (Area)(parent.getItemAtPosition(position));
				// Positions that yield no Area are ignored; otherwise the whole Area is passed as
				// the "item" extra.
				if(item != null){
					startActivityForResult(new Intent(ManageSchoolAreaActivity.this,ManageAreaDetialActivity.class).putExtra("item", item), 1101);
				}
			}
		});
		// Only pull-to-refresh is enabled; both listener methods reload the full list because
		// there is no paging.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getAllTeam();
			}
			@Override
			public void onLoadMore() {
				getAllTeam();
			}
		});
		// create menu
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Each row gets one menu item, so its index is 0, the only case handled in
				// onMenuItemClick.
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0: {
						// delete
						Area item = data.get(position);
						showManagerDialog(item, position);
						break;
					}
				}
			}
		});
	}
	/**
	 * The shared sign_dialog layout is used with its edit field hidden, leaving a message and two
	 * buttons. The width is 60% of the screen, for example 1080 px gives 648 px, and only the OK
	 * button leads to deleteById.
	 */
	private void showManagerDialog(final Area item, final int position){
		final View layout = LayoutInflater.from(this).inflate(R.layout.sign_dialog,
				null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(layout);
		Display display = getWindowManager().getDefaultDisplay();
		// 获取Dialog的参数
		WindowManager.LayoutParams parValue = dialog.getWindow().getAttributes();
		parValue.width = (int) (display.getWidth() * 0.6); // 宽度为屏幕宽度的60%
		dialog.getWindow().setAttributes(parValue); // 设置Dialog宽
		dialog.show();
		TextView title = (TextView) layout.findViewById(R.id.request_title);
		final EditText contentView = (EditText) layout
				.findViewById(R.id.request_content);
		Button cancel = (Button) layout.findViewById(R.id.cancel_bt);
		Button ok = (Button) layout.findViewById(R.id.ok_bt);
		TextView titleContent = (TextView) layout
				.findViewById(R.id.request_title2);
		titleContent.setText("删除操作将会删除当前选项以及相关配置文件,请谨慎删除,确认删除吗?");
		titleContent.setPadding(10, 2, 10, 2);
		title.setText("删除提醒");
		contentView.setHint("");
		contentView.setVisibility(View.GONE);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the request starts, so only the progress
				// indicator remains on screen.
				dialog.dismiss();
				deleteById(item.getId(), position);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 根据id删除数据
	 * @param id
	 * @param position
	 */
	private void deleteById(String id, final int position){
		if(TextUtils.isEmpty(id)|| TextUtils.isEmpty(id)){
			showCustomToast("id不能为空");
			return;
		}
		// Each exit path below (success, JSON error, network failure) calls stopProcess to close
		// this indicator.
		showProcess();
		String url = Config.DELETE_ITEM_AREA;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("areaId", id);
		// Sent as an HTTP DELETE with every value in the query string; unlike the list request, it
		// also carries tokenId.
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params,new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String upload = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************"+ upload);
					JSONObject jb = new JSONObject(upload);
					// On code 200 the row is removed locally instead of reloading the list; any
					// other code shows the code and message; a response with no code only closes
					// the progress indicator.
					if(jb.has("code")){
						if(jb.optInt("code") == 200){
							data.remove(position);
							adapter.notifyDataSetChanged();
						}else{
							showCustomToast(jb.optInt("code") + " " + jb.optString("message"));
						}
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("数据异常，请稍后重试.");
				stopProcess();
			}
		});
	}

	private void initPopWindow(){
		View view = this.getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
		ListView menulist = (ListView) view.findViewById(R.id.listView);
		menulist.setAdapter(popAdapter);
		menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes typeList, the array popAdapter used to draw these rows.
				String name = typeList[position];
				if(name.equals("楼宇类型设置")){
					startActivity(new Intent(ManageSchoolAreaActivity.this,ManagePremiseTypeActivity.class));
				}else if(name.equals("空间类别设置")){
					startActivity(new Intent(ManageSchoolAreaActivity.this,ManageSpaceTypeActivity.class));
				}
				popupWindow.dismiss();
			}
		});
		popupWindow  = new PopupWindow(this);
		popupWindow.setContentView(view);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is given a background drawable so that, with outside touch enabled, tapping
		// outside it closes it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_btn_left:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.house_manage_set:// 管理
			// A second tap on the settings button closes an open popup instead of showing it
			// again.
			if(popupWindow != null && popupWindow.isShowing()){
				popupWindow.dismiss();
				return;
			}
			if(popupWindow != null)
				popupWindow.showAsDropDown(house_manage_set);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 1102 reloads the list; any other result, such as a back press, leaves the
		// list as it is.
		if(requestCode == 1101 && resultCode == 1102){
			getAllTeam();
		}
	}

	/**
	 * Both indicators are stopped because either the refresh header or the load-more footer may
	 * have started the request.
	 */
	private void stopListViewLoadMore(){
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	/**
	 * Loads every area of the selected college. On code 200 with a body array, the array is parsed
	 * into Area objects, and a non-empty result replaces data entirely. Every path clears the
	 * progress indicator and the list refresh state.
	 */
	private void getAllTeam(){
		showProcess();
		String url = Config.GET_AREA_LIST;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String response = responseInfo.result.toString();
					Logs.log("根据条件获取承修组"+ "**************************"+ response);
					JSONObject jb = new JSONObject(response);
					if(jb.has("code") && jb.optInt("code") == 200){
						if(jb.has("body")){
							JSONArray array = jb.getJSONArray("body");
							List<Area> node = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Area.class);
							if(node != null){
								// An empty array shows a toast and keeps the rows already shown
								// rather than clearing them.
								if(node.size()<=0){
									showCustomToast("没有更多数据了");
								}else{
									data.clear();
									data.addAll(node);
									adapter.notifyDataSetChanged();
								}
							}
						}else
							showCustomToast("没有更多数据了");
					}else if(jb.has("code")&& jb.has("message"))
						showCustomToast(jb.optInt("code") + " : " + jb.optString("message"));
					else
						showCustomToast("发送失败，稍后请重试");
					stopProcess();
					stopListViewLoadMore();
				} catch (JSONException e) {
					stopProcess();
					stopListViewLoadMore();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				stopListViewLoadMore();
				showCustomToast("获取数据失败");
			}
		});
	}
	/**
	 * Created as a field initializer, so it already exists when initPopWindow attaches it during
	 * the first onResume.
	 */
	BaseAdapter popAdapter = new BaseAdapter() {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				// A recycled row view is reused when one is offered; a new one is inflated only
				// when convertView is null.
				convertView = LayoutInflater.from(ManageSchoolAreaActivity.this).inflate(R.layout.pop_list_item, parent, false);
			}
			String name = getItem(position);
			TextView itemTv = (TextView) convertView.findViewById(R.id.pop_item_tv);
			itemTv.setText(name);
			return convertView;
		}
		@Override
		public String getItem(int position) {
			return typeList[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getCount() {
			return typeList.length;
		}
	};
}
