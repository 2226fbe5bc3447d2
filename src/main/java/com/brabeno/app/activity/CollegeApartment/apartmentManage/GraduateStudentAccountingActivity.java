/*
 * Shows a graduation settlement screen: an expandable list whose groups are areas and whose
 * children are the buildings in each area. onCreate fetches the areas into mapList. A group's
 * buildings are fetched only when its row is first tapped, and the entry in mapList is then
 * replaced and the group expanded. MyAdapter draws both levels from mapList. Tapping a non-zero
 * graduate count opens ReadyGraduateListActivity for that area or building. The search menu opens
 * a filter popup whose pickers report back through onActivityResult and whose search button passes
 * the chosen filters to the same list screen.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAreaPremises;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduatePremisesFloorActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.ReadyGraduateListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 毕业结算
 */

public class GraduateStudentAccountingActivity extends NormalActivity {

	/**
	 * All views bound here stay null until ButterKnife.bind(this) in initViews, so nothing may
	 * touch them before that call.
	 */
	@Bind(R.id.close_button)
	ImageButton closeButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.titleTxt_bottom)
	TextView titleTxtBottom;
	@Bind(R.id.txt_title_layout)
	LinearLayout txtTitleLayout;
	@Bind(R.id.menu_search)
	TextView menuSearch;
	@Bind(R.id.house_manage_listview)
	ExpandableListView houseManageListview;

	/**
	 * Built lazily by showFilterPopWindow and set back to null when it is dismissed, so each
	 * reopening creates new popup views and fields.
	 */
	private PopupWindow popupWindow;
	private TextView btnStartSearch;
	/**
	 * For the premises, faculty and student type pickers, the text holds the display name and the
	 * tag holds the id; search sends the tag whenever the text is non-empty.
	 */
	private TextView tvPremises;
	private TextView tvFaculty;
	private TextView tvStuType;
	private EditText etKeyWord;
	private EditText etGrade;
	private EditText etEduSystem;
	//适配器
	private MyAdapter adapter;
	//宿舍楼list
	private List<Map<String, Object>> mapList = new ArrayList<>();

	/**
	 * Optional filters taken from the launching intent; getStringExtra yields null when they are
	 * absent, which TextUtils.isEmpty treats as empty, so the query then omits them.
	 */
	private String premisesId = "";
	private String floorId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graduate_student_accounting);
		premisesId = getIntent().getStringExtra("premisesId");
		floorId = getIntent().getStringExtra("floorId");
		// Views and the adapter must exist before the request, because its callback calls
		// adapter.notifyDataSetChanged.
		initViews();
		getHouseManageData();

	}

	/**
	 * 初始化view
	 */
	private void initViews() {

		ButterKnife.bind(this);

		closeButton.setOnClickListener(this);
		menuSearch.setOnClickListener(this);

		// Each step of the chain is checked before the school name is read, so missing user or
		// college data simply leaves the bottom title unchanged.
		if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null
				&& !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
			String xxmc = AppConstants.USERINFO.getCollege().getXxmc();
			titleTxtBottom.setText(xxmc);
		}

		// The adapter reads mapList directly, which is empty here, so the list stays blank until
		// the area request succeeds.
		adapter = new MyAdapter();
		houseManageListview.setAdapter(adapter);

	}

	/**
	 * 筛选弹框
	 */
	private void showFilterPopWindow() {
		// The first tap inflates the popup, looks up its fields, sets up listeners and shows it
		// below the title bar.
		if (popupWindow == null) {
			View menuView = LayoutInflater.from(context).inflate(R.layout.graduate_retreat_search_pop_layout, null);
			etKeyWord = (EditText) menuView.findViewById(R.id.pop_et_key_word);
			etEduSystem = (EditText) menuView.findViewById(R.id.pop_et_edu_system);
			tvPremises = (TextView) menuView.findViewById(R.id.pop_tv_premises);
			tvFaculty = (TextView) menuView.findViewById(R.id.pop_tv_faculty);
			etGrade = (EditText) menuView.findViewById(R.id.pop_et_grade);
			tvStuType = (TextView) menuView.findViewById(R.id.pop_tv_stu_type);
			btnStartSearch = (TextView) menuView.findViewById(R.id.pop_start_search);

			tvPremises.setOnClickListener(this);
			tvFaculty.setOnClickListener(this);
			tvStuType.setOnClickListener(this);
			btnStartSearch.setOnClickListener(this);
			popupWindow = new PopupWindow(context);
			popupWindow.setContentView(menuView);
			popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			// 设置SelectPicPopupWindow弹出窗体的背景
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// The popup contains EditTexts, so it asks for the input method and lets the soft
			// keyboard resize the window.
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.setTouchable(true);

			// Outside touch together with focusable lets a tap outside the popup dismiss it while
			// its fields can still take focus.
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
			popupWindow.update();
			//消失监听
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					popupWindow = null;
				}
			});

		} else {
			// A tap while the popup is shown dismisses it; the dismiss listener then nulls the
			// field, so the next tap rebuilds it and any typed filters are lost.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			else {
				popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
				popupWindow.update();
			}
		}

	}

	/*获取大楼数据*/
	private void getHouseManageData() {
		// Every path through both callbacks calls stopProcess, so the progress indicator is always
		// closed.
		showProcess();
		String urlPath = Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST;
		RequestParams params = HttpTools.getRequestParams();
		// USERINFO and TOKENINFO are dereferenced without checks here, so they must already be set
		// when the activity starts.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		if(!TextUtils.isEmpty(premisesId)){
				params.addQueryStringParameter("premisesId", premisesId);
		}

		if(!TextUtils.isEmpty(floorId)){
				params.addQueryStringParameter("floorId", floorId);
		}

		HttpUtils utils = HttpTools.getHttpUtils();
		// Socket timeout of 40000 ms, which is 40 seconds, before onFailure is reached.
		utils.configSoTimeout(40000);
		utils.send(HttpRequest.HttpMethod.GET, urlPath, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
				stopProcess();
				try {
					String json = objectResponseInfo.result.toString();
					Logs.log("获取工作安排回复列表all**************************" + json);
					JSONObject object = new JSONObject(json);
					// Only a response with code 200 is processed; any other code leaves the list
					// unchanged and shows no message.
					if (object.has("code") && object.optInt("code")==200) {
						if(object.has("body")){
							JSONArray array = object.getJSONArray("body");
							List<HouseManageBean> areaPremisesRoomCountList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), HouseManageBean.class);
							// A null or empty result keeps the previous mapList entries, and
							// notifyDataSetChanged still runs.
							if (areaPremisesRoomCountList != null && areaPremisesRoomCountList.size() > 0) {
								//先清除缓存数据
								mapList.clear();
								for (HouseManageBean areaItem : areaPremisesRoomCountList) {
									Map<String, Object> groupMap = new HashMap<>();
									groupMap.put("main", areaItem);
									// A null child marks an area whose buildings have not been
									// loaded yet; the group row click uses this to decide whether
									// to call getPremisesList.
									groupMap.put("child", null);//先初始化，第一个展开的时候才去获取楼的数据
									mapList.add(groupMap);
								}
							}
							adapter.notifyDataSetChanged();
						}else{
							showCustomToast("没有更多数据了");
						}
					}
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
	 * Loads the buildings of one area. position is the group index of the tapped row and must be a
	 * valid index into mapList when the response arrives.
	 */
	private void getPremisesList(final int position, final HouseManageBean areaItem) {
		showProcess();
		String urlPath = Config.GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		// Only the area's id varies between calls; the user, token and college parameters are the
		// same as in getHouseManageData.
		params.addQueryStringParameter("areaId", areaItem.getId());
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.configSoTimeout(40000);
		utils.send(HttpRequest.HttpMethod.GET, urlPath, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
				try {
					String json = objectResponseInfo.result.toString();
					JSONObject object = new JSONObject(json);
					if (object.has("code") && object.optInt("code")==200) {
						if (object.has("body")) {
							JSONArray array = object.getJSONArray("body");
							List<HouseManageChildBean> premisesList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), HouseManageChildBean.class);
							// An empty result leaves child null, so the next tap on the group
							// sends the request again.
							if(premisesList != null && premisesList.size() > 0){
								//替换malist中的数据
								Map<String, Object> groupMap = new HashMap<>();
								groupMap.put("main", areaItem);
								groupMap.put("child", premisesList);
								// The whole entry at position is replaced with a new map holding
								// the same area and its building list.
								mapList.set(position, groupMap);
								adapter.notifyDataSetChanged();
								// Expansion comes after notifyDataSetChanged so the list asks the
								// adapter for the new child count before it shows the rows.
								houseManageListview.expandGroup(position);
							}else{
								showCustomToast("没有更多数据了");
							}
						}else if(object.has("message")) {
							showCustomToast(object.getString("message"));
						}else {
							showCustomToast("没有更多数据了");
						}
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// One handler serves the activity views and the popup views, since all of them register
		// this activity as their listener.
		switch (view.getId()) {
			case R.id.menu_search:
				showFilterPopWindow();
				break;
			case R.id.pop_tv_premises:
				Intent directLock = new Intent(GraduateStudentAccountingActivity.this, DoorLockAreaPremises.class);
				// Request code 1101 is matched in onActivityResult together with result code 1102.
				startActivityForResult(directLock, 1101);
				break;

			case R.id.pop_tv_faculty:
				// The organisation picker is opened in filter mode for the current college with an
				// empty parentId, and its result comes back under request code 2101.
				Intent intent = new Intent(context, OrgSelectActivity.class);
				intent.putExtra("isFilter", true);
				intent.putExtra("collegeId", AppConstants.indexCollegeId);
				intent.putExtra("parentId", "");
				startActivityForResult(intent, 2101);
				break;

			case R.id.pop_tv_stu_type:
				// Search reads tvStuType's tag whenever its text is non-empty, so the chosen
				// type's code has to be stored there.
				showSelectDialog(R.array.student_type, R.array.student_type_code, tvStuType);
				break;
			case R.id.pop_start_search:
				// Each filter is added only when its field is non-empty, and typed values are
				// trimmed, so "  ab " is sent as "ab". Picker fields send their tag id, not the
				// shown name.
				Intent intentSearch = new Intent(context, ReadyGraduateListActivity.class);
				if (!TextUtils.isEmpty(etKeyWord.getText().toString().trim())) {
					intentSearch.putExtra("search", etKeyWord.getText().toString().trim());
				}
				if (!TextUtils.isEmpty(tvPremises.getText().toString().trim())) {
					intentSearch.putExtra("premisesId", tvPremises.getTag().toString());
				}

				if (!TextUtils.isEmpty(tvFaculty.getText().toString().trim())) {
					intentSearch.putExtra("facultyId", tvFaculty.getTag().toString());
				}
				if (!TextUtils.isEmpty(tvStuType.getText().toString().trim())) {
					intentSearch.putExtra("studentType", tvStuType.getTag().toString());
				}
				if (!TextUtils.isEmpty(etGrade.getText().toString().trim())) {
					intentSearch.putExtra("grade", etGrade.getText().toString());
				}
				if (!TextUtils.isEmpty(etEduSystem.getText().toString().trim())) {
					intentSearch.putExtra("eduSystem", etEduSystem.getText().toString().trim());
				}
				// fromAccounting is always set, as it is for the graduate-count links in the list
				// rows.
				intentSearch.putExtra("fromAccounting", true);
				startActivity(intentSearch);
				break;
			case R.id.close_button:
				GraduateStudentAccountingActivity.this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/*选择宿舍楼*/
		if (requestCode == 1101 && resultCode == 1102) {
			Premises premises = (Premises) data.getSerializableExtra("premises");
			if (premises != null) {
				// An empty name leaves the previous text in place, while the tag always takes the
				// new id.
				if (!TextUtils.isEmpty(premises.getName())) {
					tvPremises.setText(premises.getName());
				}

				tvPremises.setTag(premises.getId());
			}
		}

		/*选择院系*/
		if (requestCode == 2101
				&& resultCode == RESULT_OK) {
			// The faculty picker returns an Organization under the "item" extra; its name becomes
			// the visible text and its id the tag that search sends.
			Organization organization = (Organization) data
					.getSerializableExtra("item");
			String id = organization.getId();
			String name = organization.getName();

			tvFaculty.setText(name);
			tvFaculty.setTag(id);

		}

	}

	/**
	 * Collapses or expands one group, ignoring any position at or beyond the current group count.
	 */
	private void openPositionListViewChild(boolean isCollapse, int groupPos) {
		if (isCollapse) {
			if (groupPos < adapter.getGroupCount()) {
				houseManageListview.collapseGroup(groupPos);
			}
		}
		else {
			if (groupPos < adapter.getGroupCount()) {
				houseManageListview.expandGroup(groupPos);
			}
		}

	}

	private void openListViewChild() {
		// Expands every group, including unloaded ones, which have zero children in
		// getChildrenCount.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			houseManageListview.expandGroup(i);
		}

	}

	/**
	 * Reads mapList live: each group is the "main" HouseManageBean of an entry, and the children
	 * are its "child" list.
	 */
	class MyAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return mapList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// An unloaded (null) or empty child list counts as zero children, so such groups show
			// no rows even when expanded.
			List<HouseManageChildBean> childList = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
			if (childList != null && childList.size() > 0) {
				return childList.size();
			}
			return 0;
		}

		@Override
		public HouseManageBean getGroup(int groupPosition) {
			HouseManageBean houseManageItem = (HouseManageBean) mapList.get(groupPosition).get("main");
			if (houseManageItem != null) {
				return houseManageItem;
			}
			return null;
		}

		@Override
		public HouseManageChildBean getChild(int groupPosition, int childPosition) {
			// Returns null when the group's buildings are not loaded; getChildView then fills only
			// the row number.
			List<HouseManageChildBean> childList = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
			if (childList != null && childList.size() > 0) {
				return childList.get(childPosition);
			}
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are just positions, so they follow the row's place in mapList rather than the
			// area or building itself.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			final HouseManageBean item = getGroup(groupPosition);
			// Rows are recycled: a new row is inflated only when none is supplied, and its
			// ViewHolder is kept in the tag for later reuse.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.graduate_premises_group_item, parent, false);
				convertView.setTag(new ViewHolder(convertView));

			}
			ViewHolder holder = (ViewHolder) convertView.getTag();

			if (item != null) {
				// An empty name leaves the name view's text as it is.
				if (!TextUtils.isEmpty(item.getName())) {
					holder.houseManageItemName.setText(item.getName());
				}
				holder.houseManageItemRoomCnt.setText(item.getRoomCount() + "");
				holder.houseManageItemBedCnt.setText(item.getBedCount() + "");
				// A non-zero count is shown as a blue underlined link that opens the graduate list
				// for this area. A zero count shows "0" and removes the listener, so a recycled
				// row does not keep the previous area's link.
				if (item.getGraduate() != 0) {
					holder.houseManageItemReadyGraduateCnt.setText(Html.fromHtml(
							"<font color=#5599e5 ><u>" + item.getGraduate() + "</u></font>"));
					holder.houseManageItemReadyGraduateCnt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ReadyGraduateListActivity.class);
							intent.putExtra("areaId", item.getId());
							intent.putExtra("fromAccounting", true);
							startActivity(intent);
						}

					});
				}
				else {
					holder.houseManageItemReadyGraduateCnt.setText("0");
					holder.houseManageItemReadyGraduateCnt.setOnClickListener(null);
				}
			}

			// A new listener is set on each bind, so the row always acts on its current
			// groupPosition and item.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps on rows without an id do nothing. An expanded group collapses.
					// Otherwise an unloaded group is fetched (getPremisesList expands it on
					// success), and a loaded group is expanded at once.
					if (item != null && !TextUtils.isEmpty(item.getId())) {
						if (houseManageListview.isGroupExpanded(groupPosition)) {
							houseManageListview.collapseGroup(groupPosition);
						}
						else {
							List<HouseManageChildBean> childListData =
									(List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
							if (childListData == null) {//此时说明没有获取数据
								getPremisesList(groupPosition, item);
							}
							else {
								adapter.notifyDataSetChanged();
								houseManageListview.expandGroup(groupPosition);
							}
						}
					}
				}
			});


			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			final HouseManageChildBean item = getChild(groupPosition, childPosition);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.graduate_premises_child_item, parent, false);
				convertView.setTag(new ChildViewHolder(convertView));
			}
			ChildViewHolder holder = (ChildViewHolder) convertView.getTag();

			// Rows are numbered from 1, so childPosition 0 shows "1".
			holder.houseManageItemChildId.setText((childPosition + 1) + "");
			if (item != null) {
				if (!TextUtils.isEmpty(item.getName())) {
					holder.houseManageItemChildName.setText(item.getName());
				}
				holder.houseManageItemChildRoomCnt.setText(item.getRoomCount() + "");
				holder.houseManageItemChildBedCnt.setText(item.getBedCount() + "");
				// Same link rule as the group row, but the graduate list is filtered by this
				// building's premisesId instead of the area's id.
				if (item.getGraduate() != 0) {
					holder.houseManageItemChildReadyGraduateCnt.setText(Html.fromHtml(
							"<font color=#5599e5 ><u>" + item.getGraduate() + "</u></font>"));
					holder.houseManageItemChildReadyGraduateCnt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ReadyGraduateListActivity.class);
							intent.putExtra("premisesId", item.getId());
							intent.putExtra("fromAccounting", true);
							startActivity(intent);
						}

					});
				}
				else {
					holder.houseManageItemChildReadyGraduateCnt.setText("0");
					holder.houseManageItemChildReadyGraduateCnt.setOnClickListener(null);
				}
			}

			// Tapping the row opens the floor view for this building, passing its id and name.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						startActivity(new Intent(context, GraduatePremisesFloorActivity.class).
								putExtra("premisesId", item.getId()).
								putExtra("premisesName", item.getName()));
				}
			});
			return convertView;
		}

		/**
		 * Holds one group row's views; ButterKnife.bind(this, view) in the constructor fills the
		 * annotated fields from that row.
		 */
		class ViewHolder {
			@Bind(R.id.house_manage_item_name)
			TextView houseManageItemName;
			@Bind(R.id.house_manage_item_roomcount)
			TextView houseManageItemRoomCnt;
			@Bind(R.id.house_manage_item_bedcount)
			TextView houseManageItemBedCnt;
			@Bind(R.id.house_manage_item_ready_graduate_count)
			TextView houseManageItemReadyGraduateCnt;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}


		}

		/**
		 * Holds one child row's views; it is created once per inflated row and reused through the
		 * row's tag.
		 */
		class ChildViewHolder {
			@Bind(R.id.house_manage_item_child_id)
			TextView houseManageItemChildId;
			@Bind(R.id.house_manage_item_child_name)
			TextView houseManageItemChildName;
			@Bind(R.id.house_manage_item_child_roomcount)
			TextView houseManageItemChildRoomCnt;
			@Bind(R.id.house_manage_item_child_bedcount)
			TextView houseManageItemChildBedCnt;
			@Bind(R.id.house_manage_item_child_ready_graduate_count)
			TextView houseManageItemChildReadyGraduateCnt;

			ChildViewHolder(View view) {
				ButterKnife.bind(this, view);
			}

		}
	}
}
