/*
 * Shows the details of one activity participant passed as the serialized "member" extra: portrait,
 * sex icon, nickname, college, age, phone, a time and an approval status. Tapping the portrait
 * opens that user's profile, and the call button opens the dialer with the participant's phone.
 * The status text and the time label depend on whether the record is an ordinary sign-up or an
 * invitation.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.model.User;

/**
 * 参与人详情
 */
public class ActivityMemberInfoActivity extends NormalActivity {

	private ImageView iv_head;// 头像
	private ImageView iv_sex;// 性别
	private TextView tv_name;// 姓名
	private TextView tv_age;// 年龄
	private TextView tv_college;// 学校
	private TextView tv_phone;// 电话
	private TextView tv_enrolltime_title;// 报名/邀请 时间title
	private TextView tv_enrolltime;// 报名/邀请 时间
	private TextView tv_status;// 活动/邀请 审核状态
	private ImageView btn_call;// 拨打电话

	/**
	 * Read once in onCreate; when it is null, initData shows an error toast and leaves the views
	 * unfilled.
	 */
	private ActivityMember am = null;// 活动参与人员

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_member_info);
		am = (ActivityMember) getIntent().getSerializableExtra("member");
		iv_head = (ImageView) findViewById(R.id.show_iv_portrait);
		iv_sex = (ImageView) findViewById(R.id.show_iv_sex);
		tv_name = (TextView) findViewById(R.id.show_tv_nickname);
		tv_age = (TextView) findViewById(R.id.show_tv_age);
		tv_college = (TextView) findViewById(R.id.show_tv_college);
		tv_phone = (TextView) findViewById(R.id.show_tv_mobile);
		tv_enrolltime_title = (TextView) findViewById(R.id.tv_enrolltime_title);
		tv_enrolltime = (TextView) findViewById(R.id.show_tv_enrolltime);
		tv_status = (TextView) findViewById(R.id.show_tv_status);
		btn_call = (ImageView) findViewById(R.id.btn_call);
		initData();
	}

	private void initData() {
		if (am != null) {
			final User user = am.getUser();
			// User fields are filled only when a user is attached; phone, time and status below
			// come from the member record itself.
			if (user != null) {
				final String userId = user.getId();
				iv_head.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(context, UserInfoActivity.class).putExtra("userId", userId));
					}
				});
				// A null or empty portrait URL falls back to the bundled default head.
				if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
					ImageLoader.getInstance().displayImage(user.getSmallPortrait(), iv_head, App.getPortraitImageLoaderDisplayOpition());
				} else {
					iv_head.setImageResource(R.drawable.default_head);
				}
				tv_name.setText(user.getNickName());
				// 0 shows the male icon and 1 the female icon; null or any other value leaves the
				// sex view unchanged.
				if (user.getSex() != null && user.getSex() == 0) {
					iv_sex.setBackgroundResource(R.drawable.sexmale);
				} else if (user.getSex() != null && user.getSex() == 1) {
					iv_sex.setBackgroundResource(R.drawable.sexfemale);
				}
				if (user.getCollegeId() != null && !"".equals(user.getCollegeId())) {
					tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()));
				}
				if (user.getBirthday() != null && !"".equals(user.getBirthday())) {
					// Age is computed from the birthday string by getAgeByBirthday and shown as
					// text.
					tv_age.setText(getAgeByBirthday(user.getBirthday()) + "");
				}
			}
			tv_phone.setText(am.getPhone());
			// Keeps the first 19 characters of the creation time, so the string must be at least
			// that long.
			tv_enrolltime.setText(am.getCreateTime().substring(0, 19));
			Integer approveStatus = am.getApproveStatus();// 活动审核状态 0审核中 1同意
			Integer inviteStatus = am.getInviteStatus();//邀请审核状态 0报名 1邀请
			// approveStatus is unboxed in both branches, so it must be non-null whenever
			// inviteStatus is 0 or 1. 0 means pending, 1 accepted and any other value rejected. An
			// inviteStatus other than 0 or 1 leaves the status text as laid out.
			if(inviteStatus != null && inviteStatus == 0){//普通报名
				if (approveStatus == 0) {
					tv_status.setText("等待审核");
				} else if (approveStatus == 1) {
					tv_status.setText("审核已通过");
				} else {
					tv_status.setText("审核未通过");
				}
			}else if (inviteStatus != null && inviteStatus == 1) {//邀请
				// For an invitation the time shows when the invitee responded, so a pending
				// invitation clears it.
				tv_enrolltime_title.setText("响应时间");
				if (approveStatus == 0) {
					tv_status.setText("等待同意邀请");
					tv_enrolltime.setText("");
				} else if (approveStatus == 1) {
					tv_status.setText("邀请已接受");
				} else {
					tv_status.setText("邀请已拒绝");
				}
			}
			btn_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {//拨打电话
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call.
					Intent call_intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+am.getPhone()));  
					call_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					startActivity(call_intent);
				}
			});
		}else{
			showCustomToast("参数传递错误");
		}
	}

	@Override
	public void back(View v) {
		finish();
	}
	
}
