/*
 * Shows one building's details to an administrator. onCreate reads the Premises passed as "item"
 * and fills the screen from it. Each onResume then requests the full detail from the server,
 * replaces the premises and the shared unit list, and posts message 1000, which redraws the fields
 * and shows the first unit's floors. Message 1001 carries a PremisesUnit and swaps in that unit's
 * floors. The edit screen is opened with request 1101; a 1102 reply triggers a refetch and is
 * passed back to this screen's caller.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesHasUnitDetail;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesUnit;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SetSignBoundActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//楼宇详情界面
public class ManagePremiseNewDetialActivity extends NormalActivity {
	 /**
	  * The bound fields stay non-private because the view binder in this package assigns them
	  * directly; they are null until ButterKnife.bind runs in onCreate.
	  */
	 @Bind(R.id.close_button)
	 ImageButton closeButton;
	 @Bind(io.rong.imkit.R.id.titleTxt)
	 TextView titleTxt;
	 @Bind(R.id.house_manage_right_text)
	 TextView houseManageRightText;
	 @Bind(R.id.premise_num)
	 TextView premiseNum;
	 @Bind(R.id.premise_type)
	 TextView premiseType;
	 @Bind(R.id.premise_build_time)
	 TextView premiseBuildTime;
	 @Bind(R.id.premise_build_area)
	 TextView premiseBuildArea;
	 @Bind(R.id.premise_floor_count)
	 TextView premiseFloorCount;
	 @Bind(R.id.premise_floor_room_count)
	 TextView premiseFloorRoomCount;
	 @Bind(R.id.premise_room_area)
	 TextView premiseRoomArea;
	 @Bind(R.id.premise_all_room_count)
	 TextView premiseAllRoomCount;
	 @Bind(R.id.premise_address)
	 TextView premiseAddress;
	 @Bind(R.id.premise_location_icon)
	 ImageButton premiseLocationIcon;
	 @Bind(R.id.premise_coordinate)
	 TextView premiseCoordinate;
	 @Bind(R.id.premise_desc)
	 TextView premiseDesc;
	 @Bind(R.id.premise_address_detial)
	 TextView premiseAddressDetial;
	 @Bind(R.id.premise_address_location_layout)
	 RelativeLayout premise_address_location_layout;
	 @Bind(R.id.premise_door_direction)
	 TextView premiseDoorDirection;
	 @Bind(R.id.premise_floor_direction)
	 TextView premiseFloorDirection;
	 @Bind(R.id.layout_change_phone)
	 TextView layoutChangePhone;
	 @Bind(R.id.layout_change_time)
	 TextView layoutChangeTime;
	 @Bind(R.id.change_time_layout)
	 LinearLayout changeTimeLayout;
	 @Bind(R.id.premises_entrance)
	 TextView premisesEntrance;
	 @Bind(R.id.unit_list_view)
	 RecyclerView mUnitListView;
	 @Bind(R.id.floor_list_view)
	 RecyclerView mFloorListView;

	 private UnitAdapter mUnitAdapter;
	 private UnitListAdapter mUnitListAdapter;
	 /**
	  * UnitAdapter holds this same list object. getPremiseDetial clears and refills it rather than
	  * replacing it, so notifyDataSetChanged is enough to show new units.
	  */
	 private List<PremisesUnit> mPremisesUnitList = new ArrayList<PremisesUnit>();
	 private List<HouseManageFloorDetialBean.FloorsBean> floorList = new ArrayList<HouseManageFloorDetialBean.FloorsBean>();
	 /**
	  * item is the intent's copy and is never reassigned; premises starts as item and is replaced
	  * by the server's copy after each successful fetch.
	  */
	 private Premises item;
	 private String premisesId;
	 private Premises premises;
	 private String areaName;
	 /**
	  * The last server result, passed whole to the edit screen. It stays null until a fetch
	  * succeeds, so an earlier tap sends a null extra.
	  */
	 private PremisesHasUnitDetail premiseDetialBean;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.manage_premise_new_detial_layout);
	        // Binding must come before initTitle, initViews and setData, because all three
	        // dereference the bound views.
	        ButterKnife.bind(this);
	        item = (Premises) getIntent().getSerializableExtra("item");
	        areaName = getIntent().getStringExtra("areaName");
			// Without an "item" extra, premisesId stays null, the fields stay empty and every
			// fetch stops at the empty-id toast.
			if (item != null){
				premisesId = item.getId();
				premises = item;
			}
			initTitle();
			initViews();
			setData();
	    }

	    @Override
		protected void onResume() {
			super.onResume();
			// The fetch runs on every resume, including the first one right after onCreate, so the
			// intent copy is shown only until the server reply arrives.
			getPremiseDetial();
		}
	    private void initTitle() {
		    if (item != null){
		    	titleTxt.setText(item.getName());
			    //结构为1或3时隐藏单元列表
			    if (item.getStructure() == 1 || item.getStructure() == 3){
				    mUnitListView.setVisibility(View.GONE);
			    }
			}
		}

	    private void initViews() {
			closeButton.setOnClickListener(this);
		    houseManageRightText.setOnClickListener(this);
			premise_address_location_layout.setOnClickListener(this);
			premisesEntrance.setOnClickListener(this);
		    // Units scroll horizontally in one row; the floor list below keeps the default
		    // vertical orientation.
		    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
		    mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		    mUnitListView.setLayoutManager(mLinearLayoutManager);
		    // The handler is passed in so the unit adapter can post messages back here; the field
		    // is initialized when the activity is constructed, so it is already non-null at this
		    // point.
		    mUnitAdapter = new UnitAdapter(this, handler, mPremisesUnitList);
		    mUnitListView.setAdapter(mUnitAdapter);

		    LinearLayoutManager mVerticalLayoutManager = new LinearLayoutManager(this);
		    mFloorListView.setLayoutManager(mVerticalLayoutManager);
		    mUnitListAdapter = new UnitListAdapter(this, floorList);
		    mFloorListView.setAdapter(mUnitListAdapter);
		}

	    private void setData() {
		    // Runs once with the intent copy and again after each fetch; a null premises leaves
		    // all text as it was.
		    if (premises != null) {
		    	premiseNum.setText(premises.getNum());
				premiseBuildTime.setText(premises.getBuiltDay());
				// Appending "" turns each value into a String, so setText shows the number itself
				// rather than treating an int as a string resource id.
				premiseBuildArea.setText(premises.getBuiltArea()+"");
				premiseFloorCount.setText(premises.getFloorCount() + "");
				premiseFloorRoomCount.setText(premises.getOneFloorRoomCount() + "");
				premiseRoomArea.setText(premises.getRoomArea() + "");
				premiseAllRoomCount.setText(premises.getRoomAllCount() + "");
				premiseAddress.setText(premises.getAddress());
				premiseAddressDetial.setText("(经度:"+premises.getLongitude()+ "纬度:"+ premises.getLatitude()+")");
				// A non-empty coordinate list shows "已设置" (set); a null or empty list shows "未设置"
				// (not set).
				if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0){
					premiseCoordinate.setText("已设置");
				}else {
					premiseCoordinate.setText("未设置");
				}
				premiseDesc.setText(premises.getDescription());
				premiseType.setText(transValue(32,premises.getType()+""));
			   // Door and floor positions are written only when non-empty, so an empty value keeps
			   // whatever text the view already had.
			   if (!TextUtils.isEmpty(premises.getDoorPosition()))
			   premiseDoorDirection.setText(premises.getDoorPosition());
			   if (!TextUtils.isEmpty(premises.getFloorPosition()))
			   premiseFloorDirection.setText(premises.getFloorPosition());
			   // The change block is shown only when an update time exists; inside it, the phone
			   // is written only when non-empty, otherwise it keeps its earlier text.
			   if (!TextUtils.isEmpty(premises.getUpdateTime())){
				   changeTimeLayout.setVisibility(View.VISIBLE);
				   layoutChangeTime.setText(premises.getUpdateTime());
				   if (!TextUtils.isEmpty(premises.getUpdateUserPhone())){
					   layoutChangePhone.setText(premises.getUpdateUserPhone());
				   }
			   }else {
				   changeTimeLayout.setVisibility(View.GONE);
			   }
		    }
		}

	    @Override
		public void onClick(View v) {
			super.onClick(v);
		    if (v == closeButton){
				finish();
		    }else if (v == houseManageRightText){
		    	// Request code 1101 is the one onActivityResult checks for.
		    	startActivityForResult(new Intent(ManagePremiseNewDetialActivity.this,ManageSchoolHourseNewUpdateActivity.class).putExtra("premiseDetialBean",premiseDetialBean).putExtra("areaName",areaName),1101);
			}else if (v == premise_address_location_layout){
		    	Intent intent = new Intent();
				intent.setClass(ManagePremiseNewDetialActivity.this, SetSignBoundActivity.class);
				// Coordinates are added only when the list is non-empty, so for an unset building
				// the boundary screen starts without the "coordinates" extra.
				if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0){
					intent.putExtra("coordinates", (Serializable) premises.getCoordinates());
				}
				startActivity(intent);
			}else if (v == premisesEntrance){
			}
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pair 1101 and 1102 acts here; any other result, such as RESULT_CANCELED, leaves
		// the screen unchanged.
		if (requestCode == 1101 && resultCode == 1102){
			String areaNames = data.getStringExtra("areaName");
			if (!TextUtils.isEmpty(areaNames)){
				areaName = areaNames;
			}
			getPremiseDetial();
			// Raises the area screen's static refresh flag and repeats result 1102, so the caller
			// also learns that the building changed.
			ManageSchoolAreaActivity.isNeedRefresh = true;
			setResult(1102);
		}
	}

	/**
	 * A Handler built without a Looper binds to the thread that constructs the activity, so
	 * handleMessage runs there and may touch views.
	 */
	private Handler handler = new  Handler() {
	    @Override
	    public void handleMessage(Message msg) {
		    switch (msg.what) {
			    case 1000:
				    setData();
				    mUnitAdapter.notifyDataSetChanged();
					// Only the first unit's floors are shown. If there are no units, or the first
					// unit has no floors, the floors shown before stay in place.
					if (mPremisesUnitList.size() > 0 && mPremisesUnitList.get(0) != null && mPremisesUnitList.get(0).getFloorList() != null && mPremisesUnitList.get(0).getFloorList().size() > 0){
						mUnitListAdapter.setData(mPremisesUnitList.get(0).getFloorList());
					}
				    break;
				case 1001:
					mUnitAdapter.notifyDataSetChanged();
					// msg.obj must be a PremisesUnit; its floors replace the list only when
					// non-empty.
					PremisesUnit premisesUnit=(PremisesUnit) msg.obj;
					if (premisesUnit != null && premisesUnit.getFloorList() != null && premisesUnit.getFloorList().size() > 0){
						mUnitListAdapter.setData(premisesUnit.getFloorList());
					}
					break;
			}
		    super.handleMessage(msg);
		}
	};

	private void getPremiseDetial() {
		// With no id there is nothing to request, so the method returns without showing the
		// progress indicator.
		if (TextUtils.isEmpty(premisesId)) {
			showCustomToast("楼宇id为空");
			return;
		}
		showProcess();
		String GET_SCHOOL_AREA_DETIAL = Config.GET_UNIT_PREMISE_DETIAL_BY_ID;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
		params.addQueryStringParameter("premisesId",premisesId);
		HttpUtils http = HttpTools.getHttpUtils();
		// The socket timeout is 40000 ms, that is 40 seconds.
		http.configSoTimeout(40000);
		http.send(HttpRequest.HttpMethod.GET, GET_SCHOOL_AREA_DETIAL,
				params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							JSONObject jsonObject = new JSONObject(result);
							// Only code 200 with a "body" is parsed. For example,
							// {"code":500,"message":"x"} toasts "500 : x", and a reply with no
							// code gets the generic retry toast.
							if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
								if (jsonObject.has("body")){
									JSONObject jsonObject2 = jsonObject
											.getJSONObject("body");
									PremisesHasUnitDetail item2 = JSONBuilder
											.getBuilder()
											.jsonToObject(
													jsonObject2.toString(),
													PremisesHasUnitDetail.class);
									if (item2 != null) {
										premiseDetialBean = item2;
										premises = item2.getPremises();
										// Clearing before adding keeps repeated resumes from
										// stacking duplicate units into the shared list.
										mPremisesUnitList.clear();
										if (item2.getPremisesUnits().size() > 0){
											mPremisesUnitList.addAll(item2.getPremisesUnits());
										}
										// View updates are left to message 1000 rather than done
										// inside this callback.
										handler.sendEmptyMessage(1000);
									} else {
										showCustomToast("没有更多数据了");
									}
								}else {
									showCustomToast("没有更多数据了");
								}
							} else if (jsonObject.has("code")
									&& jsonObject.has("message")) {
								showCustomToast(jsonObject.optInt("code") + " : "
										+ jsonObject.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
							// The progress indicator is stopped on every parsed outcome here, and
							// in the JSONException branch below.
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a transport failure the progress indicator is stopped and a toast is
						// shown, while the fields keep their previous contents.
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

}
