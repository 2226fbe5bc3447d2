/*
 * Collects a new memorabilia event from a form and submits it. On save, validate checks the fields
 * in a fixed order. With no photos it posts straight to the create endpoint. With photos, a
 * background thread resizes them into a multipart entity and passes it through mHandler to the
 * main thread. upLoadImage then sends it, stores the returned small and large image id lists in
 * shared fields, and only then calls doSubmit. The selected photos live in the adapter's photos
 * list, which caps the picker and the results at nine.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Memorabilia;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 校史  新增
 */

public class MemorabiliaAddActivity extends NormalActivity {

	@Bind(R.id.mm_tv_time)
	TextView mmTvTime;

	@Bind(R.id.mm_et_title)
	EditText mmEtTitle;

	@Bind(R.id.mm_et_content)
	EditText mmEtContent;
	@Bind(R.id.mm_photo_gridview)
	GridView mmPhotoGridview;
	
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

	private MyCalendarDialog canlendarDialog;
	
	@Bind(R.id.childLayout)
	LinearLayout childLayout;
	@Bind(R.id.scrollview)
	ScrollView scrollview;
	
	private MediaGridAdapter adapter;
	/**
	 * Photo count captured at the moment the add tile is tapped; it sets how many more the picker
	 * may return.
	 */
	private int currentNum = 0;

	/**
	 * Used both as the request code and as the REQUESTFROM extra sent to the college picker.
	 */
	public static final int COLLEGEREQUEST = 100;
	private static final int REQUEST_MEDIA = 200;
	
	private final static int MAX_PHOTO_NUM = 9;
	
	/**
	 * Comma-joined codes of the checked categories, rebuilt by checkCategory on each save; "0"
	 * marks the college category.
	 */
	private String eventCategoryValue = "";
	
	/**
	 * Comma-joined image ids from a successful upload; both stay empty when no photos are
	 * attached, and doSubmit sends them as they are.
	 */
	private String smallimgs = "";
	private String largeimgs = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memorabilia_add);
		// Keeps the keyboard closed on entry, so the title field does not pop it up before the
		// user taps.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initViews();
	}

	private void initViews() {
		// Binding must come first, since every later line here dereferences bound fields.
		ButterKnife.bind(this);
		mmTvTime.setText(TimeUtils.getDateString());
		cbCollegeEvent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking the college box reveals the college row. The scroll is posted 100 ms
				// later so the layout has measured the newly visible row; scrolling to
				// childLayout's measured height then brings it on screen.
				if(isChecked){
					llCollegeLay.setVisibility(View.VISIBLE);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							scrollview.smoothScrollTo(0, childLayout.getMeasuredHeight());
						}
					}, 100L);
				}else {
					llCollegeLay.setVisibility(View.GONE);
					// Clearing both text and tag means an unchecked box never leaves a stale
					// college code for doSubmit.
					mmTvCollege.setText("");
					mmTvCollege.setTag(null);
				}
			}
		});
		adapter = MediaGridAdapter.getMediaApaterByType(0, 
				MAX_PHOTO_NUM, MediaGridAdapter.photos, context);
		mmPhotoGridview.setAdapter(adapter);
		mmPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentNum = adapter.photos.size();
				// Only a tap on the position just past the last photo opens the picker; taps on
				// existing photos do nothing here. With 4 photos, the picker may return at most 5
				// more.
				if (position == adapter.photos.size()) {
					//选择照片 
					MediaOptions options = new MediaOptions.Builder()
					        .canSelectMultiPhoto(true)
					        .setMaxCount(MAX_PHOTO_NUM - currentNum).build();
					if(options != null){
						MediaPickerActivity.open(MemorabiliaAddActivity.this, REQUEST_MEDIA, options);
					}
				}
			}
		});
	}

	@Override
	@OnClick({R.id.mm_tv_time, R.id.tv_range, R.id.tv_type, R.id.mm_btn_save, R.id.ll_college_lay})
	public void onClick(View v) {
		// Range and type share one dialog helper with different numeric arguments; the chosen
		// value ends up in each view's tag, which doSubmit sends.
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
		case R.id.mm_btn_save:
			validate();
			break;

		case R.id.ll_college_lay:
			Intent intent = new Intent(context, SelectCollegeActivity.class);
			intent.putExtra("REQUESTFROM", COLLEGEREQUEST);
			startActivityForResult(intent, COLLEGEREQUEST);
			break;
		}
	}
	
	private boolean checkCategory(){
		// Appends a code and a trailing comma for each checked box, then strips the last comma.
		// College and industry checked gives "0,", then "0,2,", then "0,2", and returns true; with
		// none checked the value stays empty and it returns false.
		boolean isChecked = false;
		eventCategoryValue = "";
		if(cbCollegeEvent.isChecked()){
			eventCategoryValue = eventCategoryValue + "0" + ",";
			isChecked = true;
		}
		if(cbHistoryEvent.isChecked()){
			eventCategoryValue = eventCategoryValue + "1" + ",";
			isChecked = true;
		}
		if(cbIndustryEvent.isChecked()){
			eventCategoryValue = eventCategoryValue + "2" + ",";
			isChecked = true;
		}
		if(!TextUtils.isEmpty(eventCategoryValue)){
			eventCategoryValue = eventCategoryValue.substring(0, eventCategoryValue.length() - 1);
		}
		return isChecked;
	}

	private void validate() {
		// Checks run top to bottom and stop at the first failure, so the user sees one toast per
		// tap. Length limits apply to trimmed text: a 205-character title reports 5 over the limit
		// of 200.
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
			showCustomToast("请选择要发布的大事件种类");
		} else if (eventCategoryValue.contains("0") && TextUtils.isEmpty(mmTvCollege.getText().toString())) {
			showCustomToast("请选择学校");
		} else if (adapter.photos.size() > 0) {
			showProcess();
			new Thread() {
				public void run() {
					getMultipartEntity();
				}
			}.start();
		} else {
			doSubmit();
		}
	}

	private void getMultipartEntity() {
		MultipartEntity multipartEntity;
		try {
			multipartEntity = new MultipartEntity();
			for (int i = 0; i < adapter.photos.size(); i++) {
				Bitmap bitmap;
				try {
					// Each photo is scaled to at most half of dm's width and height before
					// encoding, which shrinks the upload.
					bitmap = BitmapUtil.getResizedBitmap(context,
							adapter.photos.get(i).getUriOrigin(),
							dm.widthPixels / 2, dm.heightPixels / 2);
					String pathStr = adapter.photos.get(i).getPathOrigin(context);
					// The part's file name is the text after the last slash of the photo's path.
					// An IOException on one photo skips only that photo, so fewer parts than
					// photos can be sent.
					String originalFileName = pathStr.substring(pathStr.lastIndexOf("/") + 1, pathStr.length());
					multipartEntity.addPart("images", new ByteArrayBody(
							FileUtils.getByteArrayFromBitmap(bitmap),
							originalFileName));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// A missing user or token id is sent as the string "0" rather than left out.
			multipartEntity
					.addPart("userId", new StringBody(
							AppConstants.TOKENINFO.getUserId() == null ? "0"
									: AppConstants.TOKENINFO.getUserId()));
			multipartEntity
					.addPart("tokenId", new StringBody(
							AppConstants.TOKENINFO.getTokenId() == null ? "0"
									: AppConstants.TOKENINFO.getTokenId()));
			// The entity is handed back as message code 100, the only code mHandler acts on.
			Message msg = new Message();
			msg.obj = multipartEntity;
			msg.what = 100;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				// The preparation spinner is closed here, and upLoadImage opens a new one for the
				// upload itself.
				stopProcess();
				MultipartEntity entity = (MultipartEntity) msg.obj;
				upLoadImage(entity);
			}
		}
	};
	
	private void upLoadImage(MultipartEntity entity){
		// With no connection, nothing is sent and the prepared entity is discarded; the user must
		// tap save again.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(entity);
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
				public void onStart() {
					setProcessMsg("上传图片");
				};

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						// Progress is current over total as a percentage, truncated: 512 of 2048
						// bytes shows 25%.
						setProcessMsg("进度: " + (int) ((float) current / total * 100)
								+ "%");
					} else {
						setProcessMsg("进度: " + (int) ((float) current / total * 100)
								+ "%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String result = responseInfo.result;
					Log.i("info", "result===" + result);
					try {
						JSONObject obj = new JSONObject(result);
						int code = obj.optInt("code");
						// On code 200 the result array is mapped to ImageContainer objects, and
						// their small and large ids are joined in list order with the trailing
						// comma removed. Two images with small ids 7 and 9 give "7,9".
						if (code == 200) {
							JSONArray array = obj.getJSONArray("result");
							@SuppressWarnings("unchecked")
							List<ImageContainer> imglist = JSONBuilder
									.getBuilder().jsonToObjects(array.toString(),
											ImageContainer.class);
							Log.i("info", "imglist-" + imglist);
							String small = "";
							String large = "";
							for (ImageContainer imageContainer : imglist) {
								small = small + imageContainer.getSmall().getId() + ",";
								large = large + imageContainer.getLarge().getId() + ",";
							}
							smallimgs = small.substring(0, small.length() - 1);
							largeimgs = large.substring(0, large.length() - 1);
							// The spinner was stopped above, so doSubmit's onStart message goes to
							// whatever process view the base class keeps.
							doSubmit();
						} else {
							showCustomToast(obj.optInt("code") + " "
									+ obj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("图片上传失败,稍后请重试");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	private void doSubmit(){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// The token travels as a query parameter, while the event itself is the JSON body.
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		Memorabilia memorabilia = new Memorabilia();
		memorabilia.setDate(mmTvTime.getText().toString());
		memorabilia.setUserId(AppConstants.TOKENINFO.getUserId());
		memorabilia.setTitle(mmEtTitle.getText().toString().trim());
		memorabilia.setContent(mmEtContent.getText().toString().trim());
		memorabilia.setSmallImageUrl(smallimgs);
		memorabilia.setLargeImageUrl(largeimgs);
		// Range and type are sent from the views' tags, not their display text.
		memorabilia.setEventRange(tvRange.getTag().toString());
		memorabilia.setEventType(tvType.getTag().toString());
		memorabilia.setIsCollegeEvent(eventCategoryValue);
		// A college code is attached only when the college category is among those chosen,
		// matching the validation that required one.
		if(eventCategoryValue.contains("0")){
			memorabilia.setCollege(mmTvCollege.getTag().toString());
		}
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(memorabilia),"utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(memorabilia).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, Config.MEMORABILIA_CREATE,
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						setProcessMsg("提交数据");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info",
								"do add  memorabilia **************************"
										+ responseInfo.result);
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							int code = object
									.getInt("code");
							stopProcess();
							if (code == 200) {
								// The list screen's refresh flag is set only when the user
								// dismisses the success dialog, just before this screen closes.
								SimpleDialog(context, "提示", "保存成功！",
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												MemorabiliaListActivity.isRefresh = true;
												finish();
											}
										});
							} else {
								showCustomToast(object.optInt("code")
										+ " "
										+ object.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("保存失败，请稍后重试..");
						stopProcess();
					}
				});
	}

	/**
	 * Opens a calendar dialog seeded with the view's current text. A chosen day is written back
	 * zero-padded, so month 3 becomes "03" and day 12 stays "12", joined as year-month-day.
	 */
	private void pickDate(final int id) {
		final TextView tv = (TextView) findViewById(id);
		canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(),
				new OnChooseListener() {

					@Override
					public void onDaySelecte(int day, int month, int year,
							String text) {
						Log.i("info", " dialog=" + canlendarDialog);
						if (canlendarDialog != null) {
							canlendarDialog.dismiss();
						}
						String m = (month < 10) ? ("0" + month) : ("" + month);
						String d = (day < 10) ? ("0" + day) : ("" + day);
						tv.setText(year + "-" + m + "-" + d);
					}
		});
		canlendarDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == COLLEGEREQUEST) {
			if (resultCode == RESULT_OK) {
				// The picker returns the college code and name as extras: the name is shown, and
				// the code goes in the tag that doSubmit sends.
				String college_code = data.getExtras().get("KEY_COLLEGECODE")
						.toString();
				String college_name = data.getExtras().get("KEY_COLLEGENAME")
						.toString();
				mmTvCollege.setText(college_name);
				mmTvCollege.setTag(college_code);
			}
			// Returning here keeps a college result from falling into the media branch below.
			return;
		}
		if (requestCode == REQUEST_MEDIA) {
			if (resultCode == RESULT_OK) {
				List<MediaItem> items = MediaPickerActivity
						.getMediaItemSelected(data);
				if (items != null) {
					for (MediaItem item : items) {
						// Photos are added in order until the total reaches nine; the rest are
						// dropped with a toast. With 7 present and 3 returned, 2 are added.
						if (adapter.photos.size() < MAX_PHOTO_NUM) {
							adapter.photos.add(item);
						} else {
							showCustomToast("图片最多选择" + MAX_PHOTO_NUM
									+ "个");
							break;
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
        // The adapter's cleanup runs after the base teardown, once the screen is finished with its
        // photo list.
        adapter.cleanMediaItems();
	}

}
