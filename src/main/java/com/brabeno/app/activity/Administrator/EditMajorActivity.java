/*
 * Edits one major record received as the "major" intent extra and posts it back to the server.
 * onCreate reads that record, sets up the title bar and fields, and fills them through refreshUi.
 * The same CollegeFaculty object is then changed in place by the department picker result, the
 * date dialog and the submit handler. Submitting checks the sort number, wraps the record in a
 * one-item CollegeFacultyListVo and sends it as JSON. A response code of 200 broadcasts a
 * list-refresh action and closes the screen.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeFaculty;
import com.brabeno.app.model.CollegeFacultyListVo;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 专业编辑界面
 */
public class EditMajorActivity extends NormalActivity implements View.OnClickListener{

	private TextView majorCodeText;
	private TextView majorNameText;
	private TextView createTimeText;
	private EditText majorSortNoEdit;
	private TextView facultyNameText;
	private EditText descEdit;
	private EditText telEdit;
	/**
	 * Kept as a field so the dialog's own listener can dismiss it once a day is chosen.
	 */
	private MyCalendarDialog canlendarDialog;
	/**
	 * The record being edited. Every change is written into this object, and this object is what
	 * gets submitted.
	 */
	private CollegeFaculty faculty;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_major_layout);
		
		// refreshUi reads this object right away, so the launching intent is expected to carry a
		// "major" extra.
		faculty = (CollegeFaculty) getIntent().getSerializableExtra("major");
		
		initTitle();
		initViews();
		// Must run after initViews, because it writes into the views that initViews looks up.
		refreshUi();
	}

	private void initTitle() {
		ImageButton backBtn = (ImageButton) findViewById(R.id.btnBack);
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("专业编辑");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
		rightBtn.setText("提交");
		rightBtn.setTextSize(16);
		rightBtn.setTextColor(getResources().getColor(R.color.white));
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
	}

	private void initViews() {
		majorCodeText = (TextView) findViewById(R.id.major_code_text);
		majorNameText = (TextView) findViewById(R.id.major_name_text);
		majorSortNoEdit = (EditText) findViewById(R.id.sort_no_text);
		facultyNameText = (TextView) findViewById(R.id.faculty_name_text);
		facultyNameText.setOnClickListener(this);
		createTimeText = (TextView) findViewById(R.id.create_date_text);
		telEdit = (EditText) findViewById(R.id.tel_text);
		descEdit = (EditText) findViewById(R.id.description_text);
	}
	
	private void  refreshUi(){
		majorCodeText.setText(faculty.getFaculty()==null?"":faculty.getFaculty());
		majorNameText.setText(faculty.getFacultyName()==null?"":faculty.getFacultyName());
		// The sort number is an int, so appending "" turns it into text. A value of 0 shows as
		// "0", never blank.
		majorSortNoEdit.setText(faculty.getSortNo()+"");
		facultyNameText.setText(faculty.getDepartmentName()==null?"":faculty.getDepartmentName());
		// With no stored create time, the current time string is only shown. It is not written
		// back into faculty unless a date is picked.
		createTimeText.setText(faculty.getCreateTime()==null?TimeUtils.getTimeString():faculty.getCreateTime());
		telEdit.setText(faculty.getTelephone()==null?"":faculty.getTelephone());
		descEdit.setText(faculty.getDescription()==null?"":faculty.getDescription());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	     case R.id.btnBack:
	    	 finish();
	    	 break;
	    	 
	     case R.id.rightBtn:
	    	 String sortNo = majorSortNoEdit.getText().toString();
	    	 // An empty sort number stops the submit before anything is sent.
	    	 if(sortNo==null||"".equals(sortNo)){
	    		 showCustomToast("排序号不能为空");
	    		 return;
	    	 }else{
	    		 faculty.setSortNo(Integer.parseInt(sortNo));
	    	 }
	    	 String tel = telEdit.getText().toString();
	    	 // An empty phone field leaves the previous phone value in place, so it cannot be
	    	 // cleared from this screen.
	    	 if(tel!=null&&!"".equals(tel)){
	    		 faculty.setTelephone(tel);
	    	 }
	    	 String desc = descEdit.getText().toString();
	    	 // The description follows the same rule: empty input keeps the old value.
	    	 if(desc!=null&&!"".equals(desc)){
	    		 faculty.setDescription(desc);
	    	 }
	    	 // The endpoint takes a list, so the single edited record is sent as a one-element
	    	 // list.
	    	 CollegeFacultyListVo vo = new CollegeFacultyListVo();
	    	 List<CollegeFaculty> facultyList = new ArrayList<CollegeFaculty>();
	    	 facultyList.add(faculty);
	    	 vo.setList(facultyList);
	    	 insertOrUpdateMajors(vo);
	    	 break;
	    	 
	     case R.id.create_date_text:
	    	 pickDate();
	    	 break;
	     
	     case R.id.faculty_name_text:
	    	 Intent intent = new Intent(context,OrgSelectActivity.class);
	    	 intent.putExtra("isFilter", true);
	    	 intent.putExtra("collegeId", faculty.getCollegeId());
	    	 intent.putExtra("parentId", "");
	    	 // Request code 1008 must match the case in onActivityResult that reads back the
	    	 // chosen organization.
	    	 startActivityForResult(intent, 1008);
	    	 break;
	    }
	}

	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the department unchanged.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			
			case 1008:
				// The picker returns the chosen Organization under "item". Both its id and its
				// name are copied, so the shown text and the submitted department stay in step.
				Organization org = (Organization) data.getSerializableExtra("item");
				facultyNameText.setText(org.getName());
				faculty.setDepartmentId(org.getId());
				faculty.setDepartmentName(org.getName());
				break;

			default:
				break;
			}
		}
	}

	private void pickDate() {
		canlendarDialog = new MyCalendarDialog(EditMajorActivity.this, "选择日期", new OnChooseListener() {

			@Override
			public void onDaySelecte(int d, int m, int y, String next10Days) {
				Log.i("info", " dialog="+canlendarDialog);
				if(canlendarDialog!=null)
					canlendarDialog.dismiss();
				// Month and day are zero-padded to two digits. For example, m=3 and d=12 give "03"
				// and "12", so the stored string is y-03-12.
				String m1 = m<10?"0"+m:""+m;
				String d1 = d<10?"0"+d:""+d;
				createTimeText.setText(y+"-"+m1+"-"+d1);
				faculty.setCreateTime(y+"-"+m1+"-"+d1);
			}
		});
		canlendarDialog.show();
	}
	
	private void insertOrUpdateMajors(CollegeFacultyListVo vo){
		if(NetworkState.hasInternet(this)){
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			// The session token goes in the query string, while the record itself travels in the
			// JSON body.
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			try {
				String into = JSONBuilder.getBuilder().toJson(vo);
				
				StringEntity entity = new StringEntity(into,"utf-8");
				params.setHeader("Content-Type", "application/json");
				params.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The progress indicator is shown before sending, and each callback path stops it.
			showProcess();
			httpUtils.send(HttpRequest.HttpMethod.POST, Config.INSERT_OR_UPDATE_COLLEGE_MAJORS, params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> info) {
					stopProcess();
					String result = info.result;
					try{
						JSONObject obj = new JSONObject(result);
						// Success is decided by the "code" field in the JSON body, not by the HTTP
						// status alone.
						if(obj.getInt("code")==200){
							showCustomToast("新增或编辑成功");
							Intent it = new Intent();
							// The broadcast tells the list screen to reload before this screen
							// finishes.
							it.setAction(FacultyMajorSettingActivity.UPDATE_MAJOR_LIST_ACTION);
							sendBroadcast(it);
							finish();
						}else{
							showCustomToast("新增或编辑失败："+obj.getInt("code")+"====="+obj.getString("message"));
						}
					}catch(Exception e1){
						// A body that is not JSON, or has no code, ends up here and shows the
						// parser's message.
						showCustomToast("新增或编辑失败："+e1.getMessage());
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("新增或编辑失败："+s);
				}
				
			});
		}else{
			// With no connection, nothing is sent and the edits stay on screen.
			showCustomToast("网络未连接");
		}
	}
	
}
