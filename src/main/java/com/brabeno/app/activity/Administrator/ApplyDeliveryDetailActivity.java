/*
 * Shows one delivery-person application for an administrator to review, and lets them approve or
 * reject it. onCreate reads the applicant's UserMember from the intent, binds the views and asks
 * the server for the applicant's delivery counts. Only when that reply arrives does fillData
 * populate the screen, so count is already set when it is displayed. fillData picks one of three
 * identity layouts from the member's type and then renders the application fields and its review
 * status. The action buttons go through onViewClicked to doPass or doUnpass. Each of these posts
 * the application as JSON, redraws the review views that fillData uses once the server accepts it,
 * and sends the delivery-apply broadcast.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.applyDelivery.client.DeliverymanApply;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.TimeUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审核内容详情
 * 
 */
public class ApplyDeliveryDetailActivity extends NormalActivity {

	/**
	 * Field names must stay in step with the binder, which assigns them directly by name.
	 */
	@Bind(R.id.tv_true_name)
	TextView tvTrueName;
	@Bind(R.id.tv_gender_and_id_type)
	TextView tvGenderAndIdType;
	@Bind(R.id.tv_stuType_value)
	TextView tvStuTypeValue;
	@Bind(R.id.stu_type_lay)
	LinearLayout stuTypeLay;
	@Bind(R.id.tv_telephone)
	TextView tvTelephone;
	@Bind(R.id.tv_school_name)
	TextView tvSchoolName;
	/**
	 * tv_faculty and tv_student_num are label views, not values; fillData rewrites their text for
	 * each member type, for example 部门 against 院系 and 工号 against 学号.
	 */
	@Bind(R.id.tv_faculty)
	TextView tv_faculty;
	@Bind(R.id.tv_faculty_value)
	TextView tvFacultyValue;
	@Bind(R.id.tv_major_value)
	TextView tvMajorValue;
	@Bind(R.id.major_layout)
	LinearLayout majorLayout;
	@Bind(R.id.tv_class_value)
	TextView tvClassValue;
	@Bind(R.id.class_layout)
	LinearLayout classLayout;
	@Bind(R.id.tv_edu_start_date_value)
	TextView tvEduStartDateValue;
	@Bind(R.id.tv_card_num_value)
	TextView tvCardNumValue;
	@Bind(R.id.tv_student_num)
	TextView tv_student_num;
	@Bind(R.id.tv_student_num_value)
	TextView tvStudentNumValue;
	@Bind(R.id.tv_identify_value)
	TextView tvIdentifyValue;
	@Bind(R.id.tv_position_value)
	TextView tvPositionValue;
	@Bind(R.id.position_lay)
	LinearLayout positionLay;

	@Bind(R.id.tv_reason_value)
	TextView tvReasonValue;
	@Bind(R.id.reason_layout)
	LinearLayout reasonLayout;
	@Bind(R.id.ivOld)
	ImageView ivOld;

	@Bind(R.id.org_info_tv)
	TextView org_info_tv;
	@Bind(R.id.uq_info_tv)
	TextView uq_info_tv;

	/**
	 * The applicant record from the launching intent, which every later method reads. onCreate
	 * finishes the activity when it is absent, so fillData and the request methods run only with a
	 * non-null value.
	 */
	private UserMember um;

	@Bind(R.id.tv_address_value)
	TextView tv_address_value;
	@Bind(R.id.tv_free_time_value)
	TextView tv_free_time_value;
	@Bind(R.id.tv_health_value)
	TextView tv_health_value;
	@Bind(R.id.tv_contagion_value)
	TextView tv_contagion_value;
	@Bind(R.id.tv_apply_time_value)
	TextView tv_apply_time_value;
	@Bind(R.id.tv_result_time_value)
	TextView tv_result_time_value;
	@Bind(R.id.result_lay)
	LinearLayout result_lay;
	@Bind(R.id.tv_order_count_value)
	TextView tv_order_count_value;
	@Bind(R.id.order_count_lay)
	LinearLayout order_count_lay;

	@Bind(R.id.tv_pass_and_update_telephone)
	TextView tvPassAndUpdate;
	@Bind(R.id.tv_unpass)
	TextView tvUnpass;
	@Bind(R.id.tv_reoper)
	TextView tvReOper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_delivery_detail);
		// The extra under "item" must be a serializable UserMember; a missing extra gives null and
		// takes the error branch.
		um = (UserMember) getIntent().getSerializableExtra("item");
		if (um != null) {
			// Views are bound only on the valid path, and requestDatasCount starts last because
			// its callback calls fillData, which writes to the bound views.
			ButterKnife.bind(this);
			setTitle("派送员申请详情");
			requestDatasCount();
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	/**
	 * Number of deliveries the applicant has taken, summed in requestDatasCount before fillData
	 * runs and shown in the order-count row once the application is approved. It stays 0 until
	 * that reply arrives.
	 */
	private int count = 0;

	/**
	 * Called only from the success callback of the count request. Type 0 reads the student bean, 1
	 * the employee bean and 2 the alumni info. Each branch fills the shared identity rows from its
	 * own object, relabels the faculty and number rows, shows or hides the major, class and
	 * position rows, and points the two info links at that type's detail screen. Any other type
	 * skips the identity rows but still renders the application section.
	 */
	private void fillData() {
		int type = um.getType();
		if (type == 0) {
			final OrganStudentBean osb = um.getStudentBean();
			if (!TextUtils.isEmpty(osb.getImageUrl())) {
				ImageLoader.getInstance().displayImage(osb.getImageUrl(),
						ivOld, App.getImageLoaderDisplayOpition());
			} else {
				ivOld.setImageResource(R.drawable.ic_empty);
			}
			tvTrueName.setText(osb.getName());
			// Sex is a string here: "1" shows 女 (female), and any other value shows 男 (male).
			tvGenderAndIdType
					.setText(osb.getSex().equals("1") ? "女" : "男");
			tvTelephone.setText(osb.getTelephone());
			tvSchoolName.setText(SelectCollegeActivity.getCollegeNameById(
					context, osb.getCollegeId()));
			tvIdentifyValue.setText(osb.getIdentityNo());
			tvCardNumValue.setText(osb.getCardSerial());
			tv_faculty.setText("院        系:");
			if (osb.getOrganization() != null) {
				// The organization, major and class ids are kept as view tags next to the
				// displayed names, so the raw id stays on the view; null names show as empty text.
				tvFacultyValue.setTag(osb.getOrganization().getId());
				tvFacultyValue.setText(osb.getOrganization().getName() == null ? ""
						: osb.getOrganization().getName());
			} else {
				tvFacultyValue.setText("");
			}
			majorLayout.setVisibility(View.VISIBLE);
			if (osb.getMajorId() != null) {
				tvMajorValue.setTag(osb.getMajorId());
			}
			tvMajorValue.setText(osb.getMajorName() == null ? "" : osb
					.getMajorName());
			classLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(osb.getClassName())) {
				tvClassValue.setTag(osb.getClassName());
			}
			tvClassValue.setText(osb.getClassRealName() == null ? "" : osb
					.getClassRealName());
			tv_student_num.setText("学        号:");
			tvStudentNumValue.setText(osb.getStudentNo());

			tvEduStartDateValue.setText(osb.getBeginTime());
			positionLay.setVisibility(View.GONE);
			// Both links capture osb. The organization link opens the student info screen with the
			// bean and isSaveButtonVisible set to false, and the other link opens the user info
			// screen by user id.
			org_info_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(context,
							StudentBasicInforActivity.class)
							.putExtra("collegeId", osb.getCollegeId())
							.putExtra("OrganStudentBean", osb)
							.putExtra("isSaveButtonVisible", false));
				}
			});
			uq_info_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(context, UserInfoActivity.class)
							.putExtra("userId", osb.getUserId()));
				}
			});
		} else if (1 == type) {
			final OrganEmployeeBean oeb = um.getEmployeeBean();
			if (!TextUtils.isEmpty(oeb.getImageUrl())) {
				ImageLoader.getInstance().displayImage(oeb.getImageUrl(),
						ivOld, App.getImageLoaderDisplayOpition());
			} else {
				ivOld.setImageResource(R.drawable.ic_empty);
			}
			tvTrueName.setText(oeb.getName());
			tvGenderAndIdType
					.setText(oeb.getSex().equals("1") ? "女" : "男");
			tvTelephone.setText(oeb.getTelephone());
			tvSchoolName.setText(SelectCollegeActivity.getCollegeNameById(
					context, oeb.getCollegeId()));
			tvIdentifyValue.setText(oeb.getIdentityNo());
			tvCardNumValue.setText(oeb.getCardSerial());
			// For type 1 the same rows show department, staff code and job name. The major and
			// class rows are hidden and the position row is shown.
			tv_faculty.setText("部        门:");
			tvFacultyValue
					.setText(oeb.getOrganization() != null ? oeb
							.getOrganization().getName() : "");
			majorLayout.setVisibility(View.GONE);
			classLayout.setVisibility(View.GONE);
			tv_student_num.setText("工        号:");
			tvStudentNumValue.setText(oeb.getEmployeeCode());
			tvEduStartDateValue.setText(oeb.getBeginTime());
			positionLay.setVisibility(View.VISIBLE);
			tvPositionValue.setText(oeb.getJobName());
			org_info_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(context,
							TeacherBasicInforActivity.class)
							.putExtra("collegeId", oeb.getCollegeId())
							.putExtra("OrganEmployeeBean", oeb)
							.putExtra("isSaveButtonVisible", false));
				}
			});
			uq_info_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(context, UserInfoActivity.class)
							.putExtra("userId", oeb.getUserId()));
				}
			});
		} else if (2 == type) {
			final AlumniInfo ai = um.getAlumniInfo();
			if (!TextUtils.isEmpty(ai.getSmallImageUrl())) {
				ImageLoader.getInstance().displayImage(ai.getSmallImageUrl(),
						ivOld, App.getImageLoaderDisplayOpition());
			} else {
				ivOld.setImageResource(R.drawable.ic_empty);
			}
			tvTrueName.setText(ai.getName());

			// Alumni sex is numeric and tested the other way round: 0 shows 男 and any other value
			// shows 女.
			tvGenderAndIdType.setText(ai.getSex() == 0 ? "男" : "女");
			tvTelephone.setText(ai.getTelephone());
			tvSchoolName.setText(SelectCollegeActivity.getCollegeNameById(
					context, ai.getCollegeId()));
			tvIdentifyValue.setText(ai.getIdentityNo());
			tvCardNumValue.setText(ai.getCardSerial());
			tv_faculty.setText("院        系:");
			tvFacultyValue.setText(ai.getFaculty());
			majorLayout.setVisibility(View.GONE);
			tvMajorValue.setText(ai.getFaculty());
			classLayout.setVisibility(View.VISIBLE);
			tvClassValue.setText(ai.getFaculty());
			tv_student_num.setText("学        号:");
			tvStudentNumValue.setText(ai.getStudentNo());

			tvEduStartDateValue.setText(ai.getBeginTime());
			positionLay.setVisibility(View.GONE);
			org_info_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(context,
							AlumniBasicInforActivity.class)
							.putExtra("collegeId", ai.getCollegeId())
							.putExtra("AlumniInfo", ai)
							.putExtra("isSaveButtonVisible", false));

				}
			});
			uq_info_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(context, UserInfoActivity.class)
							.putExtra("userId", ai.getUserId()));
				}
			});
		}

		// The application section comes from the DeliverymanApply record. Nullable Integer codes
		// are mapped to -1 before each switch, so a missing value falls to default and shows 未知
		// (unknown); for example, a null freeTime gives -1, which matches no case.
		DeliverymanApply dm = um.getDeliveryman();
		if (dm != null) {
			tv_address_value.setText(dm.getAddress() == null ? "" : dm
					.getAddress());
			switch (dm.getFreeTime() == null ? -1 : dm.getFreeTime()) {
			case 0:// 空闲时间
				tv_free_time_value.setText("除了学习，参加校园活动，随时有时间");

				break;
			case 1:// 空闲时间
				tv_free_time_value.setText("时间非常充足");
				break;
			case 2:// 空闲时间
				tv_free_time_value.setText("周末我一般没有时间");
				break;
			case 3:// 空闲时间
				tv_free_time_value.setText("偶尔尝试以下，有合适的派送单就接一个");
				break;
			default:
				tv_free_time_value.setText("未知");
				break;
			}
		}
		switch (dm.getPhysicalState() == null ? -1 : dm.getPhysicalState()) {
		case 0:// 身体状况
			tv_health_value.setText("良好");
			break;
		case 1:// 身体状况
			tv_health_value.setText("一般");
			break;
		case 2:// 身体状况
			tv_health_value.setText("较差");
			break;
		default:
			tv_health_value.setText("未知");
			break;
		}
		// Infection codes 0, 1 and 2 map to 有, 曾经有，已治愈 and 没有, and a non-empty remark is appended
		// in parentheses; for example, code 2 with remark "x" shows 没有(x).
		switch (dm.getInfectious() == null ? -1 : dm.getInfectious()) {
		case 0:// 是否有传染病
			String str = dm.getRemark();
			if (TextUtils.isEmpty(str)) {
				tv_contagion_value.setText("有");
			} else {
				tv_contagion_value.setText("有(" + str + ")");
			}
			break;
		case 1:// 是否有传染病
			String str1 = dm.getRemark();
			if (TextUtils.isEmpty(str1)) {
				tv_contagion_value.setText("曾经有，已治愈");
			} else {
				tv_contagion_value.setText("曾经有，已治愈(" + str1 + ")");
			}
			break;
		case 2:// 是否有传染病
			String str2 = dm.getRemark();
			if (TextUtils.isEmpty(str2)) {
				tv_contagion_value.setText("没有");
			} else {
				tv_contagion_value.setText("没有(" + str2 + ")");
			}
			break;
		default:
			tv_contagion_value.setText("未知");
			break;
		}
		tv_apply_time_value.setText(dm.getCreateTime() == null ? "" : dm
				.getCreateTime());
		// authStatus drives the review section. At 0 the result, order-count and reason rows are
		// hidden. At 1 the review time and order count are shown, and the re-review button becomes
		// a fixed passed label. At 2 the review time and reason are shown and re-review stays
		// available. In states 1 and 2 the pass and reject buttons are hidden. Values outside 0 to
		// 2 change nothing.
		switch (dm.getAuthStatus()) {
		case 0:// 凭证状态

			result_lay.setVisibility(View.GONE);
			tv_result_time_value.setText("");

			order_count_lay.setVisibility(View.GONE);
			tv_order_count_value.setText("");

			order_count_lay.setVisibility(View.GONE);

			reasonLayout.setVisibility(View.GONE);
			tvReasonValue.setText("");

			break;
		case 1:// 凭证状态
			result_lay.setVisibility(View.VISIBLE);
			tv_result_time_value.setText(dm.getAuthTime());

			order_count_lay.setVisibility(View.VISIBLE);
			// With count 7 the row reads 已接7 单>>. The link to the admin delivery list is attached
			// only when count is above zero; at zero the row is plain text.
			tv_order_count_value.setText("已接" + count + " 单>>");
			if (count > 0) {
				tv_order_count_value.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(ApplyDeliveryDetailActivity.this, DeliveryListForAdminActivity.class)
						.putExtra("userId", um.getUserId())
						.putExtra("userName", (um.getAppeal() == null ? "" : um.getAppeal().getName())));
					}
				});
			}

			reasonLayout.setVisibility(View.GONE);
			tvReasonValue.setText("");
			// Removing the listener turns the re-review button into a label; otherwise tapping it
			// would bring the pass and reject buttons back for an application that has already
			// been approved.
			tvReOper.setOnClickListener(null);
			tvReOper.setText("审核已通过");
			tvReOper.setVisibility(View.VISIBLE);
			tvPassAndUpdate.setVisibility(View.GONE);
			tvUnpass.setVisibility(View.GONE);
			break;
		case 2:// 凭证状态
			result_lay.setVisibility(View.VISIBLE);
			tv_result_time_value.setText(dm.getAuthTime());

			order_count_lay.setVisibility(View.GONE);
			tv_order_count_value.setText("");

			reasonLayout.setVisibility(View.VISIBLE);
			tvReasonValue
					.setText(TextUtils.isEmpty(dm.getReason()) ? "" : dm
							.getReason());
			tvReOper.setVisibility(View.VISIBLE);
			tvPassAndUpdate.setVisibility(View.GONE);
			tvUnpass.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * One handler for the three action buttons, told apart by view id. Approve asks for
	 * confirmation first. Reject asks for a reason, with 500 passed as the input limit. Re-review
	 * only swaps the buttons back so the reviewer can choose again, and it sends nothing to the
	 * server.
	 */
	@OnClick({ R.id.tv_pass_and_update_telephone, R.id.tv_unpass,
			R.id.tv_reoper })
	public void onViewClicked(final View view) {
		switch (view.getId()) {
		case R.id.tv_pass_and_update_telephone:
			CustomDialog(this, "请确认", "是否确认审核通过该申请？", 0);
			// The listeners are attached to okButton and cancelButton after CustomDialog is
			// called; OK cancels the dialog and then calls doPass.
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
					doPass();
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			break;
		case R.id.tv_unpass:
			SimpleInputDialog(this, "拒绝认证申请", "请输入拒绝理由(500字以内)", "", new OnDialogClick() {
				@Override
				public void onClick(String context) {
					// An empty reason is replaced with 审核人未填写理由 (reviewer gave no reason), so the
					// rejection is always sent with some text.
					if (TextUtils.isEmpty(context))
						context = "审核人未填写理由";
					dialog.cancel();
					doUnpass(context);
				}
			}, -1, 500);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		case R.id.tv_reoper:
			tvReOper.setVisibility(View.GONE);
			tvPassAndUpdate.setVisibility(View.VISIBLE);
			tvUnpass.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Sends the application record unchanged as a JSON POST body, with the reviewer's token and
	 * user id in the query string. On a code 200 reply it redraws the review section the way
	 * fillData does for authStatus 1, uses the current time as the review time and sends the
	 * delivery-apply broadcast. Any other code shows the server's code, message and description,
	 * and a transport failure shows a retry toast.
	 */
	private void doPass() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

		DeliverymanApply dm = um.getDeliveryman();

		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(dm), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(dm).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.PASS_APPLY_DELIVERY, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// stopProcess runs first in both callbacks, so the progress indicator from
						// showProcess is dismissed on every outcome.
						stopProcess();
						LogForYJP.i(TAG, "pass--onSuccess-->" + responseInfo.result);
						try {
							JSONObject data = new JSONObject(responseInfo.result);
							if (data.optInt("code") == 200) {
								result_lay.setVisibility(View.VISIBLE);
								tv_result_time_value.setText(TimeUtils.getTimeString());

								order_count_lay.setVisibility(View.VISIBLE);
								tv_order_count_value.setText("已接" + count + " 单>>");
								if (count > 0) {
									tv_order_count_value.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											startActivity(new Intent(ApplyDeliveryDetailActivity.this, DeliveryListForAdminActivity.class)
											.putExtra("userId", um.getUserId())
											.putExtra("userName", (um.getAppeal() == null ? "" : um.getAppeal().getName())));
										}
									});
								}

								reasonLayout.setVisibility(View.GONE);
								tvReasonValue.setText("");
								tvReOper.setOnClickListener(null);
								tvReOper.setText("审核已通过");
								tvReOper.setVisibility(View.VISIBLE);
								tvPassAndUpdate.setVisibility(View.GONE);
								tvUnpass.setVisibility(View.GONE);
								Intent intent = new Intent();
								intent.setAction("com.brabeno.app.delivery.apply");
								sendBroadcast(intent);
							} else {
								showCustomToast(data.optInt("code") + " : " + data.optString("message") + " "
								+ data.optString("exceptionDescription"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败，稍后请重试");
					}
				});
	}

	/**
	 * Stores the reason on the application record before serializing it, so the POST body carries
	 * the reason; the record held in um keeps the new reason even if the request then fails. On a
	 * code 200 reply the review section is redrawn as for authStatus 2, with this reason and the
	 * current time, and the same broadcast as in doPass is sent.
	 */
	private void doUnpass(final String reason) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

		DeliverymanApply dm = um.getDeliveryman();
		dm.setReason(reason);

		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(dm), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(dm).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UNPASS_APPLY_DELIVERY, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						LogForYJP.i(TAG, "fail--onSuccess-->" + responseInfo.result);
						try {
							JSONObject data = new JSONObject(responseInfo.result);
							if (data.optInt("code") == 200) {
								tvReasonValue.setText(reason);

								reasonLayout.setVisibility(View.VISIBLE);
								tvReOper.setVisibility(View.VISIBLE);
								tvPassAndUpdate.setVisibility(View.GONE);
								tvUnpass.setVisibility(View.GONE);

								result_lay.setVisibility(View.VISIBLE);
								tv_result_time_value.setText(TimeUtils.getTimeString());

								order_count_lay.setVisibility(View.GONE);
								tv_order_count_value.setText("");

								reasonLayout.setVisibility(View.VISIBLE);
								tvReasonValue.setText(reason);
								tvReOper.setVisibility(View.VISIBLE);
								tvPassAndUpdate.setVisibility(View.GONE);
								tvUnpass.setVisibility(View.GONE);
								Intent intent = new Intent();
								intent.setAction("com.brabeno.app.delivery.apply");
								sendBroadcast(intent);
							} else {
								showCustomToast(data.optInt("code") + " : " + data.optString("message") + " "
								+ data.optString("exceptionDescription"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败，稍后请重试");
					}
				});
	}
	
	/**
	 * Fetches the applicant's delivery counts by GET, keyed by the applicant's user id rather than
	 * the reviewer's. Only wait_delivery, deliverying and already_delivery feed count; for
	 * example, 2 + 1 + 4 gives 7. fillData runs only on this success path when the reply has a
	 * body, so a failed request, a reply without a body or a parse error leaves the detail views
	 * unfilled.
	 */
	private void requestDatasCount() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", um.getUserId());

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DELIVERY_STATE_COUNT_FOR_DELIVERY_MAN, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject data = new JSONObject(responseInfo.result);
							if (data.has("body")) {
								JSONObject body = data.getJSONObject("body");
								body.optInt("all_count");
								body.optInt("can_grab");
								body.optInt("wait_order");
								int wait_delivery = body.optInt("wait_delivery");
								int deliverying = body.optInt("deliverying");
								int already_delivery = body.optInt("already_delivery");
								count = wait_delivery + deliverying + already_delivery;
								fillData();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}
				});
	}
}
