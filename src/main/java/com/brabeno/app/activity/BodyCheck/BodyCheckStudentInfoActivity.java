/*
 * Shows one person's physical-exam booking, which arrives as the serializable extra pStudent, and
 * lets an operator start or undo that person's exam check-in. onCreate reads the two permissions
 * before initViews, because initViews chooses which buttons and labels appear from those
 * permissions and from the booking status. onResume asks the server whether an abnormal notice has
 * already been sent and restyles that link to match. All clicks come through onViewClicked, which
 * asks for confirmation in a dialog and then calls startBodyCheck or cancelBodyCheck. Both of
 * those post the same four query parameters, then either show a success dialog that closes the
 * screen or show the server's message.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 详情页面
 */
public class BodyCheckStudentInfoActivity extends NormalActivity {
	
	@Bind(R.id.tv_title)
    TextView tvTitle;
	@Bind(R.id.name)
    TextView name;
	@Bind(R.id.sex)
    TextView sex;
	@Bind(R.id.phone_no)
    TextView phoneNo;
	/**
	 * The label before studentNo; initViews changes it to a staff-number label when the type is
	 * "1".
	 */
	@Bind(R.id.tv_number_title)
    TextView tvNumberTitle;
	@Bind(R.id.student_no)
    TextView studentNo;
	@Bind(R.id.user_head)
    ImageView userHead;
	@Bind(R.id.id_card)
    TextView idCard;
	@Bind(R.id.tv_dep_title)
    TextView tvDepTitle;
	@Bind(R.id.faculty)
    TextView faculty;
	@Bind(R.id.major)
    TextView major;
	@Bind(R.id.class_grade)
    TextView classGrade;
	@Bind(R.id.ll_major)
    LinearLayout majorLayout;	//专业家长
	@Bind(R.id.ll_grade_class)
    LinearLayout gradeClassLayout;	//年级班级家长
	@Bind(R.id.item_name)
    TextView itemName;
	@Bind(R.id.order_check_time)
    TextView orderCheckTime;
	@Bind(R.id.check_place)
    TextView checkPlace;
	@Bind(R.id.childLayout)
    LinearLayout childLayout;
	@Bind(R.id.scrollview)
    ScrollView scrollview;
	@Bind(R.id.num_plate)
    TextView numPlate;
	@Bind(R.id.current_num)
    TextView currentNum;
	@Bind(R.id.operator_name)
    TextView operatorName;
	@Bind(R.id.examed_time)
    TextView examedTime;
	@Bind(R.id.oper_btn)
    TextView operBtn;
	@Bind(R.id.cancel_oper_btn)
    TextView cancelOperBtn;
	@Bind(R.id.report_btn)
    TextView reportBtn;
	@Bind(R.id.send_time)
    TextView sendTime;
	@Bind(R.id.send_operator_name)
    TextView sendOperatorName;
	@Bind(R.id.abnormal_infolay)
    LinearLayout abnormalInfolay;
	@Bind(R.id.abnormal_notice)
    TextView abnormalNotice;
	
	/**
	 * The booking read from the intent. onCreate closes the screen when it is missing, and every
	 * later method reads it directly.
	 */
	private Physicalstu pStu = null;
	/**
	 * Checked in onViewClicked before an exam is started or undone.
	 */
	private boolean isTiJianXiaoHao = false;//体检签到权限
	/**
	 * Controls both whether initViews shows abnormalNotice and whether onResume sends the status
	 * query.
	 */
	private boolean isYiChangTongZhi = false;//异常通知权限

	/**
	 * Only checkIfSendAbnormal assigns this, from the server reply; it then chooses the style of
	 * the link.
	 */
	private boolean ifSendAbnormal = false;   // false为未发送， true为已发送
	
	/**
	 * setContentView has to come before initViews, because ButterKnife.bind there looks views up
	 * in the inflated layout. A missing extra shows a toast and closes the screen without binding
	 * anything.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_student_info);
        pStu = (Physicalstu) getIntent().getSerializableExtra("pStudent");
        if(pStu != null){
        	// 权限需在初始化视图前获取，视图根据权限显示
        	getPermission();
        	initViews();
        }else{
        	showCustomToast("参数传递错误");
        	finish();
        }
	}
		
	/**
	 * Runs after onCreate and again each time the screen comes back, for example after
	 * SendAbnormalInfoActivity closes, so the link reflects a notice that was just sent.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (isYiChangTongZhi && pStu.getStatus()==1) {   // status为1时表示已签到，只有已签到时调用
			checkIfSendAbnormal();
		}
	}
	
	/**
	 * The results are stored in the flags once and are not read again, so a change of permission
	 * only shows after the screen is reopened.
	 */
	private void getPermission(){
		isTiJianXiaoHao = judgePermission(ResourceId.PHYSICAL_ELIMINATION_OPERATE);
		isYiChangTongZhi = judgePermission(ResourceId.PHYSICAL_ABNORMAL_OPERATE);
	}

	/**
	 * Fills every label from pStu and picks which controls are visible by status. Status 1 means
	 * checked in and shows undo, report and, with permission, the abnormal notice. Any other
	 * status shows the start button and the queue state.
	 */
	private void initViews(){
		ButterKnife.bind(this);

		String imgUrl = pStu.getImageUrl();
		// A null or empty url falls back to a local placeholder drawable.
		if(!TextUtils.isEmpty(imgUrl)){
			ImageLoader.getInstance().displayImage(imgUrl, userHead, App.getPortraitImageLoaderDisplayOpition());
		}else{
			userHead.setImageResource(R.drawable.home_button_info_normal);
		}
		name.setText(pStu.getName());
		// Sex code 1 shows female; every other value, including 0, shows male.
		if(pStu.getSex()==1){
			sex.setText("女");
		}else{
			sex.setText("男");
		}
		// The phone number is drawn as blue underlined HTML so that it reads as a link; a tap is
		// handled in onViewClicked.
		phoneNo.setText(Html.fromHtml("<font color=#5599e5 ><u>" + pStu.getPhone() + "</u></font>"));
		// Type "1" renames the number and department labels and hides the major and grade/class
		// rows; other types keep the labels from the layout.
		if(pStu.getType().equals("1")){
			tvNumberTitle.setText("工　号:");
			tvDepTitle.setText("所属机构:");
			majorLayout.setVisibility(View.GONE);
			gradeClassLayout.setVisibility(View.GONE);
		}
		studentNo.setText(pStu.getSchoolNum());
		idCard.setText(pStu.getIdCard());
		faculty.setText(pStu.getCampus());
		major.setText(pStu.getMajor());
		classGrade.setText(pStu.getClasses());
		itemName.setText(pStu.getExamName());
		String startTimeStr = pStu.getStartTime();
		String endTimeStr = pStu.getEndTime();
		
		// Times are cut to their first five characters, so "08:30:00" becomes "08:30"; strings of
		// five characters or fewer are kept as they are.
		if(startTimeStr.length() > 5){
			startTimeStr = startTimeStr.substring(0, 5);
		}
		if(endTimeStr.length() > 5){
			endTimeStr = endTimeStr.substring(0, 5);
		}
		orderCheckTime.setText(pStu.getDate() + "　" + startTimeStr + " - " + endTimeStr);
		checkPlace.setText(pStu.getLocation());
		if(pStu.getStatus()==1){
			numPlate.setText("预约号:" + pStu.getNumPlate());
			currentNum.setText("");
			examedTime.setText("销号时间:" + pStu.getExamedTime());
			operatorName.setText("操作人:" + pStu.getOperatorName());
			cancelOperBtn.setVisibility(View.VISIBLE);
			reportBtn.setVisibility(View.VISIBLE);
			if (isYiChangTongZhi) {   // 有异常通知权限时显示异常通知
				abnormalNotice.setVisibility(View.VISIBLE);
			}
		}else{
			abnormalNotice.setVisibility(View.GONE);   //未签到时不显示异常通知
			numPlate.setText("预约号:" + pStu.getNumPlate());
			operatorName.setText("");
			examedTime.setText("");
			operBtn.setVisibility(View.VISIBLE);
			// For a booking not checked in, projectStatus 0 shows no current number and 2 shows
			// ended and hides the start button. Any other value shows the number now being served.
			if(pStu.getProjectStatus()==0){		//未开始，不显示当前号
				currentNum.setText("");
			}else if (pStu.getProjectStatus() == 2) { //结束了
				currentNum.setText("已结束");
				operBtn.setVisibility(View.GONE);
			}else{
				// Status 2 adds the passed marker, so current number 12 is shown with the passed
				// suffix after it.
				if(pStu.getStatus()==2){//已过号
					currentNum.setText("正在体检号:" + pStu.getCurNum() + " (已过号)");
				}else{
					currentNum.setText("正在体检号:" + pStu.getCurNum());
				}
			}
		}
	}
	
	/**
	 * The ids here match the six listeners the binder installs. Each case reads pStu at the moment
	 * of the click.
	 */
	@OnClick({R.id.phone_no, R.id.user_head, R.id.oper_btn, R.id.cancel_oper_btn,R.id.report_btn,R.id.abnormal_notice})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.phone_no:		//拨打电话
			CustomDialog(context,"提示", "是否立即呼叫" + pStu.getName() + "？",0);
			okButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call itself.
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + pStu.getPhone()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
			break;
		case R.id.user_head:		//显示图片
			// The large-image url is passed as a Uri extra named photo to the full-size viewer.
			Uri uri = Uri.parse(pStu.getLargeImageUrl());
			Intent intent = new Intent(context, PhotoActivity.class);
			intent.putExtra("photo", uri);
			startActivity(intent);
			break;
		case R.id.oper_btn:		//确认开始体检
			// All three confirmations end in the same startBodyCheck call and differ only in their
			// warning: a passed number (status 2), jumping the queue (numBeforeMine greater than
			// 0), or a normal turn.
			if(isTiJianXiaoHao){
				if(pStu.getStatus()==2){//过号
					CustomDialog(context,"过号提示", "当前用户已过号，是否确认进行销号体检？",0);
					okButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							startBodyCheck(pStu.getUserId(), pStu.getProjectExamId());
							dialog.dismiss();
						}
					});
				}else{
					if(pStu.getNumBeforeMine()>0){//未到号
						// The expected next number is curNum + 1; with curNum 7 the dialog names
						// 8, even when this booking holds 10.
						CustomDialog(context,"未到号提示", "当前用户预约号 " + pStu.getNumPlate() + " ，插队体检，下一个号应为 " + (pStu.getCurNum()+1) + " ，是否确认销号体检？",0);
						okButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								startBodyCheck(pStu.getUserId(), pStu.getProjectExamId());
								dialog.dismiss();
							}
						});
					}else{//正常签到
						CustomDialog(context,"请确认", "确定开始 (" + pStu.getNumPlate() + "号  " + pStu.getName() + ") 的体检吗？",0);
						okButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								startBodyCheck(pStu.getUserId(), pStu.getProjectExamId());
								dialog.dismiss();
							}
						});
					}
				}
			}else{
				showCustomToast("对不起，您没有此权限");
			}
			break;
		case R.id.cancel_oper_btn:		//确认取消体检
			if(isTiJianXiaoHao){
				CustomDialog(context,"撤销确认", "撤销体检后，该人员状态将变为【未体检】，是否确认撤销？",0);
				okButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						cancelBodyCheck(pStu.getUserId(), pStu.getProjectExamId());
						dialog.dismiss();
					}
				});
			}else{
				showCustomToast("对不起，您没有此权限");
			}
			break;
		case R.id.report_btn:		//查看体检报告  给出提示
			// No report is fetched; the button only shows a fixed notice with no confirm action.
			SimpleDialog(context, "提示", "体检中心暂未返回该人员的体检报告！", null);
			break;
		case R.id.abnormal_notice:  // 体检异常通知
			// The whole booking is passed along. Coming back here runs onResume, which queries the
			// notice state again.
			Intent intent1 = new Intent(context,SendAbnormalInfoActivity.class);
			intent1.putExtra("pStu", pStu);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 开始体检
	 */
	private void startBodyCheck(String userId,String projectExamId){
		
		// Progress is shown first, and each path of the callback calls stopProcess, including a
		// parse failure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// tokenId and scannerId come from the logged-in operator; userId and projectExamId
		// identify the booking.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("scannerId", AppConstants.TOKENINFO.getUserId()); 
		params.addQueryStringParameter("projectExamId", projectExamId);
		
		// The parameters travel as a query string even though the method is POST.
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.BODYCHECK_START_CHECK, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					// Progress stops only after the JSON parses; if parsing throws, the catch
					// block stops it instead.
					stopProcess();
					// Only code 200 counts as success, and its dialog button closes this screen.
					// Any other code shows the server message, or an empty text when none is
					// given.
					if (jo.getInt("code") == 200) {
						SimpleDialog(context, "开始体检成功","",new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						});
					}else{
						SimpleDialog(context, "提示", jo.optString("message"), null);
					}
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure leaves the screen open so the operator can try again.
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}
	
	/**
	 * 撤销体检
	 */
	private void cancelBodyCheck(String userId,String projectExamId){
		
		// The flow and parameters are the same as in startBodyCheck; only the endpoint differs.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("scannerId", AppConstants.TOKENINFO.getUserId()); 
		params.addQueryStringParameter("projectExamId", projectExamId);
		
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.BODYCHECK_CANCEL_CHECK, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					stopProcess();
					if (jo.getInt("code") == 200) {
						SimpleDialog(context, "撤销体检成功","",new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						});
					}else{
						SimpleDialog(context, "提示", jo.optString("message"), null);
					}
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}
	
	/**
	 * 检查是否已发送异常通知
	 */
	private void checkIfSendAbnormal(){
		// No progress indicator is shown, so this query runs quietly while the screen stays
		// usable.
		HttpUtils httputils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", pStu.getUserId());
		// collegeId is read from a static field of BodyCheckMainActivity, so it holds whatever
		// that screen last stored.
		params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
		params.addQueryStringParameter("physicalExamId", pStu.getPhysicalExamId());
		
		// The callback is typed Object, so the result is turned into text with toString before it
		// is parsed.
		httputils.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_CHECK_IF_SEND_ABNORMAL_INFO, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String json = responseInfo.result.toString();
				try {
					JSONObject ob = new JSONObject(json);
					// A code other than 200 leaves the link text unchanged. A body of true turns
					// the link grey with a sent suffix, and false keeps it blue.
					if (ob.optInt("code")==200) {
						ifSendAbnormal = ob.optBoolean("body");
						if (ifSendAbnormal) {   // true为已经发送异常通知
							abnormalNotice.setText(Html.fromHtml("<font color=#666666><u>体检异常通知(已发送)</u></font>"));
						}else{
							abnormalNotice.setText(Html.fromHtml("<font color=#5599e5><u>体检异常通知</u></font>"));							
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
			// Failures are ignored, so the link keeps the text it had before.
			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
		
	}
	

	
}
