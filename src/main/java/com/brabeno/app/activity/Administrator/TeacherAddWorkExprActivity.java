/*
 * Edits or creates one teacher work-experience record and submits it to the server. Extras from
 * the launching Intent fill the shared mWorkExp entity, and when kind is "update" the existing
 * record is shown in the form. Tapping the title bar's right text runs validation, which copies
 * the form into mWorkExp; only if that passes is the entity sent as a JSON body, by PUT to the
 * update URL or POST to the insert URL. Long texts are edited in ContentInputActivity and come
 * back through onActivityResult.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.ContentInputActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.MemberWorkExp;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加教师工作经历
 */
public class TeacherAddWorkExprActivity extends NormalActivity {

	private String TAG = TeacherAddWorkExprActivity.class.getSimpleName();

	/**
	 * Stored on the entity and also sent as the collegeId query parameter of the submit request.
	 */
	private String collegeId;
	private OrganEmployeeBean mEmployee;
	private String kind; // 标识来自更新还是添加记录 若为update则为更新

	private TextView mTvStartDate;
	private TextView mTvEndDate;
	private TextView mTvIndustry;
	private TextView mTvDutyDesc;
	private TextView mTvWorkAchievement;

	private EditText mEtCompanyName;
	private EditText mEtDuty;

	private LinearLayout mLlStartDate;
	private LinearLayout mLlEndDate;
	private LinearLayout mLlCompanyName;
	private LinearLayout mLlIndustry;
	private LinearLayout mLlDuty;
	private LinearLayout mLlDutyDesc;
	private LinearLayout mLlWorkAchievement;

	/**
	 * The two request codes let onActivityResult tell which text view a returned
	 * ContentInputActivity result belongs to.
	 */
	private final int REQUEST_COTENT_INPUT_DUTY = 111;
	private final int REQUEST_COTENT_INPUT_ACHIEVE = 222;

	private RadioButton mRbReturneesYes;
	private RadioButton mRbReturneesNo;

	/**
	 * Shared state: replaced by the passed record in update mode, filled field by field during
	 * validation, then serialized whole as the request body.
	 */
	private MemberWorkExp mWorkExp = new MemberWorkExp();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_work_expr);

		// The order matters, because setView reads views that initView looks up and the record
		// that initData loads.
		initData();
		initView();
		setView();
	}

	private void initData() {
		// 取出传入的参数
		collegeId = getIntent().getStringExtra("collegeId");
		mEmployee = (OrganEmployeeBean) getIntent().getSerializableExtra(
				"OrganEmployeeBean");
		kind = getIntent().getStringExtra("kind");
		// In update mode the passed record replaces the blank one, and the college and member
		// fields below are then written over it.
		if (kind != null && kind.equals("update")) { // 更新
			mWorkExp = (MemberWorkExp) getIntent().getSerializableExtra(
					"MemberWorkExp");
		}
		// 设置学校id
		mWorkExp.setCollegeId(collegeId);

		// 设置教师信息
		if (mEmployee != null) {
			// Member fields are set only when an employee was passed; otherwise they keep whatever
			// the entity already holds.
			mWorkExp.setMemberId(mEmployee.getId());
			mWorkExp.setMemberType(1);
		}
	}

	private void initView() {
		setTitle("添加工作经历");// 标题
		setRightTitle("保存");

		findView();

		addListener();
	}

	private void setView() {
		if (kind != null && kind.equals("update")) { // 更新
			// 设置值
			mTvStartDate.setText(mWorkExp.getStartDate());
			// An empty stored end date is shown as "至今", and on save that label text is what gets
			// written back as the end date.
			if (TextUtils.isEmpty(mWorkExp.getEndDate())) {
				mTvEndDate.setText("至今");
			}else {
				mTvEndDate.setText(mWorkExp.getEndDate());
			}
			mEtCompanyName.setText(mWorkExp.getCompanyName());
			// Selector code 5 is the same one the industry row passes to showSelectDialog, so
			// display and picking use one value list.
			transValue(5, mTvIndustry, String.valueOf(mWorkExp.getIndustry()));
			mEtDuty.setText(mWorkExp.getDuty());
			mTvDutyDesc.setText(mWorkExp.getDutyDesc());
			mTvWorkAchievement.setText(mWorkExp.getWorkAchievement());
			// Only a stored value of 1 checks Yes; any other value checks No.
			if (1 == mWorkExp.getReturnees()) {
				mRbReturneesYes.setChecked(true);
			}else {
				mRbReturneesNo.setChecked(true);
			}
		}
	}

	/**
	 * The title bar's right text acts as the save button and is dispatched through onClick like
	 * the rows.
	 */
	private void findView() {
		((TextView) findViewById(R.id.tv_titlebar_right)).setOnClickListener(this);

		// 各项布局
		mLlStartDate = (LinearLayout) findViewById(R.id.llStartDate);
		mLlEndDate = (LinearLayout) findViewById(R.id.llEndDate);
		mLlCompanyName = (LinearLayout) findViewById(R.id.llCompanyName);
		mLlIndustry = (LinearLayout) findViewById(R.id.llIndustry);
		mLlDuty = (LinearLayout) findViewById(R.id.llDuty);
		mLlDutyDesc = (LinearLayout) findViewById(R.id.llDutyDesc);
		mLlWorkAchievement = (LinearLayout) findViewById(R.id.llWorkAchievement);

		// 显示信息
		mTvStartDate = (TextView) findViewById(R.id.tvStartDate);
		mTvEndDate = (TextView) findViewById(R.id.tvEndDate);
		mTvIndustry = (TextView) findViewById(R.id.tvIndustry);

		// 编辑信息
		mEtCompanyName = (EditText) findViewById(R.id.etCompanyName);
		mEtDuty = (EditText) findViewById(R.id.etDuty);
		mTvDutyDesc = (TextView) findViewById(R.id.etDutyDesc);
		mTvWorkAchievement = (TextView) findViewById(R.id.etWorkAchievement);

		// 单选框
		mRbReturneesYes = (RadioButton) findViewById(R.id.rbReturneesYes);
		mRbReturneesNo = (RadioButton) findViewById(R.id.rbReturneesNo);
	}

	/**
	 * Only the layout rows get listeners here; company name and duty are typed directly into their
	 * EditTexts.
	 */
	private void addListener() {
		mLlStartDate.setOnClickListener(this);
		mLlEndDate.setOnClickListener(this);
		mLlIndustry.setOnClickListener(this);
		mLlDutyDesc.setOnClickListener(this);
		mLlWorkAchievement.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {

		case R.id.llStartDate: // 起始时间
			// Both date rows use the same picker, which writes the chosen date into the given
			// TextView, and validation reads it back from there.
			showDateSelecterBeforeNow(mTvStartDate);
			break;
		case R.id.llEndDate: // 截止时间
			showDateSelecterBeforeNow(mTvEndDate);
			break;
		case R.id.llIndustry: // 行业
			showSelectDialog(5, mTvIndustry);
			break;

		case R.id.etDutyDesc:
		case R.id.llDutyDesc: // 职务描述
			// The editor opens with the current text, so edits build on the existing value; the
			// limit is 300 here and 1000 for achievements.
			Intent dutyIntent = new Intent(context, ContentInputActivity.class);
			dutyIntent.putExtra("title", "职务描述");
			dutyIntent.putExtra("content", mTvDutyDesc.getText().toString());
			dutyIntent.putExtra("limit", 300);
			startActivityForResult(dutyIntent, REQUEST_COTENT_INPUT_DUTY);
			break;

		case R.id.etWorkAchievement:
		case R.id.llWorkAchievement: // 工作成就
			Intent achieveIntent = new Intent(context, ContentInputActivity.class);
			achieveIntent.putExtra("title", "工作成就");
			achieveIntent.putExtra("content", mTvWorkAchievement.getText().toString());
			achieveIntent.putExtra("limit", 1000);
			startActivityForResult(achieveIntent, REQUEST_COTENT_INPUT_ACHIEVE);
			break;

		case R.id.tv_titlebar_right: // 保存
			// Validation also fills mWorkExp, so the request only goes out with a fully updated
			// entity.
			if (judgeValuesAndSetWorkExpEntity()) {
				requestAddWorkExpPort();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交工作经历（添加或更新）
	 */
	private void requestAddWorkExpPort() {
		// Authentication and college go in the query string, while the record itself goes in the
		// JSON body.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId); // 学校id

		params.setHeader("Content-Type", "application/json");
		try {
			// The entity is serialized again for the log line below, so the body and the logged
			// text match.
			StringEntity stringEntity = new StringEntity(JSONBuilder.getBuilder().toJson(mWorkExp), "utf-8");
			params.setBodyEntity(stringEntity);
			LogForYJP.i(TAG, "增加工作经历请求参数：" + JSONBuilder.getBuilder().toJson(mWorkExp).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpRequest.HttpMethod method; // 请求方法
		String url;

		// The same kind check as in initData and setView picks PUT to the update URL or POST to
		// the insert URL.
		if (kind != null && kind.equals("update")) { // 更新
			method = HttpRequest.HttpMethod.PUT;
			url = Config.UPDATE_WORK_EXP;
		}else { // 添加
			method = HttpRequest.HttpMethod.POST;
			url = Config.INSERT_WORK_EXP;
		}

		HttpTools.getHttpUtils().send(method, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showProcess();
						setProcessMsg("提交信息");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LogForYJP.i(TAG, "工作经历请求结果：" + info.result);
						try {
							stopProcess();
							JSONObject json = new JSONObject(info.result);
							// A successful transport alone is not enough: only code 200 in the
							// response JSON shows a toast and closes the screen; any other code
							// shows "code : message" and keeps the form open.
							if (json.getInt("code") == 200) {
								if (kind != null && kind.equals("update")) { // 更新
									showCustomToast("修改成功");
								}else {
									showCustomToast("添加成功");
								}

								finish();
							} else {
								showCustomToast(json.optInt("code") + " : "
										+ json.optString("message"));
							}
						} catch (JSONException e) {
							// A response that can't be parsed only dismisses the progress dialog,
							// with no message to the user.
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.i(TAG, "工作经历请求结果：" + msg);
						// Network or HTTP failure keeps the form open so the user can retry with
						// the same input.
						stopProcess();
						showCustomToast("请求失败，请稍后重试.. " + msg);
					}
				});
	}

	/**
	 * 首先判断数据的合法性 然后设置工作经历实体
	 */
	private boolean judgeValuesAndSetWorkExpEntity() {
		// 判断输入内容和设置实体
		//开始时间
		String startDate = mTvStartDate.getText().toString();
		// Start date, end date and company name are required; each failure shows a toast and
		// returns false before later fields are copied.
		if (TextUtils.isEmpty(startDate)) {
			showCustomToast("请选择起始时间");
			return false;
		}else {
			mWorkExp.setStartDate(startDate);
		}
		//结束时间
		String endDate = mTvEndDate.getText().toString();
		if (TextUtils.isEmpty(endDate)) {
			showCustomToast("请选择截止时间");
			return false;
		}else {
			mWorkExp.setEndDate(endDate);
		}
		//结束时间与开始时间比较 当结束时间不为至今时 必须大于开始时间
		if (!"至今".equals(mTvEndDate.getText())) {
			// A result of zero or less is rejected, so identical start and end dates also block
			// saving; the check runs unless the end-date label equals "至今".
			if (DateTimePicker.compareDateByString(startDate, endDate) <= 0) {
				showCustomToast("截止时间应晚于起始时间");
				return false;
			}
		}

		//单位名称
		String companyName = mEtCompanyName.getText().toString();
		// Duty, description and achievement are optional and are stored even when empty,
		// overwriting earlier values in update mode.
		if (TextUtils.isEmpty(companyName)) {
			showCustomToast("单位名称不能为空");
			return false;
		}else {
			mWorkExp.setCompanyName(companyName);
		}
		//行业
		if (!TextUtils.isEmpty(mTvIndustry.getText().toString())){
			// The numeric industry code is read from the view's tag, not its displayed text;
			// Integer.valueOf throws if the tag is not an integer string.
			String tag = mTvIndustry.getTag().toString();
			// When the industry text is empty, the entity keeps its previous industry value.
			mWorkExp.setIndustry(Integer.valueOf(tag));
		}
		//职务
		String duty = mEtDuty.getText().toString();
		mWorkExp.setDuty(duty);
		//职务描述
		String dutyDesc = mTvDutyDesc.getText().toString();
		mWorkExp.setDutyDesc(dutyDesc);
		//留学回国情况
		if (mRbReturneesYes.isChecked()) {
			// The returnees flag is stored as 1 when Yes is checked and 0 otherwise, matching the
			// check in setView.
			mWorkExp.setReturnees(1);
		}else {
			mWorkExp.setReturnees(0);
		}
		//工作成就
		String workAchievaement = mTvWorkAchievement.getText().toString();
		mWorkExp.setWorkAchievement(workAchievaement);

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK, such as a cancelled editor, leave both text views
		// unchanged.
		if (requestCode == REQUEST_COTENT_INPUT_ACHIEVE && resultCode == RESULT_OK) {
			// 处理工作成就返回内容
			String content = data.getStringExtra("content");
			mTvWorkAchievement.setText(content);
		}else if (requestCode == REQUEST_COTENT_INPUT_DUTY && resultCode == RESULT_OK) {
			// 职务描述
			String content = data.getStringExtra("content");
			mTvDutyDesc.setText(content);
		}
	}

}
