/*
 * Shows an organization tree for picking an accepting unit and returns the tapped organization to
 * the caller. The tree is loaded from the server into two lists: data1 holds the full load, and
 * dataAll is what the expandable list, the drop-downs and the filters read. MyAdapter stores no
 * rows of its own. Each call derives groups and children from dataAll through getDataByType:
 * groups are the organizations whose parent is the parentId field, and children are those whose
 * parent is a group. The filter popup replaces dataAll, and the two unit tabs open drop-downs that
 * move parentId to a picked organization; either change is followed by notifyDataSetChanged and
 * openListViewChild.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.ServiceOrganization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself listens for title buttons, unit tabs and filter popup options, and onClick
 * tells them apart by view id.
 */
public class ReceiveUnitSetActivity2 extends NormalActivity implements OnClickListener {
	/**
	 * Filter popup. It is rebuilt on each open and stays null until the first one, so
	 * showPopWindow tests state before calling isShowing.
	 */
	private PopupWindow pop;
	/**
	 * Drop-down for one unit tab, rebuilt on every tab tap by showPopWindow2.
	 */
	private PopupWindow pop2;

	/**
	 * First tab. Its tag holds the id picked from its drop-down, and that id becomes the parent id
	 * for the second tab's list.
	 */
	private TextView first_unit;
	private ImageView first_unit_arrow;
	private TextView second_unit;
	private ImageView second_unit_arrow;

	/**
	 * Set to 1 once the filter popup has been shown. Together with pop.isShowing it makes a second
	 * tap on the filter button close the popup instead of stacking another.
	 */
	private int state;
	private ImageButton right_button;
	private TextView title;
	private View layout;
	private View layout2;

	/**
	 * Full list from the last load; dataAll may be replaced by filtered lists.
	 */
	private List<Organization> data1;

	/**
	 * Set in onCreate and cleared by the first onResume, so views are set up and data is loaded
	 * once per creation, not on every return to the screen.
	 */
	private boolean isOnCreate = false;
	/**
	 * Display mode from the intent's "type" extra. Value 1 picks the alternate row layouts and
	 * hides the name and phone columns of group rows.
	 */
	private int type = 0;
	private MyAdapter adapter2;
	private static final String TAG = "PopupWindowActivity";
	private int state2;
	private ListView menulist2;
	/**
	 * Rows of the open drop-down, each map holding "menuItemName" and "key" (the org id).
	 * showPopWindow2 rebuilds it, and its item click reads it back by position.
	 */
	private List<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();
	ExpandableListView mainlistview = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.receive_unit_list_layout21);

		// View setup and loading happen in onResume, guarded by this flag.
		isOnCreate = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			// Read before anything draws rows, because MyAdapter chooses layouts and column
			// visibility from this field.
			type = getIntent().getIntExtra("type", 0);
			initTitle();
			initViews(); // 初始化控件
			getData();
			isOnCreate = false;
			Logs.log("进来了" + type);

		}
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// Shows the progress indicator; getReceivePlans stops it on success, on a JSON parse error
		// and on network failure.
		showProcess();
		getReceivePlans();
	}

	/**
	 * 初始化Title
	 */
	private void initTitle() {
		ImageButton title_imageButton = (ImageButton) findViewById(R.id.title_imgbtn);
		right_button = (ImageButton) findViewById(R.id.right_button);
		title = (TextView) findViewById(R.id.titleTxt);
		title_imageButton.setVisibility(View.VISIBLE);
		right_button.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("选择受理单位");
		title.setTextColor(this.getResources().getColor(R.color.white));
		title.setTextSize(18);

		TextView left_button = (TextView) findViewById(R.id.title_lefttext);

		left_button.setText("返回");
		left_button.setTextSize(16);
		left_button.setTextColor(Color.WHITE);
		// The text back button is hidden, so among title controls only the image button closes the
		// screen.
		left_button.setVisibility(View.GONE);

		title_imageButton.setOnClickListener(this);
		left_button.setOnClickListener(this);
		right_button.setOnClickListener(this);
		// The subtitle comes from the intent's "title" extra, and a missing extra shows an empty
		// string.
		String groupTitle = getIntent().getStringExtra("title");
		TextView text3 = (TextView) findViewById(R.id.text3);
		text3.setText(groupTitle == null ? "" : groupTitle);
		text3.setTextSize(10);
		text3.setTextColor(Color.WHITE);
		text3.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		first_unit=(TextView)findViewById(R.id.first_unit);
		first_unit.setOnClickListener(this);
		first_unit_arrow=(ImageView)findViewById(R.id.first_unit_arrow);
		first_unit_arrow.setOnClickListener(this);

		second_unit=(TextView)findViewById(R.id.second_unit);
		second_unit.setOnClickListener(this);
		second_unit_arrow=(ImageView)findViewById(R.id.second_unit_arrow);
		second_unit_arrow.setOnClickListener(this);

		mainlistview=(ExpandableListView)findViewById(R.id.listView1);
		// Both lists start empty, so the adapter reports no groups until the request fills them;
		// at this point they are separate list objects.
		data1 = new ArrayList<Organization>();
		dataAll=new ArrayList<Organization>();
		adapter2 = new MyAdapter();
		mainlistview.setAdapter(adapter2);
		mainlistview.setGroupIndicator(null);
		// Expands every current group.
		openListViewChild();
	}

	@Override
	public void onClick(View view) {
		// Filter options 2 and 3 first point dataAll back at data1 so they filter the full load.
		// accept_man filters whatever dataAll holds now, so it narrows an earlier filter.
		switch (view.getId()) {
			case R.id.title_imgbtn:
				finish();

				break;
			case R.id.title_lefttext:
				finish();
				break;
			case R.id.right_button: // 筛选
				showPopWindow();
				break;
			case R.id.first_unit:
				showPopWindow2(first_unit,0,"0");
				break;
			case R.id.first_unit_arrow:
				showPopWindow2(first_unit,0,"0");
				break;
			case R.id.second_unit:
				// The second tab lists children of the org picked in the first tab. Before any
				// pick the tag is null, and getDataByType then returns an empty list.
				showPopWindow2(second_unit,1,(String)first_unit.getTag());
				break;
			case R.id.second_unit_arrow:
				showPopWindow2(second_unit,1,(String)first_unit.getTag());
				break;
			case R.id.cancel_bt: // 取消
				pop.dismiss();
				break;
			case R.id.all: // 所有组织机构
				// Resets the root to "0" and makes dataAll the very same list object as data1, so
				// a later clear or add on one also changes the other.
				parentId="0";
				dataAll=data1;
				adapter2.notifyDataSetChanged();
				openListViewChild();
				pop.dismiss();
				break;
			case R.id.accept_unit: // 已配置受理人员的受理单位
				dataAll=data1;
				// Mode 2 keeps only orgs whose isServiceOrg is true.
				dataAll=getDataByType(2,"");
				adapter2.notifyDataSetChanged();
				openListViewChild();
				pop.dismiss();
				break;
			case R.id.unaccept_unit: // 无受理人员的受理单位
				dataAll=data1;
				// Mode 3 keeps orgs that are not service orgs, each preceded by its ancestor chain
				// so that the tree can still reach it.
				dataAll=getDataByType(3,"");
				adapter2.notifyDataSetChanged();
				openListViewChild();
				pop.dismiss();
				break;
			case R.id.accept_man:
				dataAll=getDataByType(4,"");
				adapter2.notifyDataSetChanged();
				openListViewChild();
				pop.dismiss();
				break;
		}
	}

	/**
	 * Opens the calendar dialog and writes the chosen day into the TextView with the given id as
	 * year-month-day, padding month and day to two digits: month 3 becomes "03" and day 12 stays
	 * "12".
	 */
	private void pickDate(final int viewId) {
		final TextView tv = (TextView) findViewById(viewId);
		dialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {

			@Override
			public void onDaySelecte(int day, int month, int year, String compareData) {
				Log.i("xpf", " dialog=" + dialog);
				if (dialog != null) {
					dialog.dismiss();
				}
				String mon, da;
				mon = month < 10 ? "0" + month : "" + month;
				da = day < 10 ? "0" + day : "" + day;
				tv.setText(year + "-" + mon + "-" + da);
			}
		});

		dialog.show();

	}

	public static final int READ_RECEIVE = 101;
	/**
	 * Request code that onActivityResult pairs with the ADD_BACK result to reload the list.
	 */
	public static final int ADD = 102;
	public static final int ADD_BACK = 103;

	/**
	 * Read by MyAdapter and by every getDataByType lookup, so swapping it changes the whole tree
	 * and both drop-downs at once.
	 */
	private List<Organization> dataAll;
	/**
	 * Id whose direct children form the groups. It starts at "0", moves on drop-down picks and row
	 * drill-down, and only the "all" filter resets it to "0".
	 */
	private String parentId="0";

	/**
	 * 获取组织机构信息 列表
	 */
	private void getReceivePlans() {
		// Fetches the organizations for the user's college as a GET with type "1" and hasParent
		// "true".
		String uri= Config.GET_SERVICE_ORGANIZATION;
		RequestParams params= HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("type", "1");
		params.addQueryStringParameter("hasParent", "true");
		HttpUtils utils=HttpTools.getHttpUtils();
		Logs.log(params);
		utils.send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String json_string = responseInfo.result.toString();
					Logs.log("获取服务监督机构设置信息 列表**************************" + json_string);
					JSONObject json = new JSONObject(json_string);
					// A reply with any code other than 200, or with no code (optInt then gives 0),
					// shows the code and message. A 200 reply without a body changes nothing.
					if (json.has("code")&&json.optInt("code") == 200){
						if (json.has("body")){

							JSONObject body = json.getJSONObject("body");
							ServiceOrganization serviceOrganization = JSONBuilder.getBuilder().jsonToObject(body.toString(), ServiceOrganization.class);
							if (serviceOrganization == null){
								// A null parse result leaves both lists as they were.
								showCustomToast("没有更多数据了");
							}else{

								// Both lists are cleared and then refilled from the same parsed
								// list, and a null list leaves them empty. Every group is then
								// expanded.
								dataAll.clear();
								data1.clear();
								if (serviceOrganization.getList() != null)
									dataAll.addAll(serviceOrganization.getList());
								if (serviceOrganization.getList() != null)
									data1.addAll(serviceOrganization.getList());
								adapter2.notifyDataSetChanged();
								for(int i=0; i<adapter2.getGroupCount(); i++)
									mainlistview.expandGroup(i);
							}

						}
					} else {
						showCustomToast(json.optInt("code")+" "+json.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * 修改 状态
	 */
	private void changeState(String orgId,boolean isSet) {
		// Sends a PUT that sets isService for one org. On code 200 the flag is copied onto the
		// matching orgs in dataAll and the list is redrawn, so no reload is needed. A null orgId
		// returns before any request is made.
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String uri = Config.PUT_SERVICE_ORGANIZATION;
		if (orgId == null){
			showCustomToast("id不能为空");
			return;
		}
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("orgId", orgId);
		params.addQueryStringParameter("isService", isSet+"");
		Logs.log(params);
		httpUtils.send(HttpRequest.HttpMethod.PUT, uri, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("xpf", "关闭重复签到功能**************************" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// Replies may carry their code and message inside an "exceptionInfo" object.
					// Switching to it when present lets the checks below read both shapes.
					if (json.has("exceptionInfo")) {
						json = json.getJSONObject("exceptionInfo");
					}
					if (json != null && json.has("code")) {
						if (json.getInt("code") == 200 ) {
							// Only dataAll is scanned. Filtered lists hold the same Organization
							// objects as data1, so the flag change shows in the full list as well.
							for (Organization org:dataAll) {
								if (org.getId().equals(orgId)){
									org.setServiceOrg(isSet);
								}
							}
							adapter2.notifyDataSetChanged();
						} else {
							if (json.has("message"))
								showCustomToast(json.optInt("code")+" : "+json.optString("message"));
							else
								showCustomToast("发送失败，稍后请重试");
						}
					} else {
						showCustomToast("读取失败，稍后请重试");
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("发送失败，稍后请重试");
				stopProcess();
			}
		});
	}

	/**
	 * 改变透明度，因为popwindow显示时遮罩一层
	 */
	public void backgroundAlpha(float bgAlpha) {

		// Fades the whole activity window behind a popup: 0.5f dims it and 1f restores it.
		// FLAG_DIM_BEHIND is added on every call and is not cleared here.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from the server only when the screen started with ADD comes back with ADD_BACK;
		// any other result leaves the list as it is.
		if (requestCode == ADD && resultCode == ADD_BACK) {
			getData();
		}
	}

	/**
	 * PopupWindow
	 */
	private void showPopWindow() {

		// 已显示时再次点击则关闭
		if (state == 1 && pop.isShowing()) {
			// A second tap while the popup is open closes it. When state is 0, pop is not touched,
			// so its null initial value is never read.
			state = 0;
			pop.dismiss();
			return;
		}
		// 加载popupWindow的布局文件
		LayoutInflater layoutInflater = getLayoutInflater();
		// A new layout and PopupWindow are built on every open, so the listeners below are
		// attached afresh each time.
		layout = layoutInflater.inflate(R.layout.receive_set_popwindow_layout, null, true);
		TextView cancle_tv;

		cancle_tv = (TextView) layout.findViewById(R.id.cancel_bt);

		TextView all=(TextView) layout.findViewById(R.id.all);

		TextView accept_unit=(TextView) layout.findViewById(R.id.accept_unit);

		TextView unaccept_unit=(TextView) layout.findViewById(R.id.unaccept_unit);

		TextView accept_man=(TextView) layout.findViewById(R.id.accept_man);
		pop = new PopupWindow(this);
		pop.setContentView(layout);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		// update的时候更新状态
		pop.update();
		pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop.setTouchable(true); // 设置PopupWindow可触摸
		pop.setOutsideTouchable(false); // 设置非PopupWindow区域不可触摸
		pop.setFocusable(true);
		// Anchored at the bottom of the window over mainlistview; the alpha is lowered right after
		// so the list fades behind it.
		pop.showAtLocation(mainlistview, Gravity.BOTTOM, 0, 0);
		state = 1;
		/*
		 * 改变背景透明度
		 */
		backgroundAlpha(0.5f);
		// An ACTION_OUTSIDE event closes the popup. That fires the dismiss listener, which
		// restores the window alpha.
		pop.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击popup外部时关闭
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pop.dismiss();
					return true;
				}
				return false;
			}
		});

		/**
		 * 点击事件
		 */
		cancle_tv.setOnClickListener(this);
		// Every option goes to the activity's onClick, which matches it by id, applies the filter
		// and dismisses pop.
		all.setOnClickListener(this);
		accept_unit.setOnClickListener(this);
		unaccept_unit.setOnClickListener(this);
		accept_man.setOnClickListener(this);

		// 关闭事件
		pop.setOnDismissListener(new poponDismissListener(new OncloseListner() {

			@Override
			public void onClosed() {
				// 关闭时恢复背景透明度
				backgroundAlpha(1f);
			}
		}));

	}


	/**
	 * state_type 0 fills the list with children of "0" for the first tab, and 1 with children of
	 * the first tab's pick. The tab is highlighted now and restored by the dismiss listener. Since
	 * the list is built from dataAll, an active filter limits what the drop-down offers.
	 */
	private void showPopWindow2(TextView textView,int state_type,String parentId) {
		if (state_type==0)
		{
			first_unit_arrow.setImageResource(R.drawable.open_spinner);
			first_unit.setTextColor(Color.parseColor("#589be2"));
		}else if (state_type==1){
			second_unit_arrow.setImageResource(R.drawable.open_spinner);
			second_unit.setTextColor(Color.parseColor("#589be2"));
		}

		list2.clear();
		// Modes 0 and 1 both select the direct children of the given id. This parameter shadows
		// the activity's parentId field inside the method.
		final List<Organization> all = getDataByType(state_type,parentId);

		for (Organization org:all) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("menuItemName", org.getName());
			map.put("key",org.getId());
			list2.add(map);
		}

		layout2 = LayoutInflater.from(this).inflate( R.layout.receive_unit_pop_window_layout, null, true);
		menulist2 = ((ListView) layout2.findViewById(R.id.menulist));

		DataAdapter adapter = new DataAdapter(this, R.layout.list_item_popupwindow, list2);
		menulist2.setAdapter(adapter);

		pop2 = new PopupWindow(this);
		pop2.setContentView(layout2);
		pop2.setWidth(LayoutParams.MATCH_PARENT);
		pop2.setHeight(LayoutParams.WRAP_CONTENT);
		pop2.setBackgroundDrawable(new BitmapDrawable());
		pop2.update();
		pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

		pop2.setTouchable(true); // 设置PopupWindow可触摸
		pop2.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		pop2.setFocusable(true);
		pop2.showAsDropDown(findViewById(R.id.ll_unit_title));

		state2 = 1;
		pop2.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击popup外部时关闭
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pop2.dismiss();
					return true;
				}
				return false;
			}
		});

		menulist2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, String> item = list2.get(position);
				String sid = item.get("key");
				String menuItemName = item.get("menuItemName");
				// The pick is kept on the tapped tab as text and tag; for the first tab that tag
				// later seeds the second tab's list.
				textView.setText( menuItemName);
				textView.setTag(sid);

				// Re-roots the tree at the picked org, so its direct children in dataAll become
				// the groups.
				ReceiveUnitSetActivity2.this.parentId=sid;
				adapter2.notifyDataSetChanged();
				openListViewChild();


				pop2.dismiss();
			}
		});

		// 关闭事件
		pop2.setOnDismissListener(new poponDismissListener(new OncloseListner() {

			@Override
			public void onClosed() {
				// 恢复下拉箭头和文字颜色
				switch (state_type) {
					case 0:
						first_unit_arrow.setImageResource(R.drawable.close_spinner);
						first_unit.setTextColor(Color.parseColor("#333333"));

						break;
					case 1:
						second_unit_arrow.setImageResource(R.drawable.close_spinner);
						second_unit.setTextColor(Color.parseColor("#333333"));

						break;
					default:
						break;
				}

			}
		}));

	}

	/**
	 * Adapts PopupWindow's dismiss callback to an OncloseListner, so each popup's cleanup runs
	 * whatever closed it: an option, an outside touch or a pick.
	 */
	class poponDismissListener implements OnDismissListener {
		OncloseListner oncloseListner;

		public poponDismissListener(OncloseListner oncloseListner) {
			this.oncloseListner = oncloseListner;
		}

		@Override
		public void onDismiss() {
			oncloseListner.onClosed();

		}
	}

	/**
	 * Cleanup hook run by poponDismissListener when its popup closes.
	 */
	public interface OncloseListner {

		public void onClosed();

	}



	/**
	 * Raw ArrayAdapter over list2's maps. getView ignores convertView and inflates a fresh row
	 * every time, showing "menuItemName" and tagging the text view with "key".
	 */
	class DataAdapter extends ArrayAdapter {
		private int resourceId;
		private List<HashMap<String, String>> items;

		public DataAdapter(Context context, int resourceId, List<HashMap<String, String>> items) {
			super(context, resourceId, items);
			this.resourceId = resourceId;
			this.items = items;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			HashMap<String, String> item = items.get(i);
			LinearLayout linearLayout = new LinearLayout(getContext());

			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(resourceId, linearLayout, true);
			TextView menuItemName = (TextView) linearLayout.findViewById(R.id.text1);
			String sid = item.get("key");
			menuItemName.setText(item.get("menuItemName"));
			menuItemName.setTag(sid);
			return linearLayout;
		}
	}

	/**
	 * Builds a new list from dataAll by mode. 0 and 1 give direct children of parentId; 2 gives
	 * service orgs; 3 gives non-service orgs with their ancestors; 4 is the accept_man filter; 5
	 * gives the ancestor chain root first; 6 gives children with their descendants and a member
	 * count; 7 gives all descendants. Results hold the same Organization objects, not copies, and
	 * a null dataAll or any other mode gives an empty list.
	 */
	private List<Organization> getDataByType(int type, String parentId) {
		List<Organization> orgs=new ArrayList<>();
		if (dataAll == null)
			return orgs;
		for (Organization org:dataAll) {
			switch (type) {
				case 0:
					// A null parentId matches nothing, which is why an unpicked first tab yields
					// an empty second drop-down.
					if (parentId!=null&&org.getParentId().equals(parentId))
						orgs.add(org);
					break;
				case 1: //选择下级
					if (parentId!=null&&org.getParentId().equals(parentId))
						orgs.add(org);
					break;
				case 2: //已配置受理人员的受理单位
					if (org.isServiceOrg())
						orgs.add(org);
					break;
				case 3: //无受理单位（无人员）
					if (!org.isServiceOrg()) {
						// Each ancestor and org is added only once, so siblings under one
						// parent share the same ancestor rows in the result.
						for (Organization up:getDataByType(5, org.getParentId())) //上级
							if (!orgs.contains(up))
								orgs.add(up);
						if (!orgs.contains(org))
							orgs.add(org);
					}
					break;
				case 4: //配置受理人员的受理人员
				// An org is skipped only when it has both a non-empty admin employee id and a
				// non-zero acceptCount; missing either one keeps it.
				if (!TextUtils.isEmpty(org.getAdminEmployeeId()) && org.getAcceptCount() != 0)
						continue;
					orgs.add(org);
					break;
				case 5: //上级
					// Finds the org whose id is parentId, adds its ancestors first by recursing on
					// its own parent, then adds the org itself. Example: A (parent "0") and B
					// (parent A's id), called with B's id, gives [A, B] when no org has id "0".
					// The recursive call runs twice when it finds something.
					if (!TextUtils.isEmpty(parentId)&&org.getId().equals(parentId)){
						if (getDataByType(5,org.getParentId()).size()>0)
							orgs.addAll(getDataByType(5, org.getParentId()));
						orgs.add(org);
					}
					break;
				case 6: //选择下级
					// Each direct child gets memberCount set to the size of its full descendant
					// list, and that list follows the child in the result. This writes to the
					// shared Organization objects.
					if (!TextUtils.isEmpty(parentId)&&org.getParentId().equals(parentId)) {
						if (getDataByType(7, org.getId()).size()>0) {
							org.setMemberCount(getDataByType(7, org.getId()).size());
							orgs.add(org);
							orgs.addAll(getDataByType(7, org.getId()));
						} else {
							org.setMemberCount(0);
							orgs.add(org);
						}
					}
					break;
				case 7: //成员（所有下级）
					// Depth-first pre-order: each child comes before its own descendants. For A
					// with children B then C, and D under B, a call with A's id gives [B, D, C].
					if (!TextUtils.isEmpty(parentId)&&org.getParentId().equals(parentId)){
						orgs.add(org);
						if (getDataByType(7,org.getId()).size()>0)
							orgs.addAll(getDataByType(7, org.getId()));
					}
					break;
			}

		}
		return orgs;
	}

	private void openListViewChild() {
		// Called after every change of parentId or dataAll, so the newly derived groups show their
		// children open.
		for(int i=0; i<adapter2.getGroupCount(); i++) {
			mainlistview.expandGroup(i);
		}
	}
	/**
	 * Returns the picked org to the caller as the Serializable extra "item" with result code 1102,
	 * then closes the screen.
	 */
	private void setResultFinish(Organization data) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("item", data);
		intent.putExtras(bundle);
		setResult(1102, intent);
		finish();
	}

	/**
	 * Holds no data of its own: each method re-runs getDataByType(0, …) on dataAll and parentId.
	 * Every change to either is therefore followed by notifyDataSetChanged, so that counts and
	 * views agree.
	 */
	class MyAdapter extends BaseExpandableListAdapter
	{

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Looks up the group's org id first, then takes that org's direct children by
			// position.
			String orgId=getDataByType(0,parentId).get(groupPosition).getId();
			return getDataByType(0,orgId).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are positions, so they shift whenever dataAll or parentId changes.
			return childPosition;
		}

		/**
		 * Views of a group row. The constructor stores the holder as the row's tag, which
		 * getGroupView reads back when a row is reused.
		 */
		class ViewHolder
		{
			TextView num;
			TextView name;
			ImageView user_count;
			ImageView img;
			TextView manager;

			public ViewHolder(View itemview) {
				num = (TextView) itemview.findViewById(R.id.num);
				name = (TextView) itemview.findViewById(R.id.name);
				user_count=(ImageView)itemview.findViewById(R.id.user_count);
				img=(ImageView)itemview.findViewById(R.id.img);
				manager=(TextView)itemview.findViewById(R.id.manager);
				itemview.setTag(this);
			}

		}
		/**
		 * Views of a child row. It uses the same tag scheme as the group holder but has no arrow
		 * image.
		 */
		class ViewHolder1
		{
			TextView num;
			TextView name;
			ImageView user_count;
			TextView manager;

			public ViewHolder1(View itemview) {
				num = (TextView) itemview.findViewById(R.id.num);
				name = (TextView) itemview.findViewById(R.id.name);
				user_count=(ImageView)itemview.findViewById(R.id.user_count);
				manager=(TextView)itemview.findViewById(R.id.manager);
				itemview.setTag(this);
			}

		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
								 ViewGroup parent) {
			// Rows of type 1 show the org's service names in the name column instead of the admin
			// employee's name.
			if( type==1){
				String orgId=getDataByType(0,parentId).get(groupPosition).getId();
				final Organization item=getDataByType(0,orgId).get(childPosition);
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(

							R.layout.receive_unit_set_list_item12, parent, false); // 当convertView为空的时候才加载布局
					new ViewHolder1(convertView); // 构造时保存到tag
				}
				ViewHolder1 holder = (ViewHolder1) convertView.getTag();
				if (item != null) {
					holder.num.setText(""+item.getName());
					holder.name.setTextColor(Color.parseColor("#666666"));
					if (item.getServiceNames() != null)
						holder.name.setText(""+item.getServiceNames());
					else
						holder.name.setText("");
					if (item.getAdminEmployee()!=null&&!TextUtils.isEmpty(item.getAdminEmployee().getTelephone())) {
						holder.manager.setText(""+item.getAdminEmployee().getTelephone());
						holder.manager.setTextColor(Color.parseColor("#333333"));
					} else {
						holder.manager.setText("未设置");
						holder.manager.setTextColor(Color.RED);
					}
					if (item.isServiceOrg())
						holder.user_count.setImageResource(R.drawable.check_box_checked);
					else
						holder.user_count.setImageResource(R.drawable.check_box_unchecked);
					holder.user_count.setImageResource(R.drawable.check_box_unchecked); //暂时都没有选中
				}
				Logs.log("进来了3");

				// Tapping the checkbox image picks this child and returns it to the caller.
				holder.user_count.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setResultFinish(item);
					}

				});

				holder.name.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Drilling in makes the item the new root; dataAll is kept whole, so the
						// new groups keep their children and the "all" filter goes back to the top.
						List<Organization> datas=getDataByType(0,item.getId());
						if (datas.size()>0) {
							parentId=item.getId();
							adapter2.notifyDataSetChanged();
							openListViewChild();
						}
					}
				});
				// Same drill-down as tapping the name: only an org with children can become the
				// root, so taps on a leaf do nothing.
				holder.manager.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Organization> datas=getDataByType(0,item.getId());
						if (datas.size()>0) {
							parentId=item.getId();
							adapter2.notifyDataSetChanged();
							openListViewChild();
						}
					}
				});

				return convertView;
			}
			else {
				// Default rows show the admin employee's name and phone, with "未设置" in red where
				// either is missing.
				String orgId=getDataByType(0,parentId).get(groupPosition).getId();
				final Organization item=getDataByType(0,orgId).get(childPosition);
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(

							R.layout.receive_unit_set_list_item1, parent, false); // 当convertView为空的时候才加载布局
					new ViewHolder1(convertView); // 构造时保存到tag
				}
				ViewHolder1 holder = (ViewHolder1) convertView.getTag();
				if (item != null) {
					holder.num.setText(""+item.getName());
					if (item.getAdminEmployee()!=null&&!TextUtils.isEmpty(item.getAdminEmployee().getName())) {
						holder.name.setText(""+item.getAdminEmployee().getName());
						holder.name.setTextColor(Color.parseColor("#333333"));
					} else {
						holder.name.setText("未设置");
						holder.name.setTextColor(Color.RED);
					}
					if (item.getAdminEmployee()!=null&&!TextUtils.isEmpty(item.getAdminEmployee().getTelephone())) {
						holder.manager.setText(""+item.getAdminEmployee().getTelephone());
						holder.manager.setTextColor(Color.parseColor("#333333"));
					} else {
						holder.manager.setText("未设置");
						holder.manager.setTextColor(Color.RED);
					}
					if (item.isServiceOrg())
						holder.user_count.setImageResource(R.drawable.check_box_checked);
					else
						holder.user_count.setImageResource(R.drawable.check_box_unchecked);
					holder.user_count.setImageResource(R.drawable.check_box_unchecked); //暂时都没有选中
				}
				Logs.log("进来了2");
				// Tapping the checkbox image returns this child to the caller and closes the
				// screen.
				holder.user_count.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setResultFinish(item);
					}

				});

				holder.name.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						List<Organization> datas=getDataByType(0,item.getId());
						if (datas.size()>0) {
							parentId=item.getId();
							adapter2.notifyDataSetChanged();
							openListViewChild();
						}
					}
				});
				holder.manager.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Organization> datas=getDataByType(0,item.getId());
						if (datas.size()>0) {
							parentId=item.getId();
							adapter2.notifyDataSetChanged();
							openListViewChild();
						}
					}
				});

				return convertView;

			}

		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Each call scans dataAll twice: once for the groups, then once for this group's
			// children.
			String orgId=getDataByType(0,parentId).get(groupPosition).getId();
			return getDataByType(0,orgId).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return getDataByType(0,parentId).get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			// Recounted from dataAll on every call. An empty list, or a parentId that no org has
			// as its parent, shows an empty tree.
			return getDataByType(0,parentId).size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			final Organization group=getDataByType(0,parentId).get(groupPosition);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The layout is chosen only at inflation. type is set once in onResume, so a
				// recycled view always comes from the matching layout.
				if (type == 1) {
					convertView = inflater.inflate(
							R.layout.receive_unit_set_list_item01, parent, false);
				} else {
					convertView = inflater.inflate(
							R.layout.receive_unit_set_list_item0, parent, false); // 当convertView为空的时候才加载布局
				}
				new ViewHolder(convertView); // 构造时保存到tag
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// The arrow follows the expanded state that the list passes in.
			if(isExpanded){
				holder.img.setImageResource(R.drawable.open_spinner);
			}else{
				holder.img.setImageResource(R.drawable.close_spinner);
			}

			if (group != null) {
				holder.num.setText(""+group.getName());
				if (group.getAdminEmployee()!=null&&!TextUtils.isEmpty(group.getAdminEmployee().getName())) {
					holder.name.setText(""+group.getAdminEmployee().getName());
					holder.name.setTextColor(Color.parseColor("#333333"));
				} else {
					holder.name.setText("未设置");
					holder.name.setTextColor(Color.RED);
				}
				if (group.getAdminEmployee()!=null&&!TextUtils.isEmpty(group.getAdminEmployee().getTelephone())) {
					holder.manager.setText(""+group.getAdminEmployee().getTelephone());
					holder.manager.setTextColor(Color.parseColor("#333333"));
				} else {
					holder.manager.setText("未设置");
					holder.manager.setTextColor(Color.RED);
				}
				if (group.isServiceOrg())
					holder.user_count.setImageResource(R.drawable.check_box_checked);
				else
					holder.user_count.setImageResource(R.drawable.check_box_unchecked);
				holder.user_count.setImageResource(R.drawable.check_box_unchecked); //暂时都没有选中
			}
			Logs.log("进来了4");
			// Tapping a group's checkbox image returns the group itself.
			holder.user_count.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setResultFinish( group);
				}
			});

			// Group rows do not drill down, so name and phone taps get empty listeners.
			holder.name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			holder.manager.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// Visibility is set both ways because rows are recycled and may come back with either
			// state.
			if (type == 1) {
				holder.name.setVisibility(View.GONE);
				holder.manager.setVisibility(View.GONE);
			} else {
				holder.name.setVisibility(View.VISIBLE);
				holder.manager.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

}
