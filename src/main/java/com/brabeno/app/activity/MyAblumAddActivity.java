/*
 * Lets the user pick photos into an album grid and publish them in two server steps. Picked items
 * live in the static list MediaGridAdapter.photos, which the grid adapter also reads, capped at
 * MAX_PHOTO_NUM. On submit, a background thread resizes each photo and builds a multipart body,
 * then hands it to mHandler on the main thread. upLoadImage posts that body, joins the returned
 * small and large image ids into smallImgs and largeImgs, and only then calls doAddNews. doAddNews
 * sends the ids as query parameters, and on success the activity returns result 1102 and finishes.
 */
package com.brabeno.app.activity;

import android.content.Context;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class MyAblumAddActivity extends NormalActivity {
	private Context context;
	private LinearLayout photoTipsBlock, photoTipsLay;
	private WarpGridView photoGridView;
	private MediaGridAdapter adapter;
	private TextView tv_collegename;

	private Button btn_submit;
	/**
	 * Request code for the media picker, matched again in onActivityResult.
	 */
	private static final int REQUEST_MEDIA = 100;
	/***** 图片设置更改 *******/
	private int MAX_PHOTO_NUM = 10;

	// 记录已有的图片个数
	private int currentNum = 0;
	


	/**
	 * Comma-joined small image ids from the upload response, written in upLoadImage's success
	 * callback and read by doAddNews; largeImgs holds the matching large ids.
	 */
	private String smallImgs = "";
	private String largeImgs = "";



	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_ablum_add_layout);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Read before initView because the adapter and the picker limit are built from it; without
		// a "max" extra the limit stays 10.
		MAX_PHOTO_NUM = getIntent().getIntExtra("max", 10);
		initView();
	}

	private void initView() {

		tv_collegename = (TextView) findViewById(R.id.news_add_tv_college);
		btn_submit = (Button) findViewById(R.id.news_add_publish_btn);
		btn_submit.setOnClickListener(this);

		photoTipsBlock = (LinearLayout) findViewById(R.id.news_add_phototips_block);
		photoTipsLay = (LinearLayout) findViewById(R.id.news_add_phototips_lay);

		photoGridView = (WarpGridView) findViewById(R.id.news_add_photo_gridview);
		// The adapter gets the same static photos list this activity adds to, so
		// notifyDataSetChanged is enough to show new picks.
		adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
		adapter.setTipsLayout(photoTipsBlock, photoTipsLay, dm);
		photoGridView.setAdapter(adapter);
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Recomputed on every tap so the picker limit reflects photos added or removed
				// since the last tap.
				currentNum = MediaGridAdapter.photos.size();
				// The cell just past the last photo is taken as the add button; with 3 photos and
				// a limit of 10, tapping position 3 opens the picker allowing 7 more.
				if (position == MediaGridAdapter.photos.size()) {// add btn
					MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO_NUM - currentNum).build();
					if (options != null) {
						MediaPickerActivity.open(MyAblumAddActivity.this, REQUEST_MEDIA, options);
					}
				}
			}
		});
		
		tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(this,
				AppConstants.USERINFO.getCollegeId()));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_MEDIA:
			if (resultCode == RESULT_OK) {
				List<MediaItem> listSelected = MediaPickerActivity.getMediaItemSelected(data);
				if (listSelected != null) {
					// Items are added until the limit is hit, then the rest are dropped with one
					// toast; with 8 photos, a limit of 10 and 4 picked, 2 are added.
					for (MediaItem item : listSelected) {

						if (MediaGridAdapter.photos.size() < MAX_PHOTO_NUM) {
							MediaGridAdapter.photos.add(item);
						} else {

							showCustomToast("图片最多选择" + MAX_PHOTO_NUM + "个");
							break;
						}
					}

				} else {
					Log.e("info", "未选择");
				}

				// Runs even when nothing was selected, so the grid always redraws after a
				// successful pick.
				adapter.notifyDataSetChanged();
			}
			break;
		}

	}

	@Override
	public void back(View v) {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The photo list is static and so outlives this activity instance; cleanup is left to the
		// adapter.
		adapter.cleanMediaItems();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_add_publish_btn:
			validate();
			break;
		}
	}

	/**
	 * Requires at least one photo, then builds the body off the main thread because each photo is
	 * decoded and resized.
	 */
	private void validate() {

		// 1. 是否有图
		if (MediaGridAdapter.photos.size() > 0) {
			showProcess();
			new Thread() {
				public void run() {
					getMultipartEntity();
				}

			}.start();
		} else {
			showCustomToast("您还没有选择图片");
		}

	}

	/**
	 * 获取图片以及其说明
	 */
	private void getMultipartEntity() {
		// Each photo becomes an "images" part holding resized bitmap bytes under its original file
		// name, with its description in a "descriptions" part, followed by the credentials; the
		// finished body is posted to mHandler.
		try {
			MultipartEntity m = new MultipartEntity();
			List<String> tips = adapter.getTips();

			for (int i = 0; i < MediaGridAdapter.photos.size(); i++) {
				try {
					// Bounds are half the screen size, for example 540 by 960 on a 1080 by 1920
					// display.
					Bitmap _bm = BitmapUtil.getResizedBitmap(this.context, MediaGridAdapter.photos.get(i).getUriOrigin(),
							dm.widthPixels / 2, dm.heightPixels / 2);

					String pathFull = MediaGridAdapter.photos.get(i).getPathOrigin(context);
					// Keeps the text after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg".
					String fn = pathFull.substring(pathFull.lastIndexOf("/") + 1, pathFull.length());
					m.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(_bm), fn));

					// 图片描述
					if (MediaGridAdapter.photos.size() == 1) {
						// 1. 1张图:有描述才添加
						if (!TextUtils.isEmpty(tips.get(i))) {
							m.addPart("descriptions", new StringBody(tips.get(i)));
						}
					} else {
						// 1. 多张照片:即便空的字段也要添加
						m.addPart("descriptions", new StringBody(tips.get(i)));

					}

				} catch (IOException e) {
					// A photo that throws here is skipped and the loop goes on, so neither its
					// image nor its description is sent.
					e.printStackTrace();
				}

			}

			// Missing user or token ids are sent as "0".
			m.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
			m.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "0"));

			android.os.Message msg = new android.os.Message();
			msg.obj = m;
			// 100 is the only what value mHandler acts on.
			msg.what = 100;

			mHandler.sendMessage(msg);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Created as a field of the activity, so it runs on the main thread and can touch views and
	 * start the upload request.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 100:
				// Ends the indicator from the build phase; upLoadImage then shows its own.
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
				break;
			}

		}
	};

	private void upLoadImage(MultipartEntity m) {

		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(m);
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					setProcessMsg("上传图片");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						// Percent from bytes sent, for example 512 of 2048 gives 25.
						setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
					} else {
						setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();

					String result = responseInfo.result;
					Log.i("info", "result===" + result);
					try {
						JSONObject jsonObj = new JSONObject(result);

						int code = jsonObj.optInt("code");
						if (code == 200) {

							// 1. 获取images
							JSONArray jsonArray = jsonObj.getJSONArray("result");

							// 2. 如果成功,解析获得images ids
							List<ImageContainer> imgList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ImageContainer.class);
							Log.i("info", "imglist-" + imgList);
							String s = "";
							String l = "";
							// Each id gets a trailing comma and the last character is cut
							// afterwards, so ids 11 and 12 become "11,12".
							for (ImageContainer i : imgList) {
								s += i.getSmall().getId() + ",";
								l += i.getLarge().getId() + ",";
							}
							smallImgs = s.substring(0, s.length() - 1);
							largeImgs = l.substring(0, l.length() - 1);

							// 3. 更新到服务器
							doAddNews();

						} else {
							Log.i("info", jsonObj.toString());
							// Shows the server's code and message on any code other than 200.
							showCustomToast(jsonObj.optInt("code") + " : " + jsonObj.optString("message"));
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("图片上传失败，稍后请重试");
				}
			});

		} else {
			showCustomToast("网络未连接");
		}

	}


	/**
	 * Second step: registers the already uploaded images by id, so it must run only after
	 * upLoadImage has filled smallImgs and largeImgs.
	 */
	private void doAddNews() {
		showProcess();

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		String url = Config.POST_CREATE_PHOTO;
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("largeImageUrl",largeImgs);
		requestParams.addQueryStringParameter("smallImageUrl", smallImgs);
		

		Logs.log(requestParams);

		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("xpf", "发photo**************************" + responseInfo.result);
				try {
					JSONObject o = new JSONObject(responseInfo.result);
					// A reply with no code counts as 0 and falls through to the generic failure
					// toast.
					int code = o.has("code") ? o.getInt("code") : 0;
					if (code == 200) {
						showCustomToast("上传成功！");
						// Result 1102 tells the caller a photo was added.
						setResult(1102);
						finish();
					} else if (o.has("code") && o.has("message")) {
                        showCustomToast(o.optInt("code") + " : " + o.optString("message"));
                    } else {
						showCustomToast("发送失败，稍后请重试");
					}
				} catch (JSONException e) {
					// The indicator is stopped here and again below, so it is stopped on both the
					// parse failure and the normal path.
					stopProcess();
					e.printStackTrace();
				}

				stopProcess();
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("发送失败，稍后请重试");
				stopProcess();
			}
		});
	}

}
