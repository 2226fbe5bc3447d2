/*
 * Shows the details of one dorm retreat record, fetched by an id passed in the launching intent.
 * onCreate inflates the layout, binds the views and routes the back and commit clicks to onClick.
 * It starts getRetreatDetial only when a retreatId is present. The GET callback parses the
 * response body into a student bean and a retreat bean held in fields, then calls refreshUI, which
 * copies whichever bean is non-null into the views. Each request shows a progress indicator, and
 * its callbacks stop it.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.HandChangeStudentDetial;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRoom;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/** 退宿详情 */
public class RetreatRoomDetial extends NormalActivity{
	@Bind(R.id.left_btn) ImageButton mLeftButton;
	/**
	 * Uses the io.rong.imkit id instead of the app's own R, and refreshUI sets it to the floor
	 * number followed by 楼.
	 */
	@Bind(io.rong.imkit.R.id.titleTxt) TextView mTitleTxt;
	@Bind(R.id.bottom_title) TextView mBottomTitle;
	/**
	 * Clicks on this view go to onClick, which closes the screen.
	 */
	@Bind(R.id.commit_retreat) TextView mCommitRetreat;

	@Bind(R.id.user_icon) CircleImageView mUserIcon;
	@Bind(R.id.user_name) TextView mUserName;
	@Bind(R.id.user_sex) TextView mUserSex;
	@Bind(R.id.user_no) TextView mUserNo;
	@Bind(R.id.user_birth) TextView mUserBirth; //出生年月
	@Bind(R.id.user_grade) TextView mUserGrade; //年级
	@Bind(R.id.user_class) TextView mUserClass;
	@Bind(R.id.user_unit) TextView mUserUnit;//院系
	@Bind(R.id.user_major) TextView mUserMajor;
	@Bind(R.id.user_premise) TextView mUserPremise;
	@Bind(R.id.user_floor) TextView mUserFloor;
	@Bind(R.id.user_room_no) TextView mUserRoomNo;
	@Bind(R.id.user_bed) TextView mUserBed;
	@Bind(R.id.user_place) TextView mUserPlace;
	@Bind(R.id.user_type) TextView mUserType;
	@Bind(R.id.user_bed_fee) TextView mUserBedFee;
	/**
	 * Its text depends on both givebackKey and goWhere, as decided in refreshUI.
	 */
	@Bind(R.id.tv_key_state)TextView mKeyState;
	
	@Bind(R.id.devices_info) TextView mDevicesInfo;
	@Bind(R.id.deposit_fee) TextView mDepositFee;
	@Bind(R.id.deduct_fee) TextView mDeductFee;
	@Bind(R.id.retreat_fee) TextView mRetreatFee;
	
	/**
	 * refreshUI only ever ticks one of these, chosen by goWhere, and nothing here unticks them.
	 */
	@Bind(R.id.check_stay_room)CheckBox mCheckStayRoom;
	@Bind(R.id.check_leave_school)CheckBox mCheckLeaveSchool;
	@Bind(R.id.tv_leave_school_time)TextView mLeaveSchoolTime;
	/**
	 * Made visible only when goWhere is 2 and a leave time is present; its starting visibility
	 * comes from the layout.
	 */
	@Bind(R.id.ll_leave_school_time)LinearLayout leaveSchoolTimeLayout;
	//退宿原因
	@Bind(R.id.retreat_type)TextView mRetreatType;
	@Bind(R.id.retreat_desc)TextView mRetreatDesc;
	@Bind(R.id.operator) TextView mOperator;
	@Bind(R.id.operator_phone) TextView mOperatorPhone;
	@Bind(R.id.operator_time) TextView mOperatorTime;
	@Bind(R.id.ll_retreat_type)LinearLayout llRetreatType;

	
	/**
	 * Id of the record to show, read from the "retreatId" intent extra. When it is missing or
	 * empty, no request is made and the views keep their layout defaults.
	 */
	private String retreatId;
	/**
	 * Holds the student and room data from the detail response. It stays null until a successful
	 * response contains that key, and refreshUI skips the student section while it is null.
	 */
	private HandChangeStudentDetial mHandChangeStudentDetial;
	/**
	 * Holds the retreat record from the same response, which supplies the fees, key state,
	 * destination and operator shown in the second half of refreshUI.
	 */
	private RetreatRoom mRetreatRoom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before ButterKnife.bind, because the binder throws on any id
		// it cannot find. Binding must also come before initViews, which uses the bound buttons.
		setContentView(R.layout.retreat_room_detial_layout);
		ButterKnife.bind(this);
		retreatId = getIntent().getStringExtra("retreatId");
		initViews();
		// TextUtils.isEmpty covers both a missing extra (null) and an empty string.
		if(!TextUtils.isEmpty(retreatId)){
			getRetreatDetial();
		}
	}
	
	private void initViews(){
		// The activity itself is the listener, so both clicks land in onClick, which dispatches on
		// the view id.
		mLeftButton.setOnClickListener(this);
		mCommitRetreat.setOnClickListener(this);

	}
	
	private void refreshUI(){
		// Each student text is set only when its value is non-empty, so a blank value leaves
		// whatever the layout already shows.
		if(mHandChangeStudentDetial!=null){
			if(!TextUtils.isEmpty(mHandChangeStudentDetial.getImageUrl())){
				Glide.with(this)
						.load(mHandChangeStudentDetial.getImageUrl())
						.asBitmap()
						.into(mUserIcon);
			}else{
				mUserIcon.setImageResource(R.drawable.default_head);
			}
			//楼层
			if(!TextUtils.isEmpty(mHandChangeStudentDetial.getFloorNum())){
				// The floor value feeds two views: the title adds a 楼 suffix, so "3" shows as 3楼,
				// and the floor field gets the raw value.
				mTitleTxt.setText(mHandChangeStudentDetial.getFloorNum()+"楼");
				mUserFloor.setText(mHandChangeStudentDetial.getFloorNum());
			}
			//名字
			if(!TextUtils.isEmpty(mHandChangeStudentDetial.getName())){
				mBottomTitle.setText(mHandChangeStudentDetial.getName());
				mUserName.setText(mHandChangeStudentDetial.getName());
			}
			//性别
			if(!TextUtils.isEmpty(mHandChangeStudentDetial.getSex())){
				// "0" maps to 男, and any other non-empty value, not just "1", maps to 女.
				if(mHandChangeStudentDetial.getSex().equals("0")){
					mUserSex.setText("男");
				}else{
					mUserSex.setText("女");
				}
			}
			//学号
			if(!TextUtils.isEmpty(mHandChangeStudentDetial.getStudentNo())){
				mUserNo.setText(mHandChangeStudentDetial.getStudentNo());
			}
			//出生年月
			if(!TextUtils.isEmpty(mHandChangeStudentDetial.getBirthday())){
				mUserBirth.setText(mHandChangeStudentDetial.getBirthday());
			}
			//年级
			if(!TextUtils.isEmpty(mHandChangeStudentDetial.getGradeName())){
				mUserGrade.setText(mHandChangeStudentDetial.getGradeName());
			}
			//班级
			if(!TextUtils.isEmpty(mHandChangeStudentDetial.getClassName())){
				mUserClass.setText(mHandChangeStudentDetial.getClassName());
			}
			//籍贯
			if(!TextUtils.isEmpty(mHandChangeStudentDetial.getNativePlace())){
				mUserPlace.setText(mHandChangeStudentDetial.getNativePlace());
			}
			//院系
			if(!TextUtils.isEmpty(mHandChangeStudentDetial.getFaculty())){
				mUserUnit.setText(mHandChangeStudentDetial.getFaculty());
			}
			//专业
			if(!TextUtils.isEmpty(mHandChangeStudentDetial.getMajor())){
				mUserMajor.setText(mHandChangeStudentDetial.getMajor());
			}
			//小区 / 公寓楼
			if(!TextUtils.isEmpty(mHandChangeStudentDetial.getPremisesName())){
				mUserPremise.setText(mHandChangeStudentDetial.getPremisesName());
			}
			//房间号
			if(!TextUtils.isEmpty(mHandChangeStudentDetial.getRoomNum())){
				mUserRoomNo.setText(mHandChangeStudentDetial.getRoomNum());
			}
			//床位
			if(!TextUtils.isEmpty(mHandChangeStudentDetial.getBedNum())){
				mUserBed.setText(mHandChangeStudentDetial.getBedNum());
			}
			//床位费
			mUserBedFee.setText(""+mHandChangeStudentDetial.getFeeScale());
		}
		if(mRetreatRoom!=null){
			//退宿设备
			if(!TextUtils.isEmpty(mRetreatRoom.getItemInfo())){
				mDevicesInfo.setText(mRetreatRoom.getItemInfo());
			}else{
				mDevicesInfo.setText("无");
			}
			//押金、扣费、退宿费用
			double    fee=mRetreatRoom.getDeposit();
			// "#.00" always prints two decimals but drops a zero integer part. So 0.5 becomes
			// ".50", and the next line adds a leading "0" to give "0.50", while 12.3 prints
			// "12.30". DecimalFormat rounds half-even by default, so 2.125 gives "2.12".
			String res=new DecimalFormat("#.00").format(fee);
			res=(res.startsWith("."))?"0"+res:res;
			mDepositFee.setText(res);

			// The deduction goes through the same format and zero prefix as the deposit.
			double    fee1=mRetreatRoom.getDeduct();
			String res1=new DecimalFormat("#.00").format(fee1);
			res1=(res1.startsWith("."))?"0"+res1:res1;
			mDeductFee.setText(res1);

			// The actual refund is formatted the same way, so 0.05 shows as "0.05".
			double    fee2=mRetreatRoom.getActualRefund();
			String res2=new DecimalFormat("#.00").format(fee2);
			res2=(res2.startsWith("."))?"0"+res2:res2;
			mRetreatFee.setText(res2);
			// When givebackKey is 0 the key shows as not returned. Otherwise the returned text
			// appears only when goWhere is 1, and any other goWhere empties the field.
			if (mRetreatRoom.getGivebackKey()==0){
				mKeyState.setText("钥匙未归还");
			}else{
				if (mRetreatRoom.getGoWhere()==1){
					mKeyState.setText("钥匙已归还");
				}else{
					mKeyState.setText("");
				}
			}
			// goWhere 1 ticks the stay box. goWhere 2 ticks the leave box and shows the leave time
			// row when getGoTime is non-empty. Any other value ticks neither box.
			if (mRetreatRoom.getGoWhere()==1){
				mCheckStayRoom.setChecked(true);
			}else if (mRetreatRoom.getGoWhere()==2){
				mCheckLeaveSchool.setChecked(true);
				if (!TextUtils.isEmpty(mRetreatRoom.getGoTime())){
					leaveSchoolTimeLayout.setVisibility(View.VISIBLE);
					mLeaveSchoolTime.setText(mRetreatRoom.getGoTime());
				}
			}

			//退宿原因
			if (!TextUtils.isEmpty(mRetreatRoom.getRetreatTypeName())){
				mRetreatType.setText(mRetreatRoom.getRetreatTypeName());
			}else{
				mRetreatType.setText("无");
			}
			// Like the reason type, the remark shows 无 when it is empty, whereas blank student
			// fields above are left untouched.
			if (!TextUtils.isEmpty(mRetreatRoom.getRemark())){
				mRetreatDesc.setText(mRetreatRoom.getRemark());
			}else{
				mRetreatDesc.setText("无");
			}
			//操作人
			if (!TextUtils.isEmpty(mRetreatRoom.getCreateUserName())){
				// Shows the creator name, followed by the phone passed through hideRealPhoneNum
				// inside brackets when a phone is present. With no creator name the field is not
				// set, even if a phone exists.
				mOperator.setText(mRetreatRoom.getCreateUserName()+((!TextUtils.isEmpty(mRetreatRoom.getPhone()))?
						" ["+hideRealPhoneNum(mRetreatRoom.getPhone())+"]":""));
			}
			//退宿时间
			if (!TextUtils.isEmpty(mRetreatRoom.getCreateTime())){
				mOperatorTime.setText(mRetreatRoom.getCreateTime());
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both handled ids close the activity; other ids do nothing here beyond the superclass's
		// handling.
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.commit_retreat:
				finish();
			break;
		}
	}
	
	// 调退宿详情接口
	private void getRetreatDetial() {
		// Shows the progress indicator; each path through the callbacks below calls stopProcess.
		showProcess();
		String url = Config.GET_RETREAT_DETIAL_BY_ID;
		RequestParams params = HttpTools.getRequestParams();
		// Authentication travels as query parameters taken from AppConstants.TOKENINFO, which must
		// be non-null when this request is built.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("retreatId", retreatId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				JSONObject obj;
				try {
					String str=responseInfo.result.toString();
					obj = new JSONObject(str);
					// An exceptionInfo object takes precedence and is shown as its code and
					// message. Otherwise code 200 means success, and any other or missing code is
					// shown as "code : message", where optInt gives 0 for a missing code.
					if(obj.has("exceptionInfo")){
						JSONObject exceptionInfo = obj.getJSONObject("exceptionInfo");
						showCustomToast(exceptionInfo.optInt("code")+" "+exceptionInfo.optString("message"));
					}else if(obj.has("code") && obj.optInt("code")==200){
						if(obj.has("body")){
							JSONObject body = obj.getJSONObject("body");
							// Each bean is parsed only if its key exists. A body holding just
							// retreatRoom still fills the retreat section, while the student
							// section stays as laid out.
							if(body.has("apartmentStudentDetail")){
								mHandChangeStudentDetial = JSONBuilder.getBuilder().jsonToObject(body.getString("apartmentStudentDetail"), HandChangeStudentDetial.class);
							}
							if(body.has("retreatRoom")){
								mRetreatRoom = JSONBuilder.getBuilder().jsonToObject(body.getString("retreatRoom"), RetreatRoom.class);
							}

							// Runs for every 200 response that has a body, even when neither key
							// was present; in that case both fields stay as they were.
							refreshUI();
						}else{
							showCustomToast("没有更多数据了");
						}
					}else{
						showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// On a network or HTTP failure the indicator stops and a generic failure toast
				// appears.
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}
	
	/**
	 * Requests the detail of one bed by id with the same token parameters, but it stores nothing
	 * from the response. A 200 without a body, an error code with a message, and any other reply
	 * each show a different toast.
	 */
	private void getEmptyDetial(String bedId){
		showProcess();
		String url = Config.GET_HAND_ONLINE_CHANGE_ROOM_BED_DETIAL;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("bedId",bedId);
		
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result.toString());
					if(obj.has("code") && obj.optInt("code")==200){
						if(!obj.has("body")){
							showCustomToast("没有更多数据了");
						}
					}else if(obj.has("code") && obj.has("message")){
						showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
					}else{
						showCustomToast("发送失败，稍后请重试");
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Posts room as a UTF-8 JSON body with a JSON Content-Type, and here the userId comes from
	 * AppConstants.USERINFO instead of TOKENINFO.
	 */
	private void doRetreatRoom(RetreatRoom room) {
		showProcess();
		
		String url = Config.POST_SUBMIT_RETREAT;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			// If the encoding is rejected, the exception is only logged and the POST is sent
			// without a body.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(room),"utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result.toString());
					// Only code 200 gets feedback: an alert whose single button, at position 0,
					// finishes the activity. Any other code just stops the indicator without a
					// message.
					if(obj.has("code") && obj.optInt("code")==200){
						new AlertView("提示", "退宿成功！", null,
								new String[]{ "确定"}, null,
								RetreatRoomDetial.this, AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								if(position == 0){//确定
									finish();
								}
							}
						}).show();
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				// A failure of the POST itself stops the indicator and shows 退宿失败.
				showCustomToast("退宿失败");
			}
		});
	}
}
