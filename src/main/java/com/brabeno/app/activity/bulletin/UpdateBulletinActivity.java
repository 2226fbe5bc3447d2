/*
 * Edits a college notice passed in as an intent extra, or composes a new one if none is passed,
 * and sends it to the server with a PUT. onCreate binds the views and the photo grid adapter, then
 * init fills the form from the notice and downloads each of its images back into the grid as local
 * photos. Publishing runs judgeValues, then the validate confirmation. With no photos it goes
 * straight to updateBulletin. With photos, a background thread compresses them into a multipart
 * body, mHandler passes it to upLoadImage, and the image ids the server returns feed
 * setCollegeNotice before updateBulletin runs. Preview reads the photos through the static
 * selectedPictures.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MediaGridAdapterCanSetTips;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.CollegeNoticeImage;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.CustomMediaItem;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class UpdateBulletinActivity extends NormalActivity implements View.OnClickListener {

	// 发布通告
	private EditText et_title;
	private EditText et_content;
	private TextView tv_collegename;
	private TextView tv_type;

	/**
	 * Shows the content length as "(n/5000)", in red once it passes 5000 characters.
	 */
	private TextView tv_wordCount;
	private Button btn_submit;

	private LinearLayout photoTipsBlock, photoTipsLay;
	private WarpGridView photoGridView;
	private MediaGridAdapterCanSetTips adapter;

	/**
	 * Cap on photos in the grid; both the picker's max count and onActivityResult apply it against
	 * the adapter's current list.
	 */
	private static final int MAX_PHOTO_NUM = 12;

	/**
	 * Photo count at the moment the add cell was tapped; used only to size the picker's limit.
	 */
	private int currentNum = 0;
	private static final int REQUEST_MEDIA = 100;
	private static final int REQUESTCODE_SELECT_BULLETIN_TYPE = 101;
	private static final int REQUESTCODE_PREVIEW_BULLETIN = 102;

	/**
	 * Static so the preview screen can read the photos; onClick sets it just before starting the
	 * preview.
	 */
	public static List<CustomMediaItem> selectedPictures = new ArrayList<>();

	private double longitude = 0.0;
	private double latitude = 0.0;

	/**
	 * 1 while the toggle is checked, 0 otherwise; setCollegeNotice copies it into the notice's
	 * ifTop.
	 */
	private int isTop = 0;

	private Context context;

	/**
	 * Notice being edited. It stays null for a new notice until setCollegeNotice creates one. It
	 * is both the source fillViews reads and the object updateBulletin serializes.
	 */
	private CollegeNotice mCollegeNotice;
	/**
	 * -1 means no type chosen; judgeValues refuses to continue while it stays -1.
	 */
	private int mType = -1;
	private String mTypeName;
	/**
	 * Backing list handed to the grid adapter; fillViews appends downloaded images to it.
	 */
	private List<CustomMediaItem> mImageList = new ArrayList<>();
	/**
	 * Image containers returned by the last successful upload. While null or empty,
	 * setCollegeNotice sends the notice with an empty image list.
	 */
	private List<ImageContainer> mImglist;
	/** Descriptions of the photos that the last upload sent, in the order of their image parts. */
	private List<String> mUploadedDescs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bulletin_update);
		ButterKnife.bind(this);
		// Keeps the soft keyboard hidden when the screen opens.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		tv_collegename = (TextView) findViewById(R.id.news_add_tv_college);
		// Default college name comes from the logged-in user; fillViews overwrites it with the
		// notice's college.
		tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(this,
				AppConstants.USERINFO.getCollegeId()));

		et_title = (EditText) findViewById(R.id.news_add_et_title);
		tv_type = (TextView) findViewById(R.id.news_add_tv_type);
		tv_wordCount = (TextView) findViewById(R.id.wordcount);
		et_content = (EditText) findViewById(R.id.news_add_et_content);
		btn_submit = (Button) findViewById(R.id.news_add_publish_btn);

		photoTipsBlock = (LinearLayout) findViewById(R.id.news_add_phototips_block);
		photoTipsLay = (LinearLayout) findViewById(R.id.news_add_phototips_lay);
		photoGridView = (WarpGridView) findViewById(R.id.news_add_photo_gridview);
		adapter = new MediaGridAdapterCanSetTips(this, mImageList, MAX_PHOTO_NUM);
		adapter.setTipsLayout(photoTipsBlock, photoTipsLay, dm);
		photoGridView.setAdapter(adapter);

		// addListener runs before init, so the setChecked call in fillViews fires the toggle
		// listener and isTop matches the loaded notice.
		addListener();
		init();
	}

	private void init() {
		// Without the extra the form stays blank, and setCollegeNotice later builds a new notice.
		mCollegeNotice = (CollegeNotice) getIntent().getSerializableExtra("CollegeNotice");
		if(mCollegeNotice != null) {
			fillViews();
		}
	}

	private void fillViews() {
		tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(this, mCollegeNotice.getCollegeId()));
		et_title.setText(mCollegeNotice.getTitle());
		// Copying the type id and name lets judgeValues pass and the PUT keep them without the
		// user choosing a type again.
		mType = mCollegeNotice.getType();
		mTypeName = mCollegeNotice.getTypeName();
		tvType.setText(mCollegeNotice.getTypeName());
		// ifTop 0 unchecks the toggle; any other value checks it.
		if(mCollegeNotice.getIfTop() == 0) {
			tbAppearAbove.setChecked(false);
		}else {
			tbAppearAbove.setChecked(true);
		}
		et_content.setText(mCollegeNotice.getContent());
		// An image is restored only if it has a non-empty container list with a large image; only
		// the first container's large URL is used.
		List<CollegeNoticeImage> collegeNoticeImageList = mCollegeNotice.getCollegeNoticeImageList();
		if(collegeNoticeImageList != null && collegeNoticeImageList.size() > 0){
			for(int i = 0; i< collegeNoticeImageList.size(); i++) {
				final CollegeNoticeImage collegeNoticeImage = collegeNoticeImageList.get(i);
				if(collegeNoticeImage != null){
					List<ImageContainer> image = collegeNoticeImage.getImage();
					if(image != null && image.size() > 0) {
						ImageDetail large = image.get(0).getLarge();
						if(large != null){
							String url = large.getUrl();
							// Loads are asynchronous, so photos are appended in completion order,
							// which can differ from the notice's image order.
							ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {
									LogForYJP.i(TAG, "onLoadingStarted-->imageUri: "  + imageUri);
								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									LogForYJP.i(TAG, "onLoadingFailed: " + failReason);
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									LogForYJP.i(TAG, "onLoadingComplete: " );
									// The file name is the current time in milliseconds; the URI
									// below points to that name in FileUtils.SDPATH with ".JPEG"
									// appended.
									String fileName = System.currentTimeMillis()+"";
									FileUtils.saveBitmap(loadedImage, fileName);
									File path = new File(FileUtils.SDPATH, fileName);
									Uri uriOrigin = Uri.parse("file://" +path.getAbsolutePath() + ".JPEG");
									MediaItem mediaItem = new MediaItem(1,uriOrigin);
									// The image's explanation becomes the photo's description, so
									// it is uploaded again on the next publish.
									CustomMediaItem customMediaItem = new CustomMediaItem(mediaItem, collegeNoticeImage.getExplain());
									if(mImageList == null){
										mImageList = new ArrayList<>();
									}
									mImageList.add(customMediaItem);
									adapter.setPhotos(mImageList);
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {

								}
							});
						}
					}
				}
			}
		}

	}

	private void addListener() {
		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Counts characters against the same 5000 limit judgeValues enforces; for example,
				// 5003 characters shows "(5003/5000)" in red.
				int length = editable.toString().length();
				if (length > 5000) {
					tv_wordCount.setTextColor(Color.RED);
				} else {
					tv_wordCount.setTextColor(Color.BLACK);
				}
				tv_wordCount.setText("(" + length + "/" + 5000 + ")");
			}
		});
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With 3 photos, cell 3 is the add cell and the picker allows 12 - 3 = 9 more.
				currentNum = adapter.getPhotos().size();
				// the cell after the last photo is the "add" button
				if (position == adapter.getPhotos().size()) {
					MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO_NUM - currentNum).build();
					if (options != null)
						MediaPickerActivity.open(UpdateBulletinActivity.this, REQUEST_MEDIA, options);
				}
			}
		});

		tbAppearAbove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked) {
					isTop = 1;
				}else {
					isTop = 0;
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mediaItemSelected = MediaPickerActivity.getMediaItemSelected(data);
			if (mediaItemSelected != null){
				// Picked photos are appended one by one until the grid holds 12; any left over are
				// dropped with a toast.
				for(MediaItem mediaItem : mediaItemSelected) {
					List<CustomMediaItem> photos = adapter.getPhotos();
					if (photos.size() < MAX_PHOTO_NUM) {
						photos.add(new CustomMediaItem(mediaItem,""));
						adapter.setPhotos(photos);
					} else {
						showCustomToast( "图片最多选择12个");
						break;
					}
				}

			} else {
				Log.e("info", "未选择");
			}
		}else if(requestCode == REQUESTCODE_SELECT_BULLETIN_TYPE && resultCode == RESULT_OK){//通告类型选择返回
			// The chosen ConfigDetail supplies both the displayed type name and the numeric type
			// key.
			ConfigDetail configDetail = (ConfigDetail) data.getSerializableExtra("ConfigDetail");
			if(configDetail != null){
				tvType.setText(configDetail.getValue());
				mTypeName = configDetail.getValue();
				mType = configDetail.getKey();
			}
		}else if(requestCode == REQUESTCODE_PREVIEW_BULLETIN && resultCode == RESULT_OK){//编辑通告预览返回
			// An OK result from the preview ends this screen as well, passing RESULT_OK on to the
			// caller.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	

	private void validate() {
		String msg = "是否确认发布当前通知公告？";
		AlertView alertView = new AlertView("发布确认", msg, "取消", new String[]{"确定"}, null, this,
				AlertView.Style.Alert, new OnItemClickListener() {
			@Override
			public void onItemClick(Object o, int position) {
				// Case 0 starts publishing; any other position only closes the dialog. With
				// photos, the upload must finish first so the server's image ids can go into the
				// notice.
				switch (position) {
					case 0:
						if (adapter.getPhotos().size() > 0) {
							showProcess();
							// Compression runs off the main thread, and its result comes back
							// through mHandler.
							new Thread(new Runnable() {
								@Override
								public void run() {
									getMultipartEntity();
								}
							}).start();
						} else {
							updateBulletin();
						}

						break;
					default:
						break;
				}
			}
		});
		alertView.show();
	}

	/**
	 * 压缩所选图片并组装上传用的MultipartEntity，完成后通过mHandler交给upLoadImage
	 */
	private void getMultipartEntity() {
		try {
			MultipartEntity compressImagesToUpload = new MultipartEntity();
			mUploadedDescs = new ArrayList<String>();

			// Each photo is decoded at half the screen's width and height (540x960 on a 1080x1920
			// display) and sent as an "images" part named after its source file.
			for (int i = 0; i < adapter.getPhotos().size(); i++) {

				try {
					Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
							adapter.getPhotos().get(i).getMediaItem().getUriOrigin(),
							dm.widthPixels / 2, dm.heightPixels / 2);
					// 获取文件的路径
					String pathOrigin = adapter.getPhotos().get(i).getMediaItem().getPathOrigin(context);
					// 将路径进行分割，获取文件名
					String fileUrl = pathOrigin.substring(
							pathOrigin.lastIndexOf("/") + 1, pathOrigin.length());
					compressImagesToUpload.addPart("images",
							new ByteArrayBody(FileUtils
									.getByteArrayFromBitmap(bitmap), fileUrl));
					String desc = adapter.getPhotos().get(i).getDesc();
					// A lone photo with an empty description sends no "descriptions" part. In every
					// other case each photo sent sends one, even if empty.
					if (adapter.getPhotos().size() != 1 || !TextUtils.isEmpty(desc)) {
						compressImagesToUpload.addPart("descriptions",
								new StringBody(desc == null ? "" : desc));
					}
					// Each photo that gets this far adds a desc here, even when no descriptions
					// part was sent, so indexes stay aligned with the image parts. A photo whose
					// resize throws IOException is left out of both.
					mUploadedDescs.add(desc);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// A missing user id or token id is sent as "0".
			compressImagesToUpload.addPart("userId", new StringBody(
							AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
			compressImagesToUpload
					.addPart("tokenId", new StringBody(
							AppConstants.TOKENINFO.getTokenId() != null?AppConstants.TOKENINFO.getTokenId():"0"));
			Message msg = new Message();
			msg.obj = compressImagesToUpload;
			// 100 is the only message code mHandler acts on.
			msg.what = 100;

			// mHandler was created with the activity on the main thread, so upLoadImage and its UI
			// calls run there.
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if(msg.what == 100){
				// The compression spinner stops here, and upLoadImage starts its own for the
				// network request.
				stopProcess();
				upLoadImage((MultipartEntity)msg.obj);
			}
			
		};
	};

	/**
	 * 提交图片到网上
	 */
	private void upLoadImage(MultipartEntity compressImagesToUpload) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(compressImagesToUpload);
			// Multipart POST; only a reply with code 200 goes on to save the notice.
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE,
					params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast( "图片上传失败，稍后请重试");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								// Progress as a whole percent, for example 3000 of 12000 bytes
								// gives 25%.
								int percent = (int) ((float) current
										/ (float) total * 100);
								setProcessMsg("进度: " + percent + "%");
							} else {
								int percent = (int) ((float) current / (float) total * 100);
								setProcessMsg("进度: " + percent + "%");
							}
						}

						@Override
						public void onStart() {
							
							setProcessMsg("上传图片");
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String resultStr = responseInfo.result;
							Log.i("info", "result===" + resultStr);
							try {
								JSONObject jsonObject = new JSONObject(
										resultStr);
								int code = jsonObject.optInt("code");
								if (code == 200) {

									JSONArray jsonArray = jsonObject
											.getJSONArray("result");
									// The "result" array becomes mImglist, in the order the server
									// returns it; setCollegeNotice pairs it by index with
									// mUploadedDescs.
									mImglist = JSONBuilder.getBuilder().jsonToObjects(
											jsonArray.toString(), ImageContainer.class);
									updateBulletin();
								} else {
									// For any other code the user sees the code and message and
									// stays on the form; a JSON parse error is only logged.
									Log.i("info", jsonObject.toString());
									showCustomToast(jsonObject.optInt("code")
											+ " : " + jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		} else {
			showCustomToast( "网络未连接");
		}
	}

	private void updateBulletin() {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		// Credentials travel in the query string, while the notice itself goes in the JSON body.
		requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		requestParams.setHeader("Content-Type", "application/json");

		// This must run before serializing, because it copies the form and the uploaded image ids
		// into mCollegeNotice.
		setCollegeNotice();
		try {
			requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mCollegeNotice), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_NOTICE, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, "updateBulletin-->onSuccess: " + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// getInt throws when "code" is missing, which ends in the catch below with no
					// message to the user.
					int code = jsonObject.getInt("code");
					if (code == 200) {
						showCustomToast("编辑成功");
						Intent intent = new Intent();
						// On 200 the screen sends this broadcast action, returns RESULT_OK and
						// closes; any other code keeps the form open and shows the server's code
						// and message.
						intent.setAction("action_update_college_module_is_visible");
						sendBroadcast(intent);
						setResult(RESULT_OK);
						finish();
					} else {
						showCustomToast("编辑公告失败，错误码：" + jsonObject.optInt("code") + "，错误信息：" + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("编辑失败，稍后请重试");
					stopProcess();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}
		});

	}

	private void setCollegeNotice() {
		// A new notice is created only when none was passed in; an edited notice keeps any fields
		// not set below.
		if(mCollegeNotice == null) {
			mCollegeNotice = new CollegeNotice();
		}
		// The college always comes from the logged-in user, not from the notice being edited.
		mCollegeNotice.setCollegeId(AppConstants.USERINFO.getCollegeId()); // 设置学院ID
		mCollegeNotice.setTitle(et_title.getText().toString().trim()); // 设置标题
		mCollegeNotice.setType(mType); // 设置通告类型
		mCollegeNotice.setContent(et_content.getText().toString()); // 设置内容
		mCollegeNotice.setUserId(AppConstants.USERINFO.getId()); // 设置用户ID
		mCollegeNotice.setIfTop(isTop);
		mCollegeNotice.setTypeName(mTypeName);

		// The image list is rebuilt on every call, so earlier images on the notice are replaced by
		// the entries built from mImglist.
		List<CollegeNoticeImage> imageList = new ArrayList<>(); // 图片列表
		if(mImglist != null && mImglist.size() > 0){
			for(int i = 0; i < mImglist.size(); i ++)
			{
				// 遍历图片列表
				ImageContainer imageContainer = mImglist.get(i); // 获取_service返回的image
				CollegeNoticeImage collegeNoticeImage = new CollegeNoticeImage(); // 创建_image对象，存储大小图
				// The large and small image ids are stored in the URL fields of the notice image.
				if (imageContainer.getLarge() != null) {
					collegeNoticeImage.setLargeImageUrl(imageContainer.getLarge().getId());
				}
				if (imageContainer.getSmall() != null) {
					collegeNoticeImage.setSmallImageUrl(imageContainer.getSmall().getId());
				}
				// Explanations are paired with uploaded images by index, using the descriptions of
				// the photos that the upload sent.
				if(mUploadedDescs != null && mUploadedDescs.size() > i){
					collegeNoticeImage.setExplain(mUploadedDescs.get(i));
				}
				imageList.add(collegeNoticeImage);
			}
		}
		mCollegeNotice.setCollegeNoticeImageList(imageList);
	}

	@Override
	@OnClick({R.id.tvPreView, R.id.tvPublish, R.id.llType})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_type_button:
		case R.id.news_add_tv_type:
			showSelectDialog(R.array.fangle_item, R.array.fangle_code, tv_type);
			break;
		case R.id.news_add_publish_btn:// 上传
			validate();
			break;
		case R.id.llType:
			startActivityForResult(new Intent(UpdateBulletinActivity.this,SelectBulletinTypeActivity.class),
					REQUESTCODE_SELECT_BULLETIN_TYPE);
			break;
		case R.id.tvPreView:// 通告预览
			// judgeValues returns true at the first failed check, after showing its toast, so
			// neither preview nor publish starts.
			if(judgeValues()) return;
			// The preview gets the current form as the CollegeNotice extra and the photos through
			// selectedPictures.
			setCollegeNotice();
			selectedPictures = adapter.getPhotos();
			startActivityForResult(new Intent(this, UpdateBulletinPreViewActivity.class)
							.putExtra("CollegeNotice", mCollegeNotice),
					REQUESTCODE_PREVIEW_BULLETIN);
			break;
		case R.id.tvPublish:// 提交
			if(judgeValues()) return;
			validate();
			break;
		default:
			break;
		}
	}

	/**
	 * These are set by the ViewBinder during ButterKnife.bind in onCreate, so they can be used
	 * from that point on.
	 */
	@Bind(R.id.tvType) TextView tvType;
	@Bind(R.id.tbAppearAbove) ToggleButton tbAppearAbove;

	/**
	 * 检验各项值是否正确
	 */
	private boolean judgeValues() {
		// Checks run in this order and stop at the first failure: type, empty title, title over
		// 100, empty content, content over 5000.
		if (mType == -1) {
			showCustomToast("请选择类型");
			return true;
		}
		if ("".equals(et_title.getText().toString().trim())) {
			showCustomToast("请输入标题");
			return true;
		}
		if (!TextUtils.isEmpty(et_title.getText().toString().trim())
				&& et_title.getText().toString().trim().length() > 100) {
			// The title is counted after trimming; for example, 103 characters reports 3 over.
			showCustomToast("标题长度最多100字哦^_^，您已超出" + (et_title.getText().toString().trim().length() - 100) + "字~");
			return true;
		}
		// Content is not trimmed, so content made only of whitespace passes this check.
		if ("".equals(et_content.getText().toString())) {
			showCustomToast("请输入内容");
			return true;
		}
		if (!TextUtils.isEmpty(et_content.getText().toString()) && et_content.getText().toString().length() > 5000) {
			// For example, 5012 characters reports 12 over.
			showCustomToast("内容长度最多5000字哦^_^，您已超出" + (et_content.getText().toString().length() - 5000) + "字~");
			return true;
		}
		return false;
	}

}
