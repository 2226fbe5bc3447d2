/*
 * Sets who accepts repairs for a team and whether repairs are paid; the team id, college id and a
 * list of premises ids arrive in the intent. The acceptor is chosen in
 * SchoolRepairTeamMemberActivity, which is started with request code 1301, and onActivityResult
 * stores the returned user id in officerId. setCheck toggles the free/paid option held in cost.
 * The submit click checks officerId and the percentage before editPeoples sends a PUT whose JSON
 * body carries the premises ids, and a 200 reply returns RESULT_OK and closes the screen.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.RepairListVo;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class SchoolRepairAcceptPeopleSetActivity extends NormalActivity implements View.OnClickListener {

	private String collegeId;
	private String teamId;

	/**
	 * User id of the chosen acceptor. It stays empty until a member is picked, and submit refuses
	 * to send while it is empty.
	 */
	private String officerId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.school_repair_accept_people_set_layout);
		teamId=getIntent().getStringExtra("teamId");
		collegeId=getIntent().getStringExtra("collegeId");
		// Premises ids sent in the request body; null if the extra is absent.
		ids=(List<String>) getIntent().getSerializableExtra("ids");
		initTitle();
		initViews();
	}

	private void initTitle() {
		ImageButton backImageButton = (ImageButton) findViewById(R.id.title_left_layout);
		TextView tv_title = (TextView) findViewById(R.id.titleTxt);
		backImageButton.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("受理信息设置");
		tv_title.setTextColor(getResources().getColor(R.color.white));
		tv_title.setTextSize(18);
		backImageButton.setOnClickListener(this);
		
		TextView commit_tv=(TextView) findViewById(R.id.commit_tv);
		commit_tv.setText("提交");
		commit_tv.setTextColor(Color.WHITE);
		// The title-bar submit is hidden. Submission goes through submit_tv, which is wired in
		// initViews.
		commit_tv.setVisibility(View.GONE);
		commit_tv.setOnClickListener(this);
	}
	

	private TextView costTv, cost1Tv;

	private TextView commit_tv;
	private List<String> ids;
	
	private int cost;// 0|1
	
	private EditText et_percent;
	private void initViews() {
		findViewById(R.id.rl_address).setOnClickListener(this);
		costTv = (TextView) findViewById(R.id.cost);
		cost1Tv = (TextView) findViewById(R.id.cost1);
		costTv.setOnClickListener(this);
		cost1Tv.setOnClickListener(this);
		// Starts with option 0 selected, so cost and the check-box drawings agree from the start.
		setCheck(0);
		
		commit_tv=(TextView) findViewById(R.id.submit_tv);
		commit_tv.setOnClickListener(this);
		et_percent=(EditText) findViewById(R.id.et_percent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_layout:
			finish();
			break;
		case R.id.rl_address:
			// Opens the team member picker for this team. Only teamId is set on the Team passed as
			// "item", and the result comes back under request code 1301.
			Intent intent = new Intent(context,
					SchoolRepairTeamMemberActivity.class).putExtra("type", 0);
			Bundle bundle = new Bundle();
			Team team=new Team();
			team.setId(teamId);
			bundle.putSerializable("item", team);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1301);
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.submit_tv:
			// The acceptor is checked first; no percentage validation happens until one is picked.
			if (TextUtils.isEmpty(officerId)) {
				showCustomToast("请选择受理人");
				return;
			}
			String percentStr=et_percent.getText().toString();
			// With the paid option, an empty percentage is rejected before parsing. With option 0
			// the text is not required and is not sent.
			if (this.cost==1&&TextUtils.isEmpty(percentStr)) {
				showCustomToast("请输入有偿百分比");
				return;
			}
			// 非数字或超出范围的输入按无效百分比处理
			int percent;
			try {
				percent=Integer.parseInt(percentStr);
			} catch (NumberFormatException e) {
				percent=0;
			}
			// The range check applies only to the paid option. "150" fails here, "abc" or "2.5"
			// parse to 0 through the fallback and also fail, and "50" passes. editPeoples sends
			// the raw text, not the parsed int.
			if (this.cost==1&&!TextUtils.isEmpty(percentStr)&&(percent<1||percent>100)) {
				showCustomToast("请输入正确的百分比(1~100)");
				return;
			}
			
			// Only the premises ids go into the body; every other field travels as a query
			// parameter.
			RepairListVo vo=new RepairListVo();
			vo.setPremisesIds(ids);
			editPeoples(vo,percentStr);
			break;
		case R.id.cost:
			setCheck(0);
			break;
		case R.id.cost1:
			setCheck(1);
			break;
		default:
			break;
		}
	}

	private void editPeoples(RepairListVo vo,String percentStr) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId",
				collegeId);
		params.addQueryStringParameter("teamId",
				teamId);
		params.addQueryStringParameter("officerId",
				officerId);
		params.addQueryStringParameter("costOption",
				cost+"");
		// repairOption is added only for option 1, and it carries the percentage text as typed.
		if (cost==1) {
			params.addQueryStringParameter("repairOption",
					percentStr);
		}
		
		// UTF-8 is a charset that every Java platform supports, so this catch is not expected to
		// run. If it did, the request would still be sent without a body.
		try {
			StringEntity se = new StringEntity(
					JSONBuilder.getBuilder().toJson(vo), "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(se);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT,
				Config.EDIT_REPAIR_ACCEPT_PEOPLE_LIST, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The progress indicator is stopped first, so it closes on every
						// success-path outcome.
						stopProcess();
						String items = responseInfo.result;
						try {
							JSONObject resultJson = new JSONObject(items);
							// getInt throws when code is missing or cannot be read as an int, and
							// the catch reports that as a failure.
							if (resultJson.getInt("code") == 200) {
								showCustomToast("编辑成功");
								// RESULT_OK lets the starting activity know the edit succeeded
								// before this screen closes.
								setResult(RESULT_OK);
								finish();
							} else {
								showCustomToast("编辑失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
							showCustomToast("编辑失败");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("编辑失败");
					}
				});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1302 from the picker counts as a selection. Any other code, or a null
		// officer or user, leaves officerId unchanged.
		if (requestCode == 1301 && resultCode == 1302) {
			TeamOfficer repairTeamOfficer = (TeamOfficer) data
					.getSerializableExtra("item");
			if (repairTeamOfficer!=null&&repairTeamOfficer.getUser() != null) {
				// The display name falls back from the employee name to the nickname, and then to
				// an empty string.
				String name = "";
				if (repairTeamOfficer.getUser().getUserMember() != null
						&& repairTeamOfficer.getUser().getUserMember()
								.getEmployeeBean() != null)
					name = repairTeamOfficer.getUser().getUserMember()
							.getEmployeeBean().getName();
				if (TextUtils.isEmpty(name)) {
					name = repairTeamOfficer.getUser().getNickName();
				}
				if (TextUtils.isEmpty(name)) {
					name = "";
				}
				// officerId comes from the officer's user id, which submit requires before
				// sending.
				officerId=repairTeamOfficer.getUserId();
				setTextMsg(R.id.tv_address, name);
			} 
		}
	}
	
	/**
	 * Stores the option and redraws both check boxes so that exactly one shows as checked for 0 or
	 * 1. Any other value is stored but changes no drawable.
	 */
	public void setCheck(int cost) {
    	this.cost=cost;
        switch (cost) {
            case 0:
            	Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_checked);
            	// setCompoundDrawables uses the drawable's own bounds, so the bounds are set to
            	// its minimum size. Without them the icon would have zero size and would not show.
            	drawable2.setBounds(0, 0,drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
	            costTv.setCompoundDrawables(drawable2,null, null, null);
	            
	            Drawable drawable5 = getResources().getDrawable(R.drawable.check_box_unchecked);
	            drawable5.setBounds(0, 0,drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
	            cost1Tv.setCompoundDrawables(drawable5,null, null, null);
	            break;   
            case 1:
            	Drawable drawable6 = getResources().getDrawable(R.drawable.check_box_checked);
            	drawable6.setBounds(0, 0,drawable6.getMinimumWidth(), drawable6.getMinimumHeight());
	            cost1Tv.setCompoundDrawables(drawable6,null, null, null);
	            
	            Drawable drawable7 = getResources().getDrawable(R.drawable.check_box_unchecked);
	            drawable7.setBounds(0, 0,drawable7.getMinimumWidth(), drawable7.getMinimumHeight());
	            costTv.setCompoundDrawables(drawable7,null, null, null);	            
	            break;   
        }
    }
}
