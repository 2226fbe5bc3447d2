/*
 * Shows one room's details, fetched from the server each time the screen resumes, with the room's
 * fixed assets listed below. onCreate binds views and reads the room passed in the intent.
 * onResume requests the room by id, and on a successful reply setViews copies the parsed bean into
 * the text views and into fixedAssetsList, which the inline adapter reads. Clicks either close the
 * screen or open the edit or energy-usage screen with the current room data.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageNengHaoDetial;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomAddActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageFloorRoomDetialActivity extends NormalActivity{

	/**
	 * Room passed in under the "item" extra; only its id is used here for the lookup, and it is
	 * forwarded unchanged to the energy-usage screen.
	 */
	private Room roomsBean;
	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(R.id.rightText)
	TextView rightText;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	
	@Bind(R.id.room_detial_basic_title)
	TextView roomDetialBasicTitle;
	@Bind(R.id.room_detial_num)
	TextView roomDetialNum;
	@Bind(R.id.room_detial_type)
	TextView roomDetialType;
	@Bind(R.id.room_detial_w_and_h)
	TextView roomDetialWAndH;
	@Bind(R.id.room_detial_area)
	TextView roomDetialArea;
	@Bind(R.id.room_detial_electric_num)
	TextView roomDetialElectricNum;
	@Bind(R.id.room_detial_water_num)
	TextView roomDetialWaterNum;
	@Bind(R.id.room_detial_balance)
	TextView roomDetialBalance;
	@Bind(R.id.room_detial_margin)
	TextView roomDetialMargin;
	@Bind(R.id.room_detial_nenghao_query)
	TextView roomDetialNenghaoQuery;
	@Bind(R.id.room_detial_fixed_assets)
	TextView roomDetialFixedAssets;
	@Bind(R.id.room_detial_list)
	ListView roomDetialList;
	@Bind(R.id.room_detial_fixed_assets_layout)
	LinearLayout roomDetialFixedAssetsLayout;
	@Bind(R.id.room_detial_basic_code)
	TextView roomDetialBasicCode;
	@Bind(R.id.room_door_direction)
	TextView roomDoorDirection;
	@Bind(R.id.room_window_direction)
	TextView roomWindowDirection;
	@Bind(R.id.room_detial_basic_kongtiao_icon)
	ImageView  roomDetialBasicKongtiaoIcon;
	@Bind(R.id.layout_change_phone)
	TextView  layoutChangePhone;
	@Bind(R.id.layout_change_time)
	TextView  layoutChangeTime;
	@Bind(R.id.change_time_layout)
	LinearLayout  changeTimeLayout;
	/**
	 * Filled only by setViews after a successful load; until then the edit button passes null to
	 * the next screen.
	 */
	private Room roomBasic;
	/**
	 * The adapter reads this exact list, so setViews must clear and refill it in place; assigning
	 * a new list would leave the adapter showing stale rows.
	 */
	private List<FixedAssets> fixedAssetsList= new ArrayList<FixedAssets>();
	private RoomDetialBean roomDetialBean;
	private List<BedList> bedList;
	private List<NenghaoDetialBean> devInfoList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floor_room_detial_layout);
		// Views must be bound before the listener calls below, which would otherwise hit null
		// fields.
		ButterKnife.bind(this);
		roomsBean = (Room) getIntent().getSerializableExtra("item");
		leftButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
		roomDetialNenghaoQuery.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means returning from the edit screen shows the updated values;
		// with no room or no id, no request is made and the fields keep their layout text.
		if(roomsBean!=null&&roomsBean.getId()!=null)
		getRoomDetial(roomsBean.getId());
		// The adapter is set again on each resume; it is the same adapter instance each time.
		initViews();
	}

	private void initViews() {
		roomDetialList.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == leftButton){
			finish();
		}
		if(v == rightText){
			startActivity(new Intent(this, HouseManageRoomAddActivity.class).putExtra("roomBasic", roomBasic));
		}
		if(v == roomDetialNenghaoQuery){
			startActivity(new Intent(this, HouseManageNengHaoDetial.class).putExtra("roomsBean", roomsBean));
		}
	}
	private void setViews() {
		if(roomDetialBean != null ){
			roomBasic = roomDetialBean.getRoomBasic();
			// Clearing before addAll avoids duplicating rows when a reload returns the same
			// assets.
			fixedAssetsList.clear();
			if(roomDetialBean.getFixedAssetsList()!=null){
				fixedAssetsList.addAll(roomDetialBean.getFixedAssetsList());
			}
			adapter.notifyDataSetChanged();
			bedList = roomDetialBean.getBedList();
			devInfoList = roomDetialBean.getDevInfoList();
			// Empty strings are skipped, so a previously shown value or the layout's default text
			// is left in place.
			if(!TextUtils.isEmpty(roomBasic.getRoomNum())){
				roomDetialNum.setText(roomBasic.getRoomNum());
			}
			if(!TextUtils.isEmpty(roomBasic.getDoorPosition())){
				roomDoorDirection.setText(roomBasic.getDoorPosition());
			}
			if(!TextUtils.isEmpty(roomBasic.getWindowPosition())){
				roomWindowDirection.setText(roomBasic.getWindowPosition());
			}
			roomDetialWAndH.setText(""+(roomBasic.getRatio()));
			// The area is concatenated with a square-metre suffix, so an area of 20 displays as
			// 20㎡.
			roomDetialArea.setText(""+roomBasic.getArea()+"㎡");
			if(!TextUtils.isEmpty(roomBasic.getElectricity())){
				roomDetialElectricNum.setText(""+roomBasic.getElectricity());
			}
			if(!TextUtils.isEmpty(roomBasic.getWater())){
				roomDetialWaterNum.setText(""+roomBasic.getWater());
			}
			
			// Each device entry is checked, and if several share a type the last one wins; the
			// water-meter fee goes to roomDetialBalance and the electricity-meter fee to
			// roomDetialMargin.
			if(devInfoList!=null&&devInfoList.size()>0){
				for(NenghaoDetialBean bean:devInfoList){
					if(bean!=null && !TextUtils.isEmpty(bean.getDeviceType()) && "水表".equals(bean.getDeviceType())){
						roomDetialBalance.setText(""+bean.getChargeFee());
					}else if(bean!=null && !TextUtils.isEmpty(bean.getDeviceType()) && "电表".equals(bean.getDeviceType())){
						roomDetialMargin.setText(""+bean.getChargeFee());
					}
				}
			}
			// With 3 assets the header reads 固定资产(3); with none it keeps its layout text.
			if(fixedAssetsList.size()>0){
				roomDetialFixedAssets.setText("固定资产("+fixedAssetsList.size()+")");
			}
			// Any ifAir value other than 1 hides the air-conditioning icon.
			if(roomBasic.getIfAir()==1){
				roomDetialBasicKongtiaoIcon.setVisibility(View.VISIBLE);
			}else{
				roomDetialBasicKongtiaoIcon.setVisibility(View.GONE);
			}
			// With spaceType 1 and type 1, the room-type name is shown; in every other case the
			// space-type name is shown. The fixed-assets layout is hidden on both branches.
			if(roomBasic.getSpaceType()==1){
				if(roomBasic.getType()==1){
					if(!TextUtils.isEmpty(roomBasic.getRoomTypeName())){
						roomDetialType.setText(roomBasic.getRoomTypeName());
					}
				}else{
					roomDetialType.setText(roomBasic.getSpaceTypeName());//房间类型
				}
				roomDetialFixedAssetsLayout.setVisibility(View.GONE);
			}else{
				roomDetialFixedAssetsLayout.setVisibility(View.GONE);
				roomDetialType.setText(roomBasic.getSpaceTypeName());//房间类型
			}
			if(roomBasic.getRoomAllNum() != null){
				roomDetialBasicCode.setText(roomBasic.getRoomAllNum());
			}
			// Without an update time the whole change section is hidden, so the phone is shown
			// only alongside a time.
			if(!TextUtils.isEmpty(roomBasic.getUpdateTime())){
				changeTimeLayout.setVisibility(View.VISIBLE);
				layoutChangeTime.setText(roomBasic.getUpdateTime());
				if(!TextUtils.isEmpty(roomBasic.getUpdateUserPhone())){
					layoutChangePhone.setText(roomBasic.getUpdateUserPhone());
				}
			}else{
				changeTimeLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 根据房间ID获取房间详情
	 * @param id
	 */
	private void getRoomDetial(String id) {
		// An empty id stops before showProcess, so no progress indicator is left open.
		if(TextUtils.isEmpty(id)){
			showCustomToast("roomid为空");
			return;
		}
		showProcess();
		String url = Config.GET_ROOM_DETIAL_BY_ID;
		RequestParams params = HttpTools.getRequestParams();
		// The request depends on AppConstants.TOKENINFO already holding the logged-in user's ids.
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("roomId", id);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,url,params,new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String str  =responseInfo.result.toString();
					JSONObject base = new JSONObject(str);
					// Only code 200 with a body is treated as success; the body is parsed into
					// RoomDetialBean and stored before setViews reads it.
					if(base.has("code") && base.optInt("code") ==200){
						if(base.has("body")){
							JSONObject roomJson = base.getJSONObject("body");
							RoomDetialBean tmproom = JSONBuilder.getBuilder().jsonToObject(roomJson.toString(), RoomDetialBean.class);
							if(tmproom!=null){
								roomDetialBean = tmproom;
								setViews();
							}else{
								showCustomToast("没有更多数据了");
							}
						}else{
							showCustomToast("没有更多数据了");
						}
	                }else{
	                	// A failure reply with both fields shows, for example, "500 : message
	                	// text"; otherwise a generic retry prompt appears.
	                	if(base.has("code") && base.has("message")){  
	                		showCustomToast(base.optInt("code")+" : "+base.optString("message"));  
	                    }else{
	                    	showCustomToast("发送失败，稍后请重试");  
	                    }
	                }
					// stopProcess runs after whichever branch above was taken, and the catch and
					// onFailure paths call it as well.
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
	 * Backed by fixedAssetsList, so row count and contents change only through setViews followed
	 * by notifyDataSetChanged.
	 */
	BaseAdapter adapter = new BaseAdapter() {
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows already carry their holder as a tag, so inflation and findViewById
			// happen only for new rows.
			if(convertView==null){
				convertView = LayoutInflater.from(ManageFloorRoomDetialActivity.this).inflate(R.layout.floor_room_list_fixed_assets_item, parent, false);
				// the holder attaches itself to the view as its tag
				new AssetsHolder(convertView);
			}
			AssetsHolder holder = (AssetsHolder) convertView.getTag();
			FixedAssets fixedAssets = getItem(position);
			holder.assets_name.setText(fixedAssets.getName());
			holder.assets_num.setText(""+(fixedAssets.getCount()));
			holder.assets_fee.setText(""+(fixedAssets.getPrice()));
			return convertView;
		}
		
		@Override
		public long getItemId(int position) {
			// Position doubles as the item id, since assets carry no stable id here.
			return position;
		}
		
		@Override
		public FixedAssets getItem(int position) {
			return fixedAssetsList.get(position);
		}
		
		@Override
		public int getCount() {
			return fixedAssetsList.size();
		}
	};
	/**
	 * Caches the three text views of one asset row; its constructor stores itself as the row's
	 * tag, which getView reads back.
	 */
	class AssetsHolder{
		TextView assets_name;
		TextView assets_num,assets_fee;
		
		public AssetsHolder(View convertView) {
			assets_name = (TextView) convertView.findViewById(R.id.assets_name);
			assets_num = (TextView) convertView.findViewById(R.id.assets_num);
			assets_fee = (TextView) convertView.findViewById(R.id.assets_fee);
			convertView.setTag(this);
		}
	}
}
