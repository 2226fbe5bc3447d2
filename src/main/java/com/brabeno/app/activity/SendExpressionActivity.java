/*
 * Composes and posts a love-wall entry: a recipient name, text of up to 1000 characters, anonymity
 * and comment switches, and optional notice to the recipient by mail address, by an in-app user,
 * or both. onCheckedChanged mirrors the toggles into boolean fields, and onActivityResult stores
 * the user picked on the people-search screen. onClick checks the input in a fixed order and calls
 * sendExpression, which sends the entry as a JSON POST. The server's code then leads to a toast, a
 * "continue?" dialog, or publishFinish. The send button is disabled during an attempt and enabled
 * again whenever the attempt ends without leaving the screen.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.ExpressionWall;
import com.brabeno.app.model.UserLookVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 *  发布-表白
 *
 */
public class SendExpressionActivity extends NormalActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	/*列表刷新广播*/
	public static final String UPDATE_EXPRESSION_WALL_LIST = "com.ydt.app.update.expressionwall";

	/**
	 * Request code for the people-search screen; onActivityResult accepts a picked user only when
	 * this value comes back.
	 */
	public static int PICK_USER_FROM_FIND_PEOPLE_FOR_LOVE_WALL = 100;
	
	private Context mContext;

	private EditText receiverName;
	private EditText expressContent;
	private TextView tv_wordCount;
	private ToggleButton allowCommentToggleButton;
	private ToggleButton isNotifySwitch,isAnonyToggleButton;
	private RelativeLayout emailNotifyLayout,innerNotifyLayout;
	private CheckBox mailNotifyCheckBox,innerNotifyCheckBox;
	private CircleImageView notifyPhoto;
	
	/*找人界面*/
	private ImageButton toFindPeopleButton;

	private EditText mailNotifyAddress;
	private Button sendExpressionButton;
	/**
	 * Holds the mail address only after onClick has checked it, and is emptied again when mail
	 * notice or the master notify switch is turned off.
	 */
	private String qqMailAddress="";
	/**
	 * Id of the user picked for in-app notice; it is "" until onActivityResult fills it and is
	 * reset to "" whenever in-app notice is switched off.
	 */
	private String notifyUserId = "";
	private String reveiverUserName = "";
	private String expressionContent = "";

	/**
	 * These flags follow the toggles through onCheckedChanged; comments are allowed unless the
	 * user switches them off.
	 */
	private boolean isNotify =false;
	private boolean isMailNotify = false;
	private boolean isInnerNotify = false;
	private boolean isAnony = false;
	private boolean isAllowComment = true;
	private boolean fastPublish = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_expression_activity_layout);

		mContext = this;

		initTitle();
		initViews();

		// Read only after a successful post, when publishFinish uses it to choose between asking
		// about the list and closing at once.
		fastPublish = getIntent().getBooleanExtra("fastpublish", false);
	}

	private void initTitle() {
		ImageButton backImageButton = (ImageButton) findViewById(R.id.left_button);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
		backImageButton.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("我要表白");
		titleText.setTextColor(getResources().getColor(R.color.white));
		titleText.setTextSize(18);
		// The back button is handled by the left_button case in onClick, which closes the screen.
		backImageButton.setOnClickListener(this);
		
		ImageButton rightImageButton = (ImageButton) findViewById(R.id.right_button);
		rightImageButton.setBackgroundResource(R.drawable.more_user_info);
		// The right button stays hidden; it has no case in onClick, so a click would reach default
		// and do nothing.
		rightImageButton.setVisibility(View.GONE);
		rightImageButton.setOnClickListener(this);
		
	}

	private void initViews() {
		receiverName = (EditText) findViewById(R.id.reveiver_name);
		tv_wordCount = (TextView) findViewById(R.id.wordcount);
		expressContent = (EditText) findViewById(R.id.expression_content);
		expressContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Counts UTF-16 characters, so 1001 characters shows "(1001/1000)" in red; the
				// counter only warns, and onClick is what blocks the post.
				int wordCount = s.toString().length();
				if (wordCount>1000) {
					tv_wordCount.setTextColor(Color.RED);
				}else{
					tv_wordCount.setTextColor(Color.BLACK);
				}
				tv_wordCount.setText("("+wordCount+"/1000)");
			}
		});


		isNotifySwitch = (ToggleButton) findViewById(R.id.is_notify_switch);
		isNotifySwitch.setOnCheckedChangeListener(this);
		emailNotifyLayout = (RelativeLayout) findViewById(R.id.email_notify_layout);
		mailNotifyCheckBox = (CheckBox) findViewById(R.id.mail_notify_checkbox);
		mailNotifyCheckBox.setOnCheckedChangeListener(this);
		mailNotifyAddress = (EditText) findViewById(R.id.notify_mail_address);
		innerNotifyCheckBox = (CheckBox) findViewById(R.id.inner_msg_notify_checkbox);
		innerNotifyCheckBox.setOnCheckedChangeListener(this);
		innerNotifyLayout = (RelativeLayout) findViewById(R.id.inner_msg_notify_layout);

		notifyPhoto = (CircleImageView) findViewById(R.id.notify_pepole_photo);
		
		// No listener is set here; onCheckedChanged attaches one only while in-app notice is
		// checked, so the search screen opens only in that state.
		toFindPeopleButton = (ImageButton) findViewById(R.id.to_find_people_button);
		
		isAnonyToggleButton = (ToggleButton) findViewById(R.id.is_anony_switch);
		isAnonyToggleButton.setOnCheckedChangeListener(this);
		allowCommentToggleButton = (ToggleButton) findViewById(R.id.allow_comment);
		allowCommentToggleButton.setOnCheckedChangeListener(this);
		
		sendExpressionButton = (Button) findViewById(R.id.send_expression_button);
		sendExpressionButton.setOnClickListener(this);
	}

	/**
	 * The mail layout is hidden in both branches; turning notify on shows only the in-app layout.
	 */
	private void isShowNotifyLayout(boolean isShow) {
		if (isShow) {
			emailNotifyLayout.setVisibility(View.GONE);
			innerNotifyLayout.setVisibility(View.VISIBLE);
		}else {
			emailNotifyLayout.setVisibility(View.GONE);
			innerNotifyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the search screen flagged with "fromexpression", passing any typed recipient
			// name as "content" so the search starts from it.
			case R.id.to_find_people_button:
				Intent intent = new Intent(SendExpressionActivity.this, FindingPeopleContentSearchActivity.class);
				intent.putExtra("fromexpression", true);
				String toUserName = receiverName.getText().toString();
				if (!toUserName.isEmpty()) {
					intent.putExtra("content", toUserName);
				}
				startActivityForResult(intent,PICK_USER_FROM_FIND_PEOPLE_FOR_LOVE_WALL);
				break;
			case R.id.send_expression_button:
                // Drops a quick second tap so one post is not sent twice.
                if (UIUtil.isFastDoubleClick()){
                    return;
                }
				// The button is disabled before validation, so every early return below has to
				// enable it again.
				sendExpressionButton.setEnabled(false);
				// A null or empty user id counts as logged out, and the user is sent to the login
				// screen.
				if (AppConstants.USERINFO.getId() == null || "".equals(AppConstants.USERINFO.getId())) {
					ToastUtil.showL(mContext, "请先登录");
					startActivity(new Intent(this, LoginActivity.class));
					sendExpressionButton.setEnabled(true);
					return;
				}
				
	            // These checks run only while the master switch is on: mail needs a non-empty
	            // address, in-app needs a picked user, and at least one method must be checked;
	            // for example, switch on with both boxes off ends at the third toast.
	            if (isNotify) { //是否需要通知对方
					
					if (isMailNotify) { //是否邮件通知对方
						String responseMailAddress = mailNotifyAddress.getText().toString();
						if (responseMailAddress == null || "".equals(responseMailAddress)) {
							ToastUtil.showS(mContext, "请输入要通知的QQ邮箱");
							sendExpressionButton.setEnabled(true);
							return;
						}else {
							qqMailAddress = responseMailAddress;
						}
						
					}
					
					if (isInnerNotify) {//是否应用内通知对方
						 if (notifyUserId == null ||notifyUserId.equals("")) {
							ToastUtil.showS(mContext, "请选择要通知的人员");
							sendExpressionButton.setEnabled(true);
							return;
						 }
					}
					
					if (!isMailNotify && !isInnerNotify) {
						 ToastUtil.showS(mContext, "您选择了通知对方，请至少选择一种通知方式");
						 sendExpressionButton.setEnabled(true);
						 return;
					}
				}
	            
	            // Both values are read fresh here so the later checks and the request use the
	            // current text.
	            reveiverUserName = receiverName.getText().toString();
	            expressionContent = expressContent.getText().toString();
				if (reveiverUserName == null || "".equals(reveiverUserName)) {
					ToastUtil.showS(mContext, "请输入表白对象的名字");
					sendExpressionButton.setEnabled(true);
					return;
				}
				
				if (expressionContent == null || "".equals(expressionContent)) {
					ToastUtil.showS(mContext, "请输入表白内容");
					sendExpressionButton.setEnabled(true);
					return;
				}
				
				// The excess is computed from the field; for example, a 35-character name gives
				// "exceeded by 5".
				if (!TextUtils.isEmpty(reveiverUserName) && reveiverUserName.length() > 30) {
            		showCustomToast("名字长度最多30字哦^_^，您已超出" + (receiverName.getText().toString().length() - 30) + "字~");
					sendExpressionButton.setEnabled(true);
            		return;
            	}
            	// Same rule as the name, with a limit of 1000: 1003 characters reports 3 too many.
            	if (!TextUtils.isEmpty(expressionContent) && expressionContent.length() > 1000) {
            		showCustomToast("表白内容长度最多1000字哦^_^，您已超出" + (expressContent.getText().toString().length() - 1000) + "字~");
					sendExpressionButton.setEnabled(true);
            		return;
            	}
				
				// When notify is off, sendExpression ignores the address and user id, so any stale
				// values in them are not sent.
				sendExpression(reveiverUserName,expressionContent,isNotify,qqMailAddress,notifyUserId,isAnony);
				
				break;
			case R.id.left_button:
				finish();
				break;

			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply to this request is used; a missing "user" extra keeps any earlier
		// selection.
		if (requestCode == PICK_USER_FROM_FIND_PEOPLE_FOR_LOVE_WALL && resultCode == RESULT_OK) {
			UserLookVo userLookVo = (UserLookVo) data.getSerializableExtra("user");
			if (userLookVo != null) {
				notifyUserId = userLookVo.getUserId();
				// The picked user's portrait is shown as confirmation that a notice target is set.
				ImageLoader.getInstance().displayImage(userLookVo.getImageUrl(), notifyPhoto,  App.getPortraitImageLoaderDisplayOpition());
				notifyPhoto.setVisibility(View.VISIBLE);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.allow_comment:
				isAllowComment = isChecked;
				break;
			case R.id.inner_msg_notify_checkbox://应用内通知对方
				isInnerNotify = isChecked;
				// Unchecking removes the search button's listener and drops the picked user, so a
				// stale id cannot be sent.
				if (isInnerNotify) {
					toFindPeopleButton.setOnClickListener(this);
				}else {
					toFindPeopleButton.setOnClickListener(null);
					notifyUserId = "";
					notifyPhoto.setVisibility(View.GONE);
				}
	
				break;
			case R.id.is_anony_switch:
				isAnony = isChecked;
				break;
			case R.id.is_notify_switch:
				isNotify = isChecked;
				// Turning the master switch off clears both methods; setChecked(false) on a box
				// that was checked runs this method again for that box, which also clears its own
				// state.
				if (isNotify) {
					isShowNotifyLayout(true);
				}else {
					isShowNotifyLayout(false);
					mailNotifyCheckBox.setChecked(false);
					isMailNotify = false;
					qqMailAddress = "";
					mailNotifyAddress.setClickable(false);
					
					innerNotifyCheckBox.setChecked(false);
					isInnerNotify = false;
					toFindPeopleButton.setClickable(false);
					notifyUserId = "";
					notifyPhoto.setVisibility(View.GONE);
				}
				break;
			case R.id.mail_notify_checkbox://邮件通知对方
				isMailNotify = isChecked;
				// The address field can be edited only while mail notice is checked, and
				// unchecking empties it.
				if (isMailNotify) {
					mailNotifyAddress.setEnabled(true);
				}else{
					mailNotifyAddress.setEnabled(false);
					mailNotifyAddress.setText("");
					qqMailAddress = "";
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 发布告白墙
	 * @param receivedName
	 * @param text
	 * @param isNotify
	 * @param email
	 * @param userId
	 * @param isAnon
	 */
	private void sendExpression(String receivedName,String text,boolean isNotify,
							    String email,String userId, boolean isAnon) {
		// The progress indicator started here is stopped in both onSuccess and onFailure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// The session token goes in the query string, while the entry itself goes in the body.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		ExpressionWall expressionWall = new ExpressionWall();
		expressionWall.setReceivedName(receivedName);
		expressionWall.setSentUserId(AppConstants.USERINFO.getId());
		expressionWall.setText(text);
		// isNotify is sent as 1 or 0; email and user id are attached only when notify is on and
		// they are non-empty, so a mail-only notice carries no receiver user id.
		if (isNotify) {
			expressionWall.setIsNotify(1);
			if (email !=null && !"".equals(email)) {
				expressionWall.setReceivedEmail(email);
			}
			if (userId != null && !"".equals(userId)) {
				expressionWall.setReceivedUserId(userId);
			}
		}else {
			expressionWall.setIsNotify(0);
		}
		
		// The anonymity and comment flags are also sent as 1 for true and 0 for false.
		if (isAnon) {
			expressionWall.setIsAnon(1);
		}else {
			expressionWall.setIsAnon(0);
		}
		
		if (isAllowComment) {//允许评论 1是  0否
			expressionWall.setAllowComment(1);
		}else {
			expressionWall.setAllowComment(0);
		}
		
		try {
			// The entry is serialized by JSONBuilder and sent as a UTF-8 body with an
			// application/json content type.
			String str  = JSONBuilder.getBuilder().toJson(expressionWall);
			StringEntity stringEntity = new StringEntity(str, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			sendExpressionButton.setEnabled(true);
		}

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.SEND_EXPRESSION_WALL,
						params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								stopProcess();
								try {
									// The reply must be JSON with an integer "code"; a parse
									// failure or a missing code lands in the catch block with the
									// generic error toast.
									JSONObject jsonObject = new JSONObject(responseInfo.result);
									int code = jsonObject.getInt("code");
									// Each known error code shows its own toast and enables the
									// button again; 10202 also opens the login screen.
									if (code == 401) {
										//没有操作权限
										ToastUtil.showS(mContext, "没有操作权限");
										sendExpressionButton.setEnabled(true);
										return;
									}else if (code == 403) {
										//访问被禁止
										ToastUtil.showS(mContext, "访问被禁止");
										sendExpressionButton.setEnabled(true);
										return;
									}else if (code == 404) {
										//没有找到
										ToastUtil.showS(mContext, "没有找到");
										sendExpressionButton.setEnabled(true);
										return;
									}else if (code == 9001) {
										//其他异常
										ToastUtil.showS(mContext, "其他异常");
										sendExpressionButton.setEnabled(true);
										return;
									}else if (code == 10202) {
										//用户未登录
										ToastUtil.showL(mContext, "请先登录");
										startActivity(new Intent(SendExpressionActivity.this,LoginActivity.class));
										sendExpressionButton.setEnabled(true);
										return;
									}else if (code == 200) {
                                        // On code 200, the user chooses: "continue" closes the
                                        // dialog and clears only the recipient name, leaving the
                                        // text and switches for another post, while "cancel" goes
                                        // to publishFinish.
                                        CustomDialog(context, "发布成功", "是否要继续发布？", 0);
                                        okButton.setText("继续");
                                        okButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                reveiverUserName = "";
                                                receiverName.setText(reveiverUserName);
                                            }
                                        });
                                        cancelButton.setText("取消");
                                        cancelButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                publishFinish();
                                            }
                                        });
										sendExpressionButton.setEnabled(true);
									}else {
										ToastUtil.showS(mContext, "发布失败，请重试");
										sendExpressionButton.setEnabled(true);
									}
								} catch (Exception e) {
									ToastUtil.showS(mContext, "未知错误，请联系管理员");
									e.printStackTrace();
									sendExpressionButton.setEnabled(true);
								}
							}

							@Override
							public void onFailure(HttpException e, String s) {
								stopProcess();
								sendExpressionButton.setEnabled(true);
								ToastUtil.showS(mContext, "发布失败，请重试");
							}
						});
	}

    private void publishFinish() {
        // The user is asked about viewing the list if the post was a fast publish or their college
        // differs from indexCollegeId; otherwise the list-refresh broadcast is sent and the screen
        // closes.
        if (fastPublish || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
            CustomDialog(context, "确认", "是否前往列表查看？", 0);
            okButton.setText("立即查看");
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // If the colleges differ, indexCollegeId is set to the user's college and a
                    // change broadcast is sent before the list opens, so the list shows the
                    // college where the post went.
                    if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
                        AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
                        Intent intent1 = new Intent();
                        intent1.setAction("action_demo_changecollege");
                        sendBroadcast(intent1);
                    }
                    // 跳转到列表页面查看
                    Intent intent = new Intent(context, ExpressionWallListActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            cancelButton.setText("不用了");
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // 广播发布表白成功消息、以便更新告白墙最新页表白数据
                    Intent intent = new Intent();
                    intent.setAction(UPDATE_EXPRESSION_WALL_LIST);
                    sendBroadcast(intent);
                    finish();
                }
            });
        }else {
            Intent intent = new Intent();
            intent.setAction(UPDATE_EXPRESSION_WALL_LIST);
            sendBroadcast(intent);
            finish();
        }
    }
}
