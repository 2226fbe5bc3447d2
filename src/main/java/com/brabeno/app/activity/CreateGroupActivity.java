/*
 * Lets the user create a group by filling in a form with a name, an optional group type, a photo,
 * a description and invitees, then submitting it in two network steps. onCreate reads the "type"
 * extra and asks the server whether strangers may be invited, which decides the invite menu shown
 * later. Picking a photo chains the media picker (request 200) into PortraitActivity (request
 * 300), whose returned bytes become the bitmap. Submitting validates the form, starts a location
 * request and uploads the photo; only after the upload succeeds does upLoadOthers post the group
 * JSON with the returned image ids, location and invitees.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.GroupVo;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Doubles as its own click listener and location listener; the location listener is registered on
 * App in onCreate and fills latitude and longitude.
 */
public class CreateGroupActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener{

	/**
	 * Action of the broadcast sent after the group is created.
	 */
	public static String UPDATE_GROUP = "com.ydt.app.update.group";
	
	/**
	 * Set from the "type" intent extra. Only 0 shows the group-type row and requires a chosen
	 * group type, and the value is sent unchanged as the group's type.
	 */
	private int type = -1;
	
	private Context mContext;
	private ImageButton addMemberButton, setGroupProfileButton;
	private CircleImageView groupProfile;
	private EditText groupNameEdit, groupDesEdit;
	private TextView groupTypeSpinner, groupMemberCountText;
	private ImageButton groupTypeButton;
	private ScrollView scrollView;
	private LinearLayout scrollChild;
    private TextView rightText;
	private Group group;
	private Bitmap bitmap;
	private ProgressDialog progressDialog;
	/**
	 * Image ids from the upload response; upLoadOthers copies them into the group as its small and
	 * large image URLs.
	 */
	private String smallId;
	private String largeId;
	/**
	 * Stay 0.0 unless a location fix reaches getLocation before upLoadOthers reads them.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Comma-separated invitee ids, rebuilt in onActivityResult as friend ids followed by stranger
	 * ids, for example "1,2,7". Empty means no invitees.
	 */
	private String inviteIds = "";
	/**
	 * False until the permission request returns true; while false, the add-member buttons go
	 * straight to the friend picker.
	 */
	private boolean isAddStrangerPermission = false;

	private String groupName;
	private String groupDes;
	/**
	 * Each picker's result is kept separately, so picking strangers does not erase the friends
	 * already picked, and the reverse.
	 */
	private String friendInviteIds = "";
	private String strangerInviteIds = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_group_layout);
		mContext = this;
		// -1 means the extra was missing, which shows an error toast and finishes the activity.
		type = getIntent().getIntExtra("type", -1);
		if (type == -1) {
			ToastUtil.showS(mContext, "参数传递错误，请返回重试");
			finish();
		}
		// Asynchronous: tapping add-member before the reply arrives takes the friends-only path.
		isAddStrangerPermission();
		initTitle();
	    initViews();
		App.getInstance().setYDTLocationListener(CreateGroupActivity.this);
	}

	private void initTitle() {
		ImageButton back = (ImageButton) findViewById(R.id.left_menu);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("创建圈子");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);

		back.setOnClickListener(this);
		rightText = (TextView) findViewById(R.id.right_text);
		rightText.setText("提交");
		rightText.setTextColor(getResources().getColor(R.color.white));
		rightText.setTextSize(14);
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
	}

	/**
	 * 判断是否允许添加陌生人.
	 */
	private void isAddStrangerPermission() {
		// GET with the user and token ids. A "body" field in the reply, read as a boolean, sets
		// the stranger flag; a reply without it, a parse error or a network failure leaves the
		// flag as it was.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils _httpUtils = HttpTools.getHttpUtils();
		_httpUtils.send(
				HttpRequest.HttpMethod.GET,
				Config.IS_ADD_STRANGER_PERMISSION,
				params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						try {
							JSONObject object = new JSONObject(json);
							if(object.has("body")) {
								isAddStrangerPermission = object.getBoolean("body");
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

	private void initViews() {
		groupNameEdit = (EditText) findViewById(R.id.group_name_edit);
		groupNameEdit.setOnClickListener(this);
		RelativeLayout groupTypeLayout = (RelativeLayout) findViewById(R.id.group_type_layout);
		View groupTypeDivider = findViewById(R.id.group_type_divider);
		// Any type other than 0 hides the group-type row and its divider, matching the submit
		// check that requires a group type only when type is 0.
		if(type != 0){
			groupTypeLayout.setVisibility(View.GONE);
			groupTypeDivider.setVisibility(View.GONE);
		}
		groupTypeSpinner = (TextView) findViewById(R.id.group_type_spinner);
		groupTypeSpinner.setOnClickListener(this);
		groupTypeButton = (ImageButton) findViewById(R.id.group_type_button);
		groupTypeButton.setOnClickListener(this);
		groupMemberCountText = (TextView) findViewById(R.id.add_member_number);
		addMemberButton = (ImageButton) findViewById(R.id.add_member_button);
		addMemberButton.setOnClickListener(this);
		groupMemberCountText.setOnClickListener(this);
		groupProfile = (CircleImageView) findViewById(R.id.circle_group_profile);
		setGroupProfileButton = (ImageButton) findViewById(R.id.set_group_profile_button);
		groupProfile.setOnClickListener(this);
		setGroupProfileButton.setOnClickListener(this);
		groupDesEdit = (EditText)findViewById(R.id.group_des_edit);
		groupDesEdit.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		scrollChild = (LinearLayout) findViewById(R.id.scroll_child);
    }

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.add_member_number:
		case R.id.add_member_button:
			// With stranger invites allowed, an action sheet offers friends (position 0) or
			// strangers (position 1); both pickers use request code 100 and are told which ids are
			// already selected.
			if (isAddStrangerPermission) {
				String[] members = new String[]{"添加圈友","添加陌生人"};
				AlertView alertView = new AlertView("请选择操作", null, "取消", null,
						members, CreateGroupActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						if (position == AlertView.CANCELPOSITION) {
							((AlertView)o).dismiss();
						} else if (position == 0) {
							Intent intent = new Intent(CreateGroupActivity.this, SelectFriendsCanCancelActivity.class);
							// Splits the held ids into the "ids" array so the picker can show them
							// as selected; "5" becomes {"5"} and "5,9" becomes {"5","9"}.
							if(!TextUtils.isEmpty(inviteIds)) {
								if(inviteIds.contains(",")) {
									String[] more = inviteIds.split(",");
									intent.putExtra("ids", more);
								} else {
									intent.putExtra("ids", new String[]{inviteIds});
								}
							}
							startActivityForResult(intent, 100);
						} else if (position == 1) {
							Intent intent = new Intent(CreateGroupActivity.this, SelectStrangersCanCancelActivity.class);
							if(!TextUtils.isEmpty(inviteIds)) {
								if(inviteIds.contains(",")) {
									String[] more = inviteIds.split(",");
									intent.putExtra("ids", more);
								} else {
									intent.putExtra("ids", new String[]{inviteIds});
								}
							}
							startActivityForResult(intent, 100);
						}
					}
				});
				alertView.show();
			} else {
				intent = new Intent(this, SelectFriendsCanCancelActivity.class);
				if(!TextUtils.isEmpty(inviteIds)) {
					if(inviteIds.contains(",")) {
						String[] more = inviteIds.split(",");
						intent.putExtra("ids", more);
					} else {
						intent.putExtra("ids", new String[]{inviteIds});
					}
				}
				startActivityForResult(intent, 100);
			}
			break;
		case R.id.set_group_profile_button:
		case R.id.circle_group_profile://设置圈子头像
			// Single photo only; the result comes back under request code 200.
			MediaOptions mediaOptions = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
			if (mediaOptions != null) {
				MediaPickerActivity.open(this, 200, mediaOptions);
			}
			break;
		case R.id.group_type_spinner: //选择创建的圈子类型
		case R.id.group_type_button:
			// When type is 0, submission is blocked until groupTypeSpinner carries a tag, and that
			// tag is sent as the group type.
			showSelectDialog(11, groupTypeSpinner);
			break;
		case R.id.group_des_edit:
			
		case R.id.group_name_edit:
			// The 100 ms delay gives the layout time to settle, for example after the keyboard
			// opens, before scrolling to the bottom so the tapped field stays visible.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					scrollView.smoothScrollTo(0, scrollChild.getMeasuredHeight());
				}
			}, 100);
			
			break;
			
		case R.id.right_text:
			// The button stays disabled while a submission is running; every failed check below
			// turns it back on before leaving the switch.
			if (UIUtil.isFastDoubleClick()) return;
			rightText.setEnabled(false);
			groupName = groupNameEdit.getText().toString();
			groupDes = groupDesEdit.getText().toString();
			if(groupName==null || "".equals(groupName)){
				ToastUtil.showS(mContext, "请先给圈子起个名字吧");
				rightText.setEnabled(true);
				break;
			}
			// Counts trimmed characters; a 23-character name reports 3 over the limit.
			// Descriptions are checked the same way against 500 below.
			if(!TextUtils.isEmpty(groupName.trim()) && groupName.trim().length() > 20){
				showCustomToast("名称长度最多20字哦^_^，您已超出"+(groupName.trim().length()-20)+"字~");
				rightText.setEnabled(true);
				break;
			}
			if (type == 0 && groupTypeSpinner.getTag() == null) {
				ToastUtil.showS(mContext, "请选择圈子类型");
				rightText.setEnabled(true);
				break;
			}
			if(bitmap == null) {
				ToastUtil.showS(mContext, "为你的圈子设置个醒目的头像吧");
				rightText.setEnabled(true);
				break;
			}
			if(groupDes==null || "".equals(groupDes)){
				ToastUtil.showS(mContext, "为你的圈子加入适当的描述吧");
				rightText.setEnabled(true);
				break;
			}
			if(!TextUtils.isEmpty(groupDes.trim()) && groupDes.trim().length() > 500){
				showCustomToast("描述长度最多500字哦^_^，您已超出"+(groupDes.trim().length()-500)+"字~");
				rightText.setEnabled(true);
				break;
			}else{
				// All checks passed. The dialog is created here and shown by the upload's onStart,
				// and the location request runs alongside the upload, so a fix only counts if it
				// arrives before upLoadOthers reads the coordinates.
				group = new Group();
				progressDialog = new ProgressDialog(mContext);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				App.getInstance().startGetCurrentLocation(
						CreateGroupActivity.this);
				upLoadImage();
			}
			break; 
		case R.id.left_menu:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 comes from either member picker. Its "from" extra is "f" for friends or "s"
		// for strangers, and "friendIds" holds its comma-separated selection.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			String ids = data.getStringExtra("friendIds");
			String from = data.getStringExtra("from");
			if (from.equals("f")) {
				// An empty result clears this set. A non-empty one replaces the ids already held,
				// so deselected ids are dropped.
				if(!TextUtils.isEmpty(ids)) {
					friendInviteIds = getSelectedResult(Arrays.asList(ids.split(",")));
				} else {
					friendInviteIds = "";
				}
			} else if (from.equals("s")) {
				if(!TextUtils.isEmpty(ids)) {
					strangerInviteIds = getSelectedResult(Arrays.asList(ids.split(",")));
				} else {
					strangerInviteIds = "";
				}
			}
			// Friend ids first, then stranger ids: friends "1,2" and strangers "7" give "1,2,7";
			// with no friends the stranger ids are used alone.
			inviteIds = "";
			if(!TextUtils.isEmpty(friendInviteIds)) {
				inviteIds = friendInviteIds;
			}
			if(!TextUtils.isEmpty(inviteIds)) {
				if(!TextUtils.isEmpty(strangerInviteIds)) {
					inviteIds += "," + strangerInviteIds;
				}
			} else {
				if(!TextUtils.isEmpty(strangerInviteIds)) {
					inviteIds = strangerInviteIds;
				}
			}
			// Counts the merged ids, so "1,2,7" shows a count of 3; one id without a comma shows
			// 1, and none shows the not-selected text.
			if(!TextUtils.isEmpty(inviteIds)) {
				if(inviteIds.contains(",")) {
					groupMemberCountText.setText("已选择"+inviteIds.split(",").length+"个好友");
				} else {
					groupMemberCountText.setText("已选择1个好友");
				}
			} else {
				groupMemberCountText.setText("未选择好友");
			}
			groupMemberCountText.setVisibility(View.VISIBLE);
		}else if(requestCode == 300 && resultCode == Activity.RESULT_OK){
			byte[] bis = data.getByteArrayExtra("KEY_HEADCODE");
			// Request 300 returns the PortraitActivity result as encoded image bytes under
			// "KEY_HEADCODE"; the preview updates only if they decode.
			bitmap = BitmapFactory.decodeByteArray(bis, 0,bis.length);
			if(bitmap != null)
				groupProfile.setImageBitmap(bitmap);
		} else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
			if (mSelected != null) {
				// Only the first selected item is used, and only if it is a photo; its path is
				// passed to PortraitActivity, whose result arrives as request 300.
				if (mSelected.get(0).isPhoto()) {
					String path = mSelected.get(0).getPathOrigin(this);
					Intent intent = new Intent(this, PortraitActivity.class);
					intent.putExtra("path", path);
					startActivityForResult(intent, 300);
				}

			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 图片上传服务器
	 */
	private void upLoadImage() {

		// Multipart POST of the bitmap, saved to a file, plus user and token ids. A reply with
		// code 200 gives the image ids and leads to upLoadOthers; any other code, a JSON error or
		// a failure re-enables the submit button instead.
		MultipartEntity multipartEntity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		try {
			File saveFile = PictureManageUtil.saveBitmap2file(bitmap);
			if(saveFile != null){
				multipartEntity.addPart("images", new FileBody(saveFile));
			}

			multipartEntity.addPart(
					"userId",
					new StringBody(AppConstants.USERINFO.getId()));
			// A null token id is sent as "0".
			multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId()));

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();

		}
		params.setBodyEntity(multipartEntity);
		HttpUtils _httpUtils = HttpTools.getHttpUtils();
		_httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The dialog is dismissed here and shown again with new text by
						// upLoadOthers on the success path.
						progressDialog.dismiss();
						String result = responseInfo.result;
						JSONObject json;
						try {
							json = new JSONObject(result);
							if  (json.optInt("code")== 200)
							{
								List<ImageContainer> info=JSONBuilder.getBuilder().jsonToObjects(json.getString("result"),ImageContainer.class);
								// "result" is parsed as a list of image containers; with more than
								// one, the last container's ids are kept.
								for (ImageContainer imageContainer : info) {
									smallId=imageContainer.getSmall().getId();
									largeId=imageContainer.getLarge().getId();
								}
								group.setSmallImageUrl(smallId.toString());
								group.setLargeImageUrl(largeId.toString());
								upLoadOthers();
							} else
							{
								ToastUtil.showL(mContext, json.optString("message"));
								rightText.setEnabled(true);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							rightText.setEnabled(true);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						ToastUtil.showS(mContext, "头像上传失败");
						rightText.setEnabled(true);
					}

					@Override
					public void onStart() {
						progressDialog.setMessage("上传头像");
						progressDialog.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						if (isUploading) {
							// Percent from bytes sent: 300 of 1200 gives (int)(0.25 * 100) = 25.
							progressDialog.setMessage("头像上传进度: "
									+ (int) (current / (float) total * 100)
									+ "%");
						} else {
							progressDialog.setMessage("头像上传进度: "
									+ (int) (current / (float) total * 100)
									+ "%");
						}
					}
				});
	}
	
	/**
	 * Second step of submission, run only after the image upload succeeds. Builds a GroupVo
	 * holding the filled Group and the invitee id list, posts it as UTF-8 JSON with user and token
	 * ids in the query, and on code 200 broadcasts UPDATE_GROUP and finishes.
	 */
	private void upLoadOthers() {
		progressDialog.setMessage("创建圈子");
		progressDialog.show();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		group.setName(groupName);
		group.setFounderId(AppConstants.USERINFO.getId());
		group.setCollegeId(AppConstants.USERINFO.getCollegeId());
		group.setClassification(0);
		group.setType(type);
		// The group type is set only for type 0, using the tag the submit check required.
		if(type == 0 && groupTypeSpinner.getTag() != null) {
			group.setGroupType(groupTypeSpinner.getTag().toString());
		}
		group.setDescription(groupDes);
		group.setSmallImageUrl(smallId);
		group.setLargeImageUrl(largeId);
		group.setLatitude(this.latitude);
		group.setLongitude(this.longitude);
		GroupVo groupVo = new GroupVo();
		try {
			// With no invitees the id list is never set on the GroupVo.
			if(!TextUtils.isEmpty(inviteIds)) {
				if(inviteIds.contains(",")) {
					String[] more = inviteIds.split(",");
					groupVo.setIdList(Arrays.asList(more));
				} else {
					groupVo.setIdList(Arrays.asList(new String[]{inviteIds}));
				}
			}
			groupVo.setGroup(group);
			String json = JSONBuilder.getBuilder().toJson(groupVo);
			StringEntity jsonEntity = new StringEntity(json, "utf-8");
			
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(jsonEntity);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			rightText.setEnabled(true);
		}

		HttpUtils _httpUtils = HttpTools.getHttpUtils();
		// A cache expiry of 0 is set on the HttpUtils instance before it sends the create request.
		_httpUtils.configDefaultHttpCacheExpiry(0);
		_httpUtils.send(HttpRequest.HttpMethod.POST, Config.CREATE_GROUP, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				progressDialog.dismiss();
				rightText.setEnabled(true);
				String result = responseInfo.result;
				JSONObject json = null;
				try {
					json = new JSONObject(result);
					// Any code other than 200 keeps the activity open and shows the code followed
					// by the server message.
					if  (json.getInt("code")== 200)
					{
						ToastUtil.showS(mContext, "创建圈子成功");
						Intent intent = new Intent();
						intent.setAction(UPDATE_GROUP);
						// Sent before finish so that any receiver registered for UPDATE_GROUP
						// hears that a group was created.
						sendBroadcast(intent);
						finish();
					}else
					{
						ToastUtil.showS(mContext, "创建圈子失败："+json.getInt("code")+json.optString("message"));
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				progressDialog.dismiss();
				rightText.setEnabled(true);
				ToastUtil.showS(mContext, "创建圈子失败："+msg);
			}
		});
	}

	@Override
	public void getLocation(BDLocation location) {
		// A null location leaves the previous coordinates, 0.0 if none has arrived yet.
		if (location != null) {
			this.latitude = location.getLatitude();
			this.longitude = location.getLongitude();
		}
	}

	/**
	 * Joins the ids with commas, then drops the trailing one: ["3","8"] builds "3,8," and returns
	 * "3,8"; an empty list returns "".
	 */
	public String getSelectedResult(final List<String> selectFriends) {
		String selectedResult = "";
		for (int i = 0; i < selectFriends.size(); i++) {
			selectedResult += selectFriends.get(i) + ",";
		}
		if (!("").equals(selectedResult)) {
			selectedResult = selectedResult.substring(0,
					selectedResult.length() - 1);
		}
		return selectedResult;
	}
}
