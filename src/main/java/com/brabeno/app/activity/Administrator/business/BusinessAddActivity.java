/*
 * Runs the screen where a user opens a shop: they enter a name and description, pick images, and
 * submit. On submit, the picked images are resized and packed into a multipart body on a
 * background thread. That body is handed back to the main thread through mHandler and uploaded.
 * The server returns image ids, which upLoadImage joins into comma strings in smallImage and
 * largelImage, and add() then posts them with the texts as a JSON Industry record. photoData feeds
 * the on-screen list, while Bimp.photos is the list that actually gets uploaded; both are filled
 * together in onActivityResult.
 */
package com.brabeno.app.activity.Administrator.business;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Industry;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

public class BusinessAddActivity extends NormalActivity implements
		View.OnClickListener {
	private ProgressDialog progressDialog;
	private RecyclerView mRecyclerView;
	private RecyclerViewAdapter imageAdapter;
	/**
	 * Set in onCreate and cleared on the first onResume, so the title and views are built once and
	 * not again on later resumes.
	 */
	private boolean isOnCreate = false;
	/**
	 * Used both as the picker's selection limit and as the size cap on photoData; because
	 * photoData already holds the placeholder, at most 8 picked images get in.
	 */
	private int MAX_PHOTO = 9;
	/**
	 * Copied from the adapter's type when the picker opens; onActivityResult only accepts picked
	 * items while it is 0.
	 */
	private int currentType = 0;// 区分类型
	/**
	 * Picked items are inserted at index 0, so the add-photo placeholder always stays last.
	 */
	private List<MediaItem> photoData = new ArrayList<MediaItem>();
	/**
	 * Comma-joined small and large image ids from the upload response, read later by add().
	 */
	private String smallImage, largelImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.business_add);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			initTitle();
			initViews();

		}
	}

	private void initTitle() {
		ImageButton leftBtn = (ImageButton) findViewById(R.id.title_left_im);
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		leftBtn.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("我要开店");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		leftBtn.setOnClickListener(this);

		TextView rightTxt = (TextView) findViewById(R.id.title_right_text);
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setText("提交");
		rightTxt.setTextColor(Color.WHITE);
		rightTxt.setOnClickListener(this);

	}

	private void initViews() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view1);
		LinearLayoutManager layoutManager = new LinearLayoutManager(BusinessAddActivity.this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
		photoData = new ArrayList<MediaItem>();
		// Type 3 with the uri "addPhoto" is the placeholder: the adapter draws it as the upload
		// icon and opens the picker when it is tapped.
		photoData.add(new MediaItem(3, Uri.parse("addPhoto")));
		imageAdapter = new RecyclerViewAdapter(BusinessAddActivity.this,
				photoData, 0);
		mRecyclerView.setAdapter(imageAdapter);
		mRecyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_im:
			finish();
			break;
		case R.id.title_right_text:
			// A name is required before anything is uploaded.
			if(TextUtils.isEmpty(getTexts(R.id.tv21))){
				showCustomToast("请输入名称");
				break;
			}
			// 第一项是添加图片的占位项
			if (photoData != null && photoData.size() > 1) {
				// Resizing and encoding bitmaps is done off the main thread; the finished entity
				// comes back through mHandler with what 100.
				showProcess();
				new Thread() {
					@Override
					public void run() {
						getMultipartEntity();
					}
				}.start();
			} else {
				showCustomToast("请选择图片");
			}

			break;
		case R.id.title_left_text:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views. It closes the showProcess indicator before upLoadImage shows
	 * progressDialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				stopProcess();
				MultipartEntity multipartEntity = (MultipartEntity) msg.obj;
				upLoadImage(multipartEntity);
			}
		}
	};

	/**
	 * Reads Bimp.photos, not photoData, so the placeholder is never uploaded. Each image is
	 * resized to half the screen size and added as an "images" part. An image that throws
	 * IOException is skipped and the rest still go. A null user or token id is sent as "0". If
	 * building a StringBody throws, no message is sent at all.
	 */
	private void getMultipartEntity() {
		try {
			MultipartEntity multipartEntity = new MultipartEntity();
				for (int i = 0; i < Bimp.photos.size(); i++) {
					try {
						Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
								Bimp.photos.get(i).getUriOrigin(),
								dm.widthPixels / 2, dm.heightPixels / 2);
						String path = Bimp.photos.get(i).getPathOrigin(context);
						// For "/sdcard/DCIM/a.jpg" this yields "a.jpg"; a path with no slash gives
						// lastIndexOf -1, so the whole path is kept.
						String name = path.substring(
								path.lastIndexOf("/") + 1, path.length());
						ByteArrayBody body = new ByteArrayBody(
								FileUtils.getByteArrayFromBitmap(bitmap), name);
						multipartEntity.addPart("images", body);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			multipartEntity.addPart(
					"userId",
					new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0"
							: AppConstants.TOKENINFO.getUserId()));
			multipartEntity.addPart(
					"tokenId",
					new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0"
							: AppConstants.TOKENINFO.getTokenId()));
			Message msg = new Message();
			msg.obj = multipartEntity;
			msg.what = 100;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * type is handed to currentType when the picker is opened; this screen only builds the adapter
	 * with 0.
	 */
	public class RecyclerViewAdapter extends
			RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
		private Context context;
		private List<MediaItem> photos;
		private int type;

		public RecyclerViewAdapter(Context context, List<MediaItem> photos,
				int type) {
			this.photos = photos;
			this.context = context;
			this.type = type;
		}

		@Override
		public int getItemCount() {
			return photos.size();
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			// Type 2 items get a play overlay and a visible delete icon; type 1 shows the loaded
			// image with no delete icon. Types 3 and 4 show fixed upload drawables.
			if (photos.get(position).getType() == 2) {
				holder.iv_play.setVisibility(View.VISIBLE);
			} else {
				holder.iv_play.setVisibility(View.GONE);
			}
			if (photos.get(position).getType() == 1) {
				ImageLoader.getInstance().displayImage(photos.get(position)
						.getUriOrigin().toString(), holder.iv_image,
						App.getImageLoaderDisplayOpition());
				holder.iv_delete.setVisibility(View.GONE);
			} else if (photos.get(position).getType() == 2) {
				ImageLoader.getInstance().displayImage(photos.get(position)
						.getUriOrigin().toString(), holder.iv_image,
						App.getImageLoaderDisplayOpition());
				holder.iv_delete.setVisibility(View.VISIBLE);
			} else if (photos.get(position).getType() == 3) {
				holder.iv_image.setImageResource(R.drawable.upload_image);
				holder.iv_delete.setVisibility(View.GONE);
			} else if (photos.get(position).getType() == 4) {
				holder.iv_image.setImageResource(R.drawable.upload_video);
				holder.iv_delete.setVisibility(View.GONE);
			}
			holder.iv_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The placeholder is found by its uri string. Tapping it opens the
					// multi-select picker with request code 100, while any other item opens a
					// full-screen preview in PhotoActivity.
					if (photos.get(position).getUriOrigin().toString()
							.equals("addPhoto")) {
						MediaOptions.Builder builder = new MediaOptions.Builder();
						MediaOptions options = builder
								.canSelectMultiPhoto(true)
								.setMaxCount(MAX_PHOTO).build();
						if (options != null) {
							MediaPickerActivity.open(BusinessAddActivity.this, 100,
									options);
						}
						currentType = type;
					} else {
						Intent intent = new Intent(context,
								PhotoActivity.class);
						intent.putExtra("photo", photos.get(position)
								.getUriOrigin());
						Logs.log("url="
								+ photos.get(position).getUriOrigin());
						startActivity(intent);
					}
				}
			});
			holder.iv_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with no parent, so the item layout's root layout parameters are not
			// applied.
			View holderView = View.inflate(parent.getContext(),
					R.layout.work_reply_imageview_item, null);
			return new ViewHolder(holderView);
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			public ImageView iv_image, iv_play, iv_delete;

			public ViewHolder(View view) {
				super(view);
				iv_image = (ImageView) view.findViewById(R.id.iv_image);
				iv_play = (ImageView) view.findViewById(R.id.iv_play);
				iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 matches the one used when the picker is opened.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			List<MediaItem> mData = MediaPickerActivity
					.getMediaItemSelected(data);
			if (mData != null) {
				for (MediaItem bean : mData) {
					// Each accepted item goes into both lists. Starting from [placeholder],
					// picking A then B gives photoData [B, A, placeholder] and Bimp.photos [A, B].
					// Once photoData reaches 9 entries, each further item is rejected with its own
					// toast.
					if (currentType == 0) {
						if (photoData.size() < MAX_PHOTO) {
							Bimp.photos.add(bean);
							photoData.add(0, bean);
							imageAdapter.notifyDataSetChanged();
						}else{
							showCustomToast("图片最多选择"+MAX_PHOTO+"个");
						}
					} 
				}
			} else {
				Log.e("info", "未选择");
			}
		}
	}

	// 上传图片
	private void upLoadImage(MultipartEntity entity) {
		// Declared final so the anonymous callback can append to them.
		final StringBuffer smallBuffer = new StringBuffer(""), largeBuffer = new StringBuffer(
				"");
		RequestParams params = HttpTools.getRequestParams();
		params.setBodyEntity(entity);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						progressDialog.setMessage("上传图片");
						progressDialog.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						if (isUploading) {
							// Percentage is current over total times 100, cut to an int: 512 of
							// 2048 bytes shows 25%. Both branches show the same text.
							progressDialog.setMessage("图片上传进度: "
									+ (int) ((float) current / total * 100)
									+ "%");
						} else {
							progressDialog.setMessage("图片上传进度: "
									+ (int) ((float) current / total * 100)
									+ "%");
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						String content = responseInfo.result;
						try {
							JSONObject object = new JSONObject(content);
							// Only code 200 is treated as success; any other code shows the
							// server's message instead. Each ImageContainer appends its small and
							// large id plus a comma, so ids 7 and 9 give "7,9," with the trailing
							// comma kept. add() runs only after both strings are set.
							if (object.optInt("code") == 200) {
								List<ImageContainer> images = JSONBuilder
										.getBuilder().jsonToObjects(
												object.getString("result"),
												ImageContainer.class);
								for (ImageContainer image : images) {
									smallBuffer.append(image.getSmall()
											.getId() + ",");
									largeBuffer.append(image.getLarge()
											.getId() + ",");
								}
								smallImage = smallBuffer.toString();
								largelImage = largeBuffer.toString();
								Logs.log("  0＝" + smallImage);
								Logs.log("  0＝" + largelImage);
								showCustomToast("图片上传成功");
								add();
							} else {
								ToastUtil.showL(context,
										object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						ToastUtil.showS(context, "图片上传失败");
					}
				});
	}
	/**
	 * Sends the name and description texts with the id strings, turning null into "". The user and
	 * token ids go in the query string and the record goes as a UTF-8 JSON body. If encoding
	 * fails, the request is still sent without a body.
	 */
	private void add(){
		Industry industry = new Industry();
		industry.setName(getTexts(R.id.tv21));
		industry.setDescription(getTexts(R.id.tv31));
		industry.setSmallImageUrl(smallImage == null?"":smallImage);
		industry.setLargeImageUrl(largelImage == null?"":largelImage);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			StringEntity stringEntity = new StringEntity(
					JSONBuilder.getBuilder().toJson(industry),"utf-8");
			params.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpTools.request(context, Config.POST_INDUSTRY_ADD, params,
				HttpRequest.HttpMethod.POST, Business.class, "添加失败", true,
				new CallBack<Business>() {

					@Override
					public void onBack(Business t, List<Business> ts, int cd) {
						// Success is announced only when the callback code is 200.
						if (cd == 200) {
							showCustomToast("添加成功");
						}
					}

					@Override
					public void onFail(String error) {
						
					}
				});
	}
}
