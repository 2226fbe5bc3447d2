/*
 * Edits an existing school memorabilia record passed in the intent as "memo". It fills the form
 * from that record and lets the user change the date, title, content, range, type, categories,
 * college and up to nine photos, then sends the updated record in a PUT request. On save, validate
 * runs getMultipartEntity on a worker thread when photos exist. That method keeps the ids of
 * photos already on the server and packs new local files into a multipart body, which mHandler
 * hands back to the main thread for upLoadImage; the ids in that response are appended to the same
 * smallId and largeId buffers before doSubmit. With no photos, or no new files, doSubmit runs
 * straight away.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Memorabilia;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.WrapScrollViewGridView;
import com.brabeno.app.widget.callendar.OnChooseListener;

import io.rong.message.utils.BitmapUtil;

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

/**
 * 编辑校园大事件
 *
 */
public class MemorabiliaEditActivity extends NormalActivity {
	@Bind(R.id.mm_tv_time)
	TextView mmTvTime;
	@Bind(R.id.mm_et_title)
	EditText mmEtTitle;
	@Bind(R.id.mm_et_content)
	EditText mmEtContent;
	@Bind(R.id.mm_photo_gridview)
	WrapScrollViewGridView mmPhotoGridview;
	@Bind(R.id.tv_range)
	TextView tvRange;
	@Bind(R.id.tv_type)
	TextView tvType;
	@Bind(R.id.cb_college_event)
	CheckBox cbCollegeEvent;
	@Bind(R.id.cb_history_event)
	CheckBox cbHistoryEvent;
	@Bind(R.id.cb_industry_event)
	CheckBox cbIndustryEvent;
	@Bind(R.id.mm_tv_college)
	TextView mmTvCollege;
	@Bind(R.id.ll_college_lay)
	LinearLayout llCollegeLay;
	@Bind(R.id.mm_btn_save)
	TextView btnSave;
	@Bind(R.id.childLayout)
	LinearLayout childLayout;
	@Bind(R.id.scrollview)
	ScrollView scrollview;

	/**
	 * Grid adapter over imageList; one extra trailing cell acts as the add-photo tile.
	 */
	private GridAdapter photoAdapter;
	/**
	 * Photos in display order. Entries with a non-empty large id already exist on the server;
	 * entries without one hold a local file path as both large and small url.
	 */
	private List<ImageContainer> imageList = new ArrayList<ImageContainer>();
	private static final int MEDIA_TYPE_PHOTO = 0;

	/** 当前已选图片数量 */
	private int currentNum = 0;

	/**
	 * Kept in a field so the choose listener can dismiss the dialog it belongs to.
	 */
	private MyCalendarDialog canlendarDialog;

	/**
	 * Photo limit, applied both when opening the picker and when adding picked items.
	 */
	private static final int MAX_PHOTO = 9;

	private static final int REQUEST_MEDIA = 200;

	public static final int COLLEGEREQUEST = 100;// 选择学校
	// 大事件种类：0 校园，1 历史，2 行业
	private String eventCategoryValue = "";
	/**
	 * Comma-terminated id lists such as "a,b,". getMultipartEntity rebuilds them and the upload
	 * response extends them; they become the record's small and large image fields.
	 */
	private StringBuffer smallId = new StringBuffer("");
	private StringBuffer largeId = new StringBuffer("");

	private Memorabilia memo;
	/**
	 * Images the record had when opened; they are copied into imageList so the user can keep or
	 * remove them.
	 */
	private ImageContainer[] oldImages;

	/**
	 * The record extra is required; without it the screen shows a toast and closes before any view
	 * is bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memorabilia_edit);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		memo = (Memorabilia) getIntent().getSerializableExtra("memo");
		if (memo != null) {
			initViews();
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void initViews() {
		ButterKnife.bind(this);
		mmTvTime.setText(memo.getDate());

		// The listener is attached before the saved categories are restored, so checking the
		// college box below also reveals the college row. Unchecking hides the row and clears both
		// the name and the code tag, so checking again makes validate ask for a college once more.
		cbCollegeEvent
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							llCollegeLay.setVisibility(View.VISIBLE);
							// The 100 ms delay lets the newly visible row be laid out before
							// scrolling to the bottom of childLayout.
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									scrollview
											.smoothScrollTo(
													0,
													childLayout
															.getMeasuredHeight());
								}
							}, 100);
						} else {
							llCollegeLay.setVisibility(View.GONE);
							mmTvCollege.setText("");
							mmTvCollege.setTag(null);
						}
					}

				});
		// The stored category is a comma-joined set such as "0,2". Each digit found checks its
		// box, and the college name and code are restored only with category 0.
		eventCategoryValue = memo.getIsCollegeEvent();
		if (eventCategoryValue.contains("0")) {
			cbCollegeEvent.setChecked(true);
			mmTvCollege.setText(memo.getCollegeName());
			mmTvCollege.setTag(memo.getCollege());
		}
		if (eventCategoryValue.contains("1")) {
			cbHistoryEvent.setChecked(true);
		}
		if (eventCategoryValue.contains("2")) {
			cbIndustryEvent.setChecked(true);
		}
		oldImages = memo.getImage();
		if (oldImages != null && oldImages.length > 0) {
			for (ImageContainer ig : oldImages) {
				imageList.add(ig);
			}
		}
		// grid images
		photoAdapter = new GridAdapter(context);
		photoAdapter.notifyDataSetChanged();
		mmPhotoGridview.setAdapter(photoAdapter);
		mmPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Only the trailing add tile reacts, and only below the limit; with 4 photos the
				// picker allows 5 more.
				currentNum = imageList.size();
				if (position == imageList.size() && currentNum < MAX_PHOTO) {
					// 图片
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(true)
							.setMaxCount(MAX_PHOTO - currentNum).build();
					if (options != null) {
						MediaPickerActivity.open(
								MemorabiliaEditActivity.this,
								REQUEST_MEDIA, options);
					}
				}
			}
		});
		// Range and type show a label as text but keep the code in the tag, and doSubmit sends the
		// tag.
		mmEtTitle.setText(memo.getTitle());
		mmEtContent.setText(memo.getContent());
		tvRange.setText(memo.geteRange());
		tvRange.setTag(memo.getEventRange());
		tvType.setText(memo.geteType());
		tvType.setTag(memo.getEventType());
	}

	@Override
	@OnClick({R.id.mm_tv_time, R.id.tv_range, R.id.tv_type,
			R.id.ll_college_lay, R.id.mm_btn_save })
	public void onClick(View v) {
		// College selection starts SelectCollegeActivity with COLLEGEREQUEST, so its result
		// arrives in onActivityResult.
		switch (v.getId()) {
		case R.id.mm_tv_time:
			showDateSelecterBeforeNow(mmTvTime);
			break;
		case R.id.tv_range:
			showSelectDialog(30, tvRange);
			break;
		case R.id.tv_type:
			showSelectDialog(31, tvType);
			break;
		case R.id.ll_college_lay:// 选择学校
			Intent i = new Intent(context, SelectCollegeActivity.class);
			i.putExtra("REQUESTFROM", COLLEGEREQUEST);
			startActivityForResult(i, COLLEGEREQUEST);
			break;
		case R.id.mm_btn_save:
			validate();
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds eventCategoryValue from the three boxes in the order 0, 1, 2 and drops the trailing
	 * comma: with college and industry checked, "0,2," becomes "0,2". With nothing checked it
	 * returns false and leaves an empty string.
	 */
	private boolean checkCategory() {
		eventCategoryValue = "";
		boolean checktag = false;
		if (cbCollegeEvent.isChecked()) {
			eventCategoryValue += "0" + ",";
			checktag = true;
		}
		if (cbHistoryEvent.isChecked()) {
			eventCategoryValue += "1" + ",";
			checktag = true;
		}
		if (cbIndustryEvent.isChecked()) {
			eventCategoryValue += "2" + ",";
			checktag = true;
		}
		if (!TextUtils.isEmpty(eventCategoryValue)) {
			eventCategoryValue = eventCategoryValue.substring(0, eventCategoryValue.length() - 1);
		}
		return checktag;
	}

	/**
	 * Checks run in order and stop at the first failure with a toast. Lengths count trimmed text,
	 * so a 205-character title reports 5 over the limit of 200. checkCategory runs here so
	 * eventCategoryValue is current for the college check and for doSubmit.
	 */
	private void validate() {
		if (TextUtils.isEmpty(mmTvTime.getText().toString())) {
			showCustomToast("请设置事件发生时间");
		} else if (TextUtils.isEmpty(mmEtTitle.getText().toString().trim())) {
			showCustomToast("事件名称不能为空");
		} else if (mmEtTitle.getText().toString().trim().length() > 200) {
			showCustomToast("事件名称长度最多200字哦^_^，您已超出"
					+ (mmEtTitle.getText().toString().trim().length() - 200)
					+ "字~");
		} else if (TextUtils.isEmpty(mmEtContent.getText().toString().trim())) {
			showCustomToast("事件详述不能为空");
		} else if (mmEtContent.getText().toString().trim().length() > 5000) {
			showCustomToast("事件详述长度最多5000字哦^_^，您已超出"
					+ (mmEtContent.getText().toString().trim().length() - 5000)
					+ "字~");
		} else if (TextUtils.isEmpty(tvRange.getText().toString())) {
			showCustomToast("请选择事件范围");
		} else if (TextUtils.isEmpty(tvType.getText().toString())) {
			showCustomToast("请选择事件类型");
		} else if (!checkCategory()) {
			showCustomToast("请选择大事件种类");
		} else if (eventCategoryValue.contains("0")) {
			if (TextUtils.isEmpty(mmTvCollege.getText().toString())) {
				showCustomToast("请选择学校");
				return;
			} else {
				// Photos are handled on a worker thread because new files are decoded and
				// compressed. Without photos the image fields are cleared and the record is
				// submitted at once.
				if (imageList.size() > 0) {
					showProcess();
					new Thread() {

						@Override
						public void run() {
							getMultipartEntity();
						}

					}.start();
				} else {
					memo.setSmallImageUrl("");
					memo.setLargeImageUrl("");
					doSubmit();
				}
			}
		} else {
			if (imageList.size() > 0) {
				showProcess();
				new Thread() {

					@Override
					public void run() {
						getMultipartEntity();
					}

				}.start();
			} else {
				memo.setSmallImageUrl("");
				memo.setLargeImageUrl("");
				doSubmit();
			}
		}

	}

	/**
	 * Resets both id buffers, then walks imageList in order. Photos with a server id only add
	 * their ids; local photos are resized to half the screen size and added as "images" parts. If
	 * at least one part was added, user and token ids are appended ("0" when null) and message 100
	 * passes the body to mHandler. Otherwise the collected ids go straight into the record and
	 * doSubmit runs. An IOException on one photo skips that photo without ending the loop.
	 */
	private void getMultipartEntity() {
		MultipartEntity multiPartEntity;
		try {
			multiPartEntity = new MultipartEntity();
			largeId = new StringBuffer("");
			smallId = new StringBuffer("");
			ImageContainer imgs;
			int uploaded = 0;
			for (int i = 0; i < imageList.size(); i++) {// 上传图片
				try {
					imgs = imageList.get(i);
					if (imgs.getLarge().getId() != null
							&& !"".equals(imgs.getLarge().getId())) {
						ImageDetail detaillarge = imgs.getLarge();
						ImageDetail detailsmall = imgs.getSmall();
						largeId.append(detaillarge.getId() + ",");// 大图ID
						smallId.append(detailsmall.getId() + ",");// 小图ID
					} else {
						Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
								Uri.parse("file://" + imgs.getLarge().getUrl()),
								dm.widthPixels / 2, dm.heightPixels / 2);
						// The part name is the text after the last "/", so "/sdcard/x/p.jpg"
						// yields "p.jpg".
						String fileName = imgs.getLarge().getUrl()
								.substring(
										imgs.getLarge().getUrl()
												.lastIndexOf("/") + 1,
										imgs.getLarge().getUrl().length());
						multiPartEntity.addPart("images",
								new ByteArrayBody(FileUtils
										.getByteArrayFromBitmap(bitmap),
										fileName));
						uploaded++;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (uploaded > 0) {
				multiPartEntity
						.addPart(
								"userId",
								new StringBody(
										AppConstants.TOKENINFO.getUserId() == null ? "0"
												: AppConstants.TOKENINFO
														.getUserId()));
				multiPartEntity
						.addPart(
								"tokenId",
								new StringBody(
										AppConstants.TOKENINFO.getTokenId() == null ? "0"
												: AppConstants.TOKENINFO
														.getTokenId()));
				Message m = new Message();
				m.obj = multiPartEntity;
				m.what = 100;
				mHandler.sendMessage(m);
			} else {
				memo.setSmallImageUrl(smallId.toString());
				memo.setLargeImageUrl(largeId.toString());
				doSubmit();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 上传图片
	private void upLoadImage(MultipartEntity mme) {
		// Posts the multipart body to Config.UPLOAD_IMAGE only when a network is reachable.
		// Progress is current as a percent of total, for example 512 of 2048 bytes gives 25. On
		// code 200 the "result" array is parsed into image containers, and their ids are appended
		// after the ids of photos kept from the server before doSubmit saves the record. Any other
		// code shows the code and the message.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(mme);
			HttpTools
					.getHttpUtils()
					.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE,
							params, new RequestCallBack<String>() {
								@Override
								public void onStart() {
									setProcessMsg("上传图片");
								}

								@Override
								public void onLoading(long total,
										long current, boolean isUploading) {
									if (isUploading) {
										setProcessMsg("进度: "
												+ (int) (current / (float) total
														* 100) + "%");
									} else {
										setProcessMsg("进度: "
												+ (int) (current / (float) total
														* 100) + "%");
									}
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									stopProcess();
									String result = responseInfo.result;
									Log.i("info", "result===" + result);
									JSONObject obj;
									try {
										obj = new JSONObject(result);
										if (obj.optInt("code") == 200) {
											JSONArray arry = obj
													.getJSONArray("result");
											List<ImageContainer> imglist = JSONBuilder
													.getBuilder().jsonToObjects(
															arry.toString(),
															ImageContainer.class);
											Log.i("info", "imglist-" + imglist);
											for (ImageContainer ig : imglist) {
												smallId.append(ig.getSmall()
														.getId()
														+ ",");// 小图
												largeId.append(ig.getLarge()
														.getId()
														+ ",");// 大图

											}
											memo.setSmallImageUrl(smallId
													.toString());
											memo.setLargeImageUrl(largeId
													.toString());
											doSubmit();
										} else {
											showCustomToast(obj
													.optInt("code")
													+ " "
													+ obj.optString("message"));
										}
									} catch (JSONException e) {
										stopProcess();
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									stopProcess();
									showCustomToast("图片上传失败,稍后请重试");
								}
							});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * The handler is created with the activity on the main thread, so the body built by the worker
	 * thread is uploaded from there; message 100 is the only one handled.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (msg.what == 100) {// 上传图片
				stopProcess();
				MultipartEntity multiPartEntity = (MultipartEntity) msg.obj;
				upLoadImage(multiPartEntity);
			}
		}
	};

	/**
	 * Copies the form into memo, taking range, type and college from the view tags. It then PUTs
	 * the record as UTF-8 JSON to Config.MEMORABILIA_UPDATE with tokenId as a query parameter. The
	 * college is set only when category 0 is chosen. On code 200 a dialog confirms; its button
	 * sets MemorabiliaListActivity.isRefresh and closes the screen.
	 */
	private void doSubmit() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		memo.setDate(mmTvTime.getText().toString());
		memo.setTitle(mmEtTitle.getText().toString().trim());
		memo.setContent(mmEtContent.getText().toString().trim());
		memo.setEventRange(tvRange.getTag().toString());// 事件范围
		memo.setEventType(tvType.getTag().toString());// 事件类型
		memo.setIsCollegeEvent(eventCategoryValue + "");// 大事件种类
		if (eventCategoryValue.contains("0")) {
			memo.setCollege(mmTvCollege.getTag().toString());
		}

		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(memo), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(memo).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.MEMORABILIA_UPDATE,
				params, new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onStart() {
						setProcessMsg("提交数据");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Log.d("info",
								"do edit  memorabilia **************************"
										+ info.result);
						try {
							org.json.JSONObject object = new org.json.JSONObject(
									info.result);
							int code = object.getInt("code");
							stopProcess();
							if (code == 200) {
								SimpleDialog(context, "提示", "编辑成功！",
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												MemorabiliaListActivity.isRefresh = true;
												finish();

											}
										});
							} else {
								showCustomToast(object
										.optInt("code")
										+ " "
										+ object.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						showCustomToast("保存失败，请稍后重试..");
						stopProcess();
					}
				});
	}

	/**
	 * Opens a calendar dialog seeded with the current text of the view with the given id. The
	 * chosen day is written back as year-month-day, with month and day padded to two digits, so
	 * month 3 becomes "03".
	 */
	private void pickDate(final int id) {
		final TextView mmTvTime = (TextView) findViewById(id);
		canlendarDialog = new MyCalendarDialog(this, mmTvTime.getText()
				.toString(), new OnChooseListener() {

			@Override
			public void onDaySelecte(int day, int month, int year, String week) {
				Log.i("info", " dialog=" + canlendarDialog);
				if (canlendarDialog != null) {
					canlendarDialog.dismiss();
				}
				String time = "";
				String mstr = (month < 10) ? ("0" + month) : ("" + month);
				String dstr = (day < 10) ? ("0" + day) : ("" + day);
				time = year + "-" + mstr + "-" + dstr;
				mmTvTime.setText(time);
			}
		});
		canlendarDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == COLLEGEREQUEST && resultCode == RESULT_OK) {// 获取学校
			String collegeCode = data.getExtras()
					.get("KEY_COLLEGECODE").toString();// 学校ID
			String collegeName = data.getExtras()
					.get("KEY_COLLEGENAME").toString();// 学校名称
			mmTvCollege.setText(collegeName);
			mmTvCollege.setTag(collegeCode);
		} else if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mediaItemSelected = MediaPickerActivity
					.getMediaItemSelected(data);
			if (mediaItemSelected == null) {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			} else {
				if (mediaItemSelected.get(0).isPhoto()) {
					for (MediaItem item : mediaItemSelected) {
						if (imageList.size() < 9) {
							ImageDetail detaillarge = new ImageDetail();
							detaillarge.setUrl(item.getPathOrigin(context));
							ImageDetail detailsmall = new ImageDetail();
							detailsmall.setUrl(item.getPathOrigin(context));
							ImageContainer imgs = new ImageContainer();
							imgs.setLarge(detaillarge);
							imgs.setSmall(detailsmall);
							imageList.add(imgs);
						} else {
							showCustomToast("图片最多选择9个");
						}
					}

					photoAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int mediaType = MEDIA_TYPE_PHOTO;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// One cell more than the photo count; the extra cell is the add tile.
			return imageList.size() + 1;

		}

		@Override
		public Object getItem(int i) {
			Log.i("getItem", "" + i);
			return imageList.get(i);
		}

		@Override
		public long getItemId(int i) {
			Log.i("getItemId", "" + i);
			return i;
		}

		@Override
		public View getView(final int position, View convertView,
							final ViewGroup parent) {
			convertView = inflater.inflate(R.layout.item_published_grida, parent,
					false);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) convertView
					.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) convertView
					.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) convertView
					.findViewById(R.id.photo_item_delete_btn);
			holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removing an item and refreshing rebuilds every cell, so later photos get
					// their new positions.
					imageList.remove(position);
					notifyDataSetChanged();
					currentNum = imageList.size();
				}
			});
			convertView.setTag(holder);

			if (mediaType == MEDIA_TYPE_PHOTO) {
				if (position == imageList.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					if (position == 9) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					ImageViewAware ima = new ImageViewAware(holder.image, false);
					if (imageList.get(position).getLarge().getId() != null
							&& !"".equals(imageList.get(position).getLarge()
									.getId())) {
						ImageLoader.getInstance().displayImage(
								imageList.get(position).getSmall().getUrl(),//小图
								ima, App.getImageLoaderDisplayOpition());
					} else {
						ImageLoader.getInstance().displayImage(
								"file://"
										+ imageList.get(position).getSmall()
												.getUrl(), ima,
								App.getImageLoaderDisplayOpition());
					}

					holder.deletePhotoBtn.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageButton videoPlayBtn;
			public ImageButton deleteVideoBtn;
			public ImageButton deletePhotoBtn;
		}
	}
}
