/*
 * A dialog-style screen that fetches and shows a short profile for the one student named by
 * studentId. onCreate binds the views, sizes the window as a centred dialog and reads the Intent
 * extras, and initView then chooses between the detail panel and the birthday-card panel and wires
 * up the clicks. Each onResume with a non-empty studentId requests the profile again. The success
 * callback stores the student's userId before freshViews fills the fields, hiding any field whose
 * value is empty. Both card-sending clicks pass that stored userId on, so it stays null until a
 * request has succeeded.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.StudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.PersonDetail;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PaperSendActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

public class StudentSimpleDetialActivity extends NormalActivity {
	@Bind(R.id.title_name)
	TextView titleTxt;
	@Bind(R.id.floor_room_user_icon)
	ImageView floorRoomUserIcon;
	@Bind(R.id.floor_room_user_jibie)
	TextView floorRoomUserJibie;
	@Bind(R.id.floor_room_user_jiguan)
	TextView floorRoomUserJiguan;
	@Bind(R.id.floor_room_user_name)
	TextView floorRoomUserName;
	@Bind(R.id.floor_room_send_paper)
	TextView btnSendPaper;
	@Bind(R.id.floor_room_user_sex)
	TextView floorRoomUserSex;
	@Bind(R.id.floor_room_user_fee_state)
	TextView floorRoomUserFeeState;
	@Bind(R.id.floor_room_user_college_no)
	TextView floorRoomUserCollegeNo;
	@Bind(R.id.floor_room_user_birth)
	TextView floorRoomUserBirth;
	@Bind(R.id.floor_room_user_phone)
	TextView floorRoomUserPhone;
	@Bind(R.id.floor_room_user_call_phone)
	LinearLayout floorRoomUserCallPhone;
	@Bind(R.id.floor_room_user_unit)
	TextView floorRoomUserUnit;
	@Bind(R.id.floor_room_user_major)
	TextView floorRoomUserMajor;
	@Bind(R.id.floor_room_user_grade_class)
	TextView floorRoomUserGradeClass;
	@Bind(R.id.floor_room_user_from)
	TextView floorRoomUserFrom;
	@Bind(R.id.floor_room_user_detial)
	TextView floorRoomUserDetial;
	@Bind(R.id.floor_room_user_more)
	TextView floorRoomUserMore;
	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(R.id.ll_detail_info)
	LinearLayout detailInfoLayout;
	@Bind(R.id.floor_simple_phone_layout)
	LinearLayout floorSimplePhoneLayout;
	@Bind(R.id.ll_btn_send_birthday_paper)
	LinearLayout sendBirthdayPaperLayout;
	/**
	 * Read from the Intent; when it is empty no request is made and the fields keep their layout
	 * defaults.
	 */
	private String studentId;
	/**
	 * Set only by a successful profile response, and sent as friendId by both card-sending clicks.
	 */
	private String userId;
	/**
	 * When true, initView shows the birthday-card panel instead of the detail panel; birthday is
	 * passed unchanged to PaperSendActivity.
	 */
	private boolean sendBirthDayPaper=false;
	private String birthday="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floor_room_gridview_item_layout);
		ButterKnife.bind(this);
		//设置Dialog布局 START
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() *0.6); // 高度设置屏幕高度的0.6
		p.alpha = 1.0f;   //设置本身透明度
		p.dimAmount = 0.0f;      //设置黑暗度
		getWindow().setAttributes(p);     //设置生效
		getWindow().setGravity(Gravity.CENTER);//设置居中
		//设置Dialog布局 END
		setFinishOnTouchOutside(true);
		studentId = getIntent().getStringExtra("studentId");
		sendBirthDayPaper=getIntent().getBooleanExtra("sendBirthdayPaper",false);
		birthday=getIntent().getStringExtra("birthday");
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the full detail screen or the card screen
		// reloads the profile.
		if (!TextUtils.isEmpty(studentId)) {
			getSimpleDetial();
		}
	}

	private void initView() {
		// Without the flag both panels keep the visibility set in the layout.
		if(sendBirthDayPaper){
			detailInfoLayout.setVisibility(View.GONE);
			sendBirthdayPaperLayout.setVisibility(View.VISIBLE);
		}
		floorSimplePhoneLayout.setVisibility(View.GONE);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleTxt.setOnClickListener(this);
		floorRoomUserCallPhone.setOnClickListener(this);
		sendBirthdayPaperLayout.setOnClickListener(this);
		floorRoomUserDetial.setOnClickListener(this);
		floorRoomUserMore.setOnClickListener(this);
		// Uses its own listener instead of the shared onClick and shows the name's current text in
		// a toast.
		floorRoomUserName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomToast(floorRoomUserName.getText().toString());
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Views are matched by reference; the header title and the detail link both open the full
		// student page with the same studentId.
		if (v == floorRoomUserDetial || v == titleTxt) {
			Intent intent = new Intent(StudentSimpleDetialActivity.this, StudentDetialActivity.class);
			intent.putExtra("studentId", studentId);
			startActivity(intent);
		} else if (v == leftButton) {
			finish();
		}else if (v==btnSendPaper) {
			Intent intent = new Intent(context,PaperSendActivity.class);
			intent.putExtra("friendId",userId);
			intent.putExtra("nickName",floorRoomUserName.getText().toString());
			startActivity(intent);
		}else if(v==sendBirthdayPaperLayout){
			// Same target as the plain card branch, plus sendBirthday=true and the birthday value
			// received from the Intent.
			Intent intent = new Intent(context,PaperSendActivity.class);
			intent.putExtra("friendId",userId);
			intent.putExtra("nickName",floorRoomUserName.getText().toString());
			intent.putExtra("sendBirthday",true);
			intent.putExtra("birthday",birthday);
			startActivity(intent);
		}
	}

	private void freshViews(PersonDetail detail) {
		// The premises name and room number are joined with no separator, for example "Block A"
		// and "203" give "Block A203".
		titleTxt.setText(detail.getPremisesName() + detail.getRoomNum());
		if (detail != null) {
			floorSimplePhoneLayout.setVisibility(View.GONE);
			// Declared final so the click listener below can capture it; tapping the portrait
			// opens that same URL as a Uri in PhotoActivity.
			final String imgUrl = detail.getImageUrl();
			if (!TextUtils.isEmpty(imgUrl)) {
				ImageLoader.getInstance().displayImage(imgUrl, floorRoomUserIcon, App.getPortraitImageLoaderDisplayOpition());
				floorRoomUserIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Uri uri = Uri.parse(imgUrl);
						Intent intent = new Intent(context, PhotoActivity.class);
						intent.putExtra("photo", uri);
						startActivity(intent);
					}
				});

			}
			// Each field here follows one rule: show the value when it is non-empty, otherwise
			// hide the view. Nothing here sets a view back to visible, so a field hidden on one
			// refresh stays hidden on later ones.
			if (!TextUtils.isEmpty(detail.getBirthday())) {
				floorRoomUserBirth.setText(detail.getBirthday());
			} else {
				floorRoomUserBirth.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(detail.getName())) {
				floorRoomUserName.setText(detail.getName());
			} else {
				floorRoomUserName.setVisibility(View.GONE);
			}

			if (detail.getSex() != null) {
				// Sex arrives as a numeric string: 0 selects the first label and any other integer
				// selects the second.
				if (Integer.valueOf(detail.getSex()) == 0) {
					floorRoomUserSex.setText("男");
				} else {
					floorRoomUserSex.setText("女");
				}
			} else {
				floorRoomUserSex.setText("");
			}

			if (!TextUtils.isEmpty(detail.getStudentNo())) {
				floorRoomUserCollegeNo.setText(detail.getStudentNo());
			} else {
				floorRoomUserCollegeNo.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(detail.getFaculty())) {
				floorRoomUserUnit.setText(detail.getFaculty());
			} else {
				floorRoomUserUnit.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(detail.getProgramName())) {
				floorRoomUserMajor.setText(detail.getProgramName());
			} else {
				floorRoomUserMajor.setVisibility(View.GONE);
			}

			// Grade and class names are joined with no separator, for example "2019" and "Class 3"
			// give "2019Class 3"; the view is hidden only when both are empty.
			String grade = "";
			if (TextUtils.isEmpty(detail.getGradeName())) {
				grade = "";
			} else {
				grade = detail.getGradeName();
			}

			if (TextUtils.isEmpty(detail.getClassRealName())) {
				grade += "";
			} else {
				grade += detail.getClassRealName();
			}

			if (!TextUtils.isEmpty(grade)) {
				floorRoomUserGradeClass.setText(grade);
			} else {
				floorRoomUserGradeClass.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(detail.getSourcePlace())) {
				floorRoomUserFrom.setText(detail.getSourcePlace());
			} else {
				floorRoomUserFrom.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(detail.getNativePlace())) {
				floorRoomUserJiguan.setText(detail.getNativePlace());
			} else {
				floorRoomUserJiguan.setVisibility(View.GONE);
			}
		}
	}

	private void getSimpleDetial() {
		showProcess();
		// A GET request with the session's userId and tokenId plus studentId as query parameters;
		// this showProcess is paired with a stopProcess on each outcome below.
		String url = Config.GET_PERSON_DIMPLE_DETIAL;
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("studentId", studentId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					JSONObject json;
					json = new JSONObject(result);
					// Only code 200 with a body counts as success; 200 without a body, an error
					// code with a message, and any other shape each get their own toast.
					if (json.has("code") && json.optInt("code") == 200) {
						if (json.has("body")) {
							JSONObject data = json.getJSONObject("body");
							// The body is serialised again and mapped to PersonDetail; a null
							// result leaves the views and userId as they were.
							PersonDetail dimpleDetail = JSONBuilder.getBuilder().jsonToObject(data.toString(), PersonDetail.class);
							if (dimpleDetail != null) {
								userId = dimpleDetail.getUserId();
								freshViews(dimpleDetail);
							}
						} else {
							showCustomToast("没有更多数据了");
						}
					} else if (json.has("code") && json.has("message")) {
						showCustomToast(json.optInt("code") + " : " + json.optString("message"));
					} else {
						showCustomToast("发送失败，稍后请重试");
					}
					stopProcess();
				} catch (JSONException e) {
					// Malformed JSON only stops the spinner and logs the exception; no toast is
					// shown.
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network or HTTP failure hides the spinner and shows a generic toast; values
				// from an earlier load stay on screen.
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

}
