/*
 * Lets an administrator create, or edit, one organization node of level major, grade or class
 * under a parent node of a college. onCreate reads the mode and parent from the intent, and
 * initTitle sets the labels and, when an organization was passed, fills the form from it.
 * getMaxOrderNum may then prefill the sort code. Picker activities return through
 * onActivityResult, which puts the display name in a view's text and the chosen id in that view's
 * tag. The confirm button validates the form, then either POSTs a new Organization or PUTs the
 * passed one, and closes on server code 200.
 */
package com.brabeno.app.activity.Administrator.OrgApartmentGradeClass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.ChooseGradeActivity;
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.Administrator.SelectMajorsActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.CollegeClass;
import com.brabeno.app.model.CollegeGrade;
import com.brabeno.app.model.Major;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ApartmentOrgAddMajor extends NormalActivity {
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(R.id.right_text)
	TextView rightText;
	@Bind(R.id.add_name)
	EditText addName;
	@Bind(R.id.add_sort)
	TextView addSort;
	@Bind(R.id.add_standard_major)
	TextView addStandardMajor;
	@Bind(R.id.add_charge_person)
	TextView addChargePerson;
	@Bind(R.id.delete_duty_people_btn)
	ImageButton delete_duty_people_btn;
	@Bind(R.id.dutyman_button)
	ImageButton dutyman_button;
	@Bind(R.id.add_desc)
	EditText addDesc;
	@Bind(R.id.add_tip_name)
	TextView addTipName;
	@Bind(R.id.add_tip_standard_layout)
	RelativeLayout addTipStandardLayout;
	@Bind(R.id.add_tip_standard)
	TextView addTipStandard;
	
	/**
	 * Any value other than 0, 1 or 2 (including the default -1) matches no branch, so the labels
	 * keep their layout text and no level is ever set on the organization.
	 */
	private int addType = -1; // 0 专业  1年级 2班级
	private String parentOrg = "";
	/**
	 * Null or empty is treated everywhere as the root parent and sent as "0".
	 */
	private String parentId = "";
	private String collegeId = "";
	/**
	 * Request codes that let onActivityResult tell the standard-item picker apart from the person
	 * picker.
	 */
	public static final int SELECTORG_REQUEST = 101;
	public static final int SELECTDUTY_REQUEST = 102;
	/**
	 * Non-null means edit mode. editOrg writes the form values back into this same object before
	 * sending it.
	 */
	private Organization organization;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apartment_org_add_major_layout);
        ButterKnife.bind(this);
        // Falls back to -1 when the caller supplies no "addType" extra.
        addType = getIntent().getIntExtra("addType", -1);
        parentOrg = getIntent().getStringExtra("parentName");
        parentId = getIntent().getStringExtra("parentId");
        collegeId = getIntent().getStringExtra("collegeId");
        organization=(Organization)getIntent().getSerializableExtra("organization");
        // Must follow ButterKnife.bind, because it writes into the bound views.
        initTitle();
        // Runs in add mode, and in edit mode only for an organization without a sort code. On
        // success it fills the sort code with the new maximum + 1, so edit mode keeps the sort
        // code that setViews copied from the organization.
        if (organization == null || TextUtils.isEmpty(organization.getCode())) {
            getMaxOrderNum(parentId);
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Each branch resets the person view's tag to an empty string. When nobody is chosen, the
	 * request therefore carries "" as the admin id. The major branch keeps its import title even
	 * in edit mode, while the grade and class branches switch to an edit title.
	 */
	private void initTitle() {
		if (addType == 0) {
			tvTitle.setText("导入专业");
			addTipName.setText("名称");
			addTipStandard.setText("标准专业");
			addChargePerson.setText("");
			addChargePerson.setTag("");
			if (organization!=null) {
				setViews(organization);
			}
		} else if(addType==1){
			tvTitle.setText("添加年级");
			addTipName.setText("年级名称");
			addTipStandard.setText("标准年级");
			addChargePerson.setText("");
			addChargePerson.setTag("");
			if (organization!=null) {
				tvTitle.setText("编辑年级");
				setViews(organization);
			}
		}else if(addType==2){
			tvTitle.setText("添加班级");
			addTipName.setText("班级名称");
			addTipStandard.setText("标准班级");
			addChargePerson.setText("");
			addChargePerson.setTag("");
			if (organization!=null) {
				tvTitle.setText("编辑班级");
				setViews(organization);
			}
		}
	}
	
	/**
	 * The standard item's id goes into the tag only when it is non-empty. Its display name goes
	 * into the text regardless, so a name with no id leaves the tag at whatever it already held.
	 */
	private void setViews(Organization org) {
		setText(addName, org.getName());
		setText(addSort, org.getCode());
		if (addType == 0) {
			if (!TextUtils.isEmpty(org.getStandardMajor())) {
				addStandardMajor.setTag(org.getStandardMajor());
			}
			setText(addStandardMajor, org.getStandardMajorName());
		}else if (addType==1){
			if (!TextUtils.isEmpty(org.getStandardGrade())) {
				addStandardMajor.setTag(org.getStandardGrade());
			}
			setText(addStandardMajor, org.getStandardGradeName());
		}else if (addType==2) {
			if (!TextUtils.isEmpty(org.getStandardClass())) {
				addStandardMajor.setTag(org.getStandardClass());
			}
			setText(addStandardMajor, org.getStandardClassName());
		}
		// A known admin employee shows the delete button, so the person can be cleared before
		// saving.
		if (org.getAdminEmployee()!=null) {
			delete_duty_people_btn.setVisibility(View.VISIBLE);
			addChargePerson.setText(org.getAdminEmployee().getName());
			addChargePerson.setTag(org.getAdminEmployee().getId());
		}
		setText(addDesc, org.getDescription());
	}
	
	@Override
	@OnClick({ R.id.left_button, R.id.right_text, R.id.add_standard_major,
			R.id.add_charge_person,R.id.delete_duty_people_btn,R.id.dutyman_button })
	public void onClick(View v) {
		// One handler serves every bound clickable view, dispatching on the view id.
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text:
			// The passed organization decides between the update request and the create request.
			if (organization!=null) {
				editOrg();
			}else{
				addMajor();
			}
			break;
		case R.id.add_standard_major:
			// The major picker opens in single-choice mode. Grades and classes share one picker,
			// told apart by "type" 0 or 1.
			if (addType == 0) {
				// 调用选择标准专业页面
				Intent i = new Intent(context,SelectMajorsActivity.class);
				i.putExtra("multichoice", false);
				startActivityForResult(i, SELECTORG_REQUEST);
			} else if(addType==1){
				// 调用选择标准年级的页面
				startActivityForResult(new Intent(context, ChooseGradeActivity.class).putExtra("type", 0), SELECTORG_REQUEST);
			}else if (addType==2) {
				// 调用选择标准班级的页面
				startActivityForResult(new Intent(context, ChooseGradeActivity.class).putExtra("type", 1), SELECTORG_REQUEST);
			}
			break;
		case R.id.add_charge_person:
		// The text view and the icon button both open the same employee picker, scoped to this
		// college and the parent's name.
		case R.id.dutyman_button:
			Intent intent = new Intent(context,
					EmployeeSelectActivity.class);
			intent.putExtra("isSelect", true);
			intent.putExtra("collegeId", collegeId);
			intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context,collegeId));
			intent.putExtra("orgName", parentOrg);
			intent.putExtra("closeParent", false);
			startActivityForResult(intent, SELECTDUTY_REQUEST);
			break;
		case R.id.delete_duty_people_btn:
			// Clearing the tag as well as the text makes the next save send an empty admin id.
			addChargePerson.setText("");
			addChargePerson.setTag("");
			delete_duty_people_btn.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// In each case the picker's name becomes the visible text and its id becomes the tag,
		// which addMajor and editOrg later send. A null extra leaves the previous choice in place.
		if (requestCode == SELECTORG_REQUEST && resultCode == RESULT_OK) { // 选择标准专业年级班级
			if (addType == 0) {
				Major major = (Major)data.getSerializableExtra("major");
				if (major != null) {
					addStandardMajor.setText(major.getName());
					addStandardMajor.setTag(major.getId());
				}
			}else if(addType==1){
				CollegeGrade grade=(CollegeGrade) data.getSerializableExtra("grade");
				if (grade!=null) {
					addStandardMajor.setText(grade.getName());
					addStandardMajor.setTag(grade.getId());
				}
			}else if(addType==2) {
				CollegeClass cc=(CollegeClass) data.getSerializableExtra("ccs");
				if (cc!=null) {
					addStandardMajor.setText(cc.getName());
					addStandardMajor.setTag(cc.getId());
				}
			}
		}else if (requestCode == SELECTDUTY_REQUEST && resultCode == RESULT_OK) {
			// The picker may return either an employee or a student bean. Any other type leaves
			// both id and name as empty strings, which blanks the person view.
			Serializable selected=data.getSerializableExtra("selected");
			String id="";
			String name="";
			if (selected instanceof OrganEmployeeBean) {
				OrganEmployeeBean employee=(OrganEmployeeBean)selected;
				id=employee.getId();
				name=employee.getName();
			} else if (selected instanceof OrganStudentBean) {
				OrganStudentBean student=(OrganStudentBean)selected;
				id=student.getId();
				name=student.getName();
			}
			addChargePerson.setText(name);
			addChargePerson.setTag(id);
			delete_duty_people_btn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checks run in a fixed order: name, then sort code, then standard item. Each failure shows a
	 * toast and returns before the progress dialog appears. The standard-item check looks only at
	 * the visible text, not at the id in the tag.
	 */
	private void addMajor() {
		if (TextUtils.isEmpty(addName.getText())) {
			showCustomToast("名称不能为空");
			return;
		}
		if (TextUtils.isEmpty(addSort.getText())) {
			showCustomToast("排序码不能为空");
			return;
		}
		if (TextUtils.isEmpty(addStandardMajor.getText())) {
			if (addType == 0) {
				showCustomToast("专业不能为空");
			} else if(addType==1) {
				showCustomToast("年级不能为空");
			} else if(addType==2){
				showCustomToast("班级不能为空");
			}
			return;
		}
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		Organization org = new Organization();
		org.setName(addName.getText().toString().trim());
		org.setCode(addSort.getText().toString().trim());
		org.setCollegeId(collegeId);
		// A null or empty parent is sent as "0", the same rule getMaxOrderNum uses for its query.
		if (parentId == null || "".equals(parentId)) {
			org.setParentId("0");
		} else {
			org.setParentId(parentId);
		}
		// The level sent is addType + 1. For example, addType 2 (class) sends level 3.
		if (addType==0) {
			org.setLeverBelowFaculty(1);
			// The id is set only when the tag holds a non-empty string, while the name is always
			// sent.
			if (!TextUtils.isEmpty((String)addStandardMajor.getTag())) {
				org.setStandardMajor((String)addStandardMajor.getTag());
			}
			org.setStandardMajorName(addStandardMajor.getText().toString().trim());
		}else if (addType==1) {
			org.setLeverBelowFaculty(2);
			if (!TextUtils.isEmpty((String)addStandardMajor.getTag())) {
				org.setStandardGrade((String)addStandardMajor.getTag());
			}
			org.setStandardGradeName(addStandardMajor.getText().toString().trim());
		}else if (addType==2) {
			org.setLeverBelowFaculty(3);
			if (!TextUtils.isEmpty((String)addStandardMajor.getTag())) {
				org.setStandardClass((String)addStandardMajor.getTag());
			}
			org.setStandardClassName(addStandardMajor.getText().toString().trim());
		}
		// The tag is "" when nobody is chosen, because initTitle and the delete button both reset
		// it.
		org.setAdminEmployeeId((String)addChargePerson.getTag());
		org.setDescription(addDesc.getText().toString().trim());
		org.setCreator(AppConstants.TOKENINFO.getUserId());
		params.setHeader("Content-Type", "application/json");
		try {
			// The organization is serialized to JSON and sent as a UTF-8 body, matching the JSON
			// content type set just above.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(org),"utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(org).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.ADD_ORG, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						setProcessMsg("提交信息");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "add organization **************************" + responseInfo.result);
						try {
							JSONObject result = new JSONObject(responseInfo.result);
							int code = result.getInt("code");
							stopProcess();
							// Only code 200 counts as success and closes the screen. Any other
							// code shows the server's code and message and leaves the form open
							// for another try.
							if(code == 200){
								showCustomToast("添加成功");
								finish();
							}else{
								showCustomToast(result.optInt("code") +" : "+result.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("添加失败，请稍后重试..");
					}
				});
	}
	
	/**
	 * Uses the same checks and field mapping as addMajor, but writes into the passed organization
	 * instead of a new one. It sets neither collegeId nor the creator, so both keep the values the
	 * organization arrived with.
	 */
	private void editOrg() {
		if (TextUtils.isEmpty(addName.getText())) {
			showCustomToast("名称不能为空");
			return;
		}
		if (TextUtils.isEmpty(addSort.getText())) {
			showCustomToast("排序码不能为空");
			return;
		}
		if (TextUtils.isEmpty(addStandardMajor.getText())) {
			if (addType == 0) {
				showCustomToast("专业不能为空");
			} else if(addType==1) {
				showCustomToast("年级不能为空");
			} else if(addType==2) {
				showCustomToast("班级不能为空");
			}
			return;
		}
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		organization.setName(addName.getText().toString().trim());
		organization.setCode(addSort.getText().toString().trim());
		if (parentId == null || "".equals(parentId)) {
			organization.setParentId("0");
		} else {
			organization.setParentId(parentId);
		}
		if (addType==0) {
			organization.setLeverBelowFaculty(1);
			if (!TextUtils.isEmpty((String)addStandardMajor.getTag())) {
				organization.setStandardMajor((String)addStandardMajor.getTag());
			}
			organization.setStandardMajorName(addStandardMajor.getText().toString().trim());
		}else if (addType==1) {
			organization.setLeverBelowFaculty(2);
			if (!TextUtils.isEmpty((String)addStandardMajor.getTag())) {
				organization.setStandardGrade((String)addStandardMajor.getTag());
			}
			organization.setStandardGradeName(addStandardMajor.getText().toString().trim());
		}else if (addType==2) {
			organization.setLeverBelowFaculty(3);
			if (!TextUtils.isEmpty((String)addStandardMajor.getTag())) {
				organization.setStandardClass((String)addStandardMajor.getTag());
			}
			organization.setStandardClassName(addStandardMajor.getText().toString().trim());
		}
		organization.setAdminEmployeeId((String)addChargePerson.getTag());
		organization.setDescription(addDesc.getText().toString().trim());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(organization),"utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(organization).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Sent as a PUT to the update endpoint, with the same query parameters as the create
		// request.
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_ORG, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						setProcessMsg("提交信息");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "add organization **************************" + responseInfo.result);
						try {
							JSONObject result = new JSONObject(responseInfo.result);
							int code = result.getInt("code");
							stopProcess();
							if(code == 200){
								showCustomToast("编辑成功");
								finish();
							}else{
								showCustomToast(result.optInt("code") +" : "+result.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("添加失败，请稍后重试..");
					}
				});
	}

	/**
	 * 获取最大排序号
	 */
	private void getMaxOrderNum(String parentId) {
		// The progress dialog stays up until one of the callbacks below stops it.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Sets the cache expiry of this request to 500 ms, so a repeat of the same GET is served
		// from the xUtils cache for only half a second.
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		// Same root rule as the save requests: a missing parent is queried as "0".
		if (parentId == null || "".equals(parentId)) {
			params.addQueryStringParameter("parentId", "0");
		} else {
			params.addQueryStringParameter("parentId", parentId);
		}
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ORG_MAX_ORDERNUM, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get org max ordernum " + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						// optInt returns 0 when "body" is missing or not a number, so the field
						// shows "1". A maximum of 4 becomes "5".
						int maxOrderNum = jsonObject.optInt("body");
						addSort.setText("" +(maxOrderNum + 1));
						stopProcess();
					}else {
						// The dialog is stopped before the toast in every branch, including a JSON
						// parse error.
						stopProcess();
						showCustomToast(jsonObject.optInt("code") + " "+jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取最大排序号失败");
			}
		});
	}
	
	

}
