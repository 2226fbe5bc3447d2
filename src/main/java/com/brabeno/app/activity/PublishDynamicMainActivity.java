/*
 * Lets the user compose and publish a social moment made of text plus either up to nine photos or
 * one video, with a moment type, an optional keyword and a visibility choice. Picked media are
 * held in the shared static lists Bimp.photos and Bimp.videos, which the grid adapter reads
 * directly and which are cleared after a successful publish or when the user leaves. Publishing is
 * staged. Photos are resized and packed into a multipart body on a background thread, passed to
 * mHandler on the main thread, uploaded, and the returned image ids go into the final JSON create
 * request. A video is uploaded first with a thumbnail, and its returned ids feed the same request.
 * The adapter's media type decides which list is shown, which upload branch sentBtn takes and
 * which ids sendToServer attaches.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Moment;
import com.brabeno.app.model.Video;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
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

public class PublishDynamicMainActivity extends NormalActivity {
	private LinearLayout show_set_centent;
	private Button show_set_more;
	private WarpGridView photo_gridview;
	private GridAdapter photoAdapter;
	/**
	 * Cap on Bimp.photos. It is passed to the picker, enforced again in onActivityResult, and used
	 * by the grid to hide the add tile once the list is full.
	 */
	private static final int MAX_PHOTO = 9;
	public static final int MEDIA_TYPE_PHOTO = 0;
	public static final int MEDIA_TYPE_VIDEO = 1;
	/**
	 * Cap on Bimp.videos, enforced the same way as MAX_PHOTO.
	 */
	public static final int MAX_VIDEO = 1;
	private RadioButton all_person, my_friend, my_school, myself;
	private EditText et_content;
	private TextView btn_hotword,tv_moment_type;
	private LinearLayout llMomentType;
	private String resultPic;
	private RadioGroup rg_group;
	private String videoUrl, videoImageUrl;
	private RadioGroup radioGroup;
	/**
	 * Broadcast action sent after a successful publish so that receivers can refresh their moment
	 * list.
	 */
	public static String UPDATE_DYNAMIC_LIST = "com.ydt.app.update.dynamic.list";
	/**
	 * Filled by sendToPicture from the upload response. For example, returned ids 5 and 7 become
	 * "5,7".
	 */
	private String smallImgs = "", largeImgs = "";// 用逗号分开的字符串
	/**
	 * Ranges 0 to 3 according to the rg_group choice. The default 0 corresponds to all_person.
	 */
	private int visibleValue = 0;
	private RadioButton video_radio, picture_radio;
	/**
	 * Read from the launching intent. After a successful publish it forces the "view now?" dialog
	 * instead of finishing directly.
	 */
	private boolean fastPublish = false;
	/**
	 * True while the settings panel is hidden. It starts true to match the GONE visibility set in
	 * onCreate.
	 */
	private boolean showSetVisiable = true;
	private EditText et_keyword;
	private static final int REQUEST_SELECT_KEY_WORD = 900;
	
	/**
	 * Also used as the Handler message code. getMultipartEntity posts the literal 100, which
	 * equals this value.
	 */
	private static final int REQUEST_MEDIA = 100;

	/**
	 * Used only when a video upload fails. The other steps write the literal "videothum" with the
	 * same value.
	 */
	private final String VIDEO_THUM_IMG_NAME = "videothum";
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_dynamic_main);
		mContext = this;

		// Defaults to false when the extra is absent.
		fastPublish = getIntent().getBooleanExtra("fastpublish", false);
		show_set_centent = (LinearLayout) findViewById(R.id.show_set_centent);
		show_set_centent.setVisibility(View.GONE);
		show_set_more = (Button) findViewById(R.id.show_set_more);
		show_set_more.setBackgroundResource(R.drawable.title_back);
		show_set_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click flips the panel and the button icon together, so the flag always
				// describes the current state.
				if (showSetVisiable) {
					show_set_more.setBackgroundResource(R.drawable.down_pic);
					show_set_centent.setVisibility(View.VISIBLE);
					showSetVisiable = false;
				} else {
					show_set_more.setBackgroundResource(R.drawable.title_back);
					show_set_centent.setVisibility(View.GONE);
					showSetVisiable = true;
				}
			}
		});
		photo_gridview = (WarpGridView) findViewById(R.id.photo_gridview);
		photo_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new GridAdapter(this);
		// 设置默认上传视频
		photoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
		photoAdapter.notifyDataSetChanged();
		photo_gridview.setAdapter(photoAdapter);
		photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (photoAdapter.getMediaType() == MEDIA_TYPE_PHOTO) {// 图片
					// Only the trailing add tile (index equal to the list size) opens the picker;
					// taps on existing thumbnails do nothing here. With 3 photos the grid has 4
					// cells, and position 3 opens the picker.
					if (position == Bimp.photos.size()) {
						MediaOptions option = new MediaOptions.Builder()
								.canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO)
								.build();
						if (option != null) {
							MediaPickerActivity.open(PublishDynamicMainActivity.this,
									REQUEST_MEDIA, option);
						}

					}
				} else if (photoAdapter.getMediaType() == MEDIA_TYPE_VIDEO) {// 视频
					if (position == Bimp.videos.size()) {

						// The video picker allows a single video of at most 20*1000 ms, which is
						// 20 seconds.
						MediaOptions option = new MediaOptions.Builder()
								                    .selectVideo()
								                    .setMaxVideoDuration(20*1000)
								                    .canSelectMultiVideo(false)
								                    .build();
						if (option != null) {
							MediaPickerActivity.open(PublishDynamicMainActivity.this,
									REQUEST_MEDIA, option);
						}
					}
				}

			}
		});
		et_content = (EditText) findViewById(R.id.tv_talk);
		
		tv_moment_type = (TextView) findViewById(R.id.moment_type);
		llMomentType = (LinearLayout) findViewById(R.id.ll_moment_type);
		llMomentType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes 18, the same model value that the ConfigDetail query below filters on,
				// together with the TextView that holds the chosen type.
				showSelectDialog(18, tv_moment_type);

			}
		});
		// Loads config rows with model "18", ordered by orderNum. The first row becomes the
		// default moment type. Its key is stored as the TextView tag, which sendToServer later
		// parses into the moment type. If there are no rows, no tag is set here.
		List<ConfigDetail> cd = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "18","orderNum",false);
		if(cd!=null&&cd.size()>0){
			tv_moment_type.setText(cd.get(0).getValue());
			tv_moment_type.setTag(Integer.valueOf(cd.get(0).getKey()));
		}
		all_person = (RadioButton) findViewById(R.id.all_person);
		my_friend = (RadioButton) findViewById(R.id.my_friend);
		my_school = (RadioButton) findViewById(R.id.my_school);
		myself = (RadioButton) findViewById(R.id.myself);
		rg_group = (RadioGroup) findViewById(R.id.rg_group);
		rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each visibility radio to the 0–3 value sent as the moment's visible field.
				if (checkedId == R.id.all_person) {
					visibleValue = 0;
				} else if (checkedId == R.id.my_friend) {
					visibleValue = 1;
				} else if (checkedId == R.id.my_school) {
					visibleValue = 2;
				} else if (checkedId == R.id.myself) {
					visibleValue = 3;
				}
			}
		});

		et_keyword = (EditText) findViewById(R.id.et_key_word);
		btn_hotword = (TextView) findViewById(R.id.btn_hot_word);
		btn_hotword.setOnClickListener(new View.OnClickListener() {// 选择关键字
					@Override
					public void onClick(View v) {
						Intent i = new Intent(context,
								MomentKeyWordsActivity.class);
						// The chosen keyword returns in onActivityResult under
						// REQUEST_SELECT_KEY_WORD.
						startActivityForResult(i, REQUEST_SELECT_KEY_WORD);
					}
				});

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		video_radio = (RadioButton) findViewById(R.id.video_radio);
		picture_radio = (RadioButton) findViewById(R.id.picture_radio);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The isPressed check makes only user taps switch the mode, not programmatic check
				// changes. Switching only changes which list the grid shows; both lists keep their
				// contents.
				if (findViewById(checkedId).isPressed()) {
					if (checkedId == R.id.picture_radio) {
						photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
						photoAdapter.notifyDataSetChanged();
					} else if (checkedId == R.id.video_radio) {
						photoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
						photoAdapter.notifyDataSetChanged();
					}
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		 if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
             List<MediaItem> mSelectedMedia = MediaPickerActivity.getMediaItemSelected(data);
             if (mSelectedMedia != null) {

                 // The first item decides how the whole batch is handled. Both checks test that
                 // same item, so at most one of the two blocks runs.
                 if(mSelectedMedia.get(0).isPhoto()){
                	 
                	 for (MediaItem mediaItem : mSelectedMedia) {
							// Items beyond the cap are dropped with one toast each. For example,
							// with 7 photos stored and 4 picked, 2 are added and 2 toasts appear.
							if (Bimp.photos.size() < MAX_PHOTO) {
									Bimp.photos.add(mediaItem);
							}else {
								ToastUtil.showL(context,"图片最多选择"+MAX_PHOTO+"个");
							}
					}
                	 // Switches the grid to photo mode so the new items are visible whatever the
                	 // radio group shows.
                	 photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
                	 photoAdapter.notifyDataSetChanged();
                	}
                 if(mSelectedMedia.get(0).isVideo()){
                	 for (MediaItem mediaItem : mSelectedMedia) {
							if (Bimp.videos.size() < MAX_VIDEO) {
									Bimp.videos.add(mediaItem);
							}else {
								ToastUtil.showL(context,"视频最多选择"+MAX_VIDEO+"个");
							}
                         }       
                	 photoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
                	 photoAdapter.notifyDataSetChanged();
                 }
                	 

             } else {
                 Log.e("MediaChooseResult", "Error to get media, NULL");
             }
         } else {
        	 // A keyword result is copied into et_keyword only when the returned word is
        	 // non-empty.
        	 if (requestCode == REQUEST_SELECT_KEY_WORD
						&& resultCode == RESULT_OK){
				String word = data.getStringExtra("word");
				if (!TextUtils.isEmpty(word))
					et_keyword.setText(word);
			}
         }
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Created during field initialisation on the main thread, so messages from the background
	 * photo-packing thread are handled on the UI thread. That is where the network call is
	 * started.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case REQUEST_MEDIA:// 取得相关数据
				// stopProcess runs before sendToPicture, and sendToPicture calls showProcess again
				// when there are photos to upload.
				stopProcess();
				MultipartEntity entity = (MultipartEntity) msg.obj;
				sendToPicture(Config.UPLOAD_IMAGE, entity);// 先把图片上传
				break;
			}
		};
	};

	/**
	 * Shows either Bimp.photos or Bimp.videos, depending on mediaType, plus one trailing add tile.
	 */
	public class GridAdapter extends BaseAdapter {// 适配器
		private LayoutInflater inflater; // 视图容器
		private int mediaType = MEDIA_TYPE_VIDEO;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setMediaType(int mediaType) {
			this.mediaType = mediaType;
		}

		public int getMediaType() {
			return mediaType;
		}

		/**
		 * The count is always the active list's size plus one. For example, 2 photos give 3 cells:
		 * positions 0 and 1 are thumbnails and position 2 is the add tile.
		 */
		public int getCount() {
			Log.i("count",
					""
							+ (mediaType == MEDIA_TYPE_PHOTO ? Bimp.photos.size()
									+ 1 : Bimp.videos.size() + 1));
			return mediaType == MEDIA_TYPE_PHOTO ? Bimp.photos.size() + 1
					: Bimp.videos.size() + 1;
		}

		public Object getItem(int position) {
			Log.i("getItem", "" + position);
			return mediaType == MEDIA_TYPE_PHOTO ? Bimp.photos.get(position)
					: Bimp.videos.get(position);
		}

		public long getItemId(int position) {
			Log.i("getItemId", "" + position);
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh view is inflated on every call and convertView is ignored. Each cell
			// therefore gets new listeners bound to its current position, and positions stay in
			// step after a removal.
			convertView = inflater.inflate(R.layout.item_published_grida,
					parent, false);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) convertView
					.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) convertView
					.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) convertView
					.findViewById(R.id.photo_item_delete_btn);
			holder.deletePhotoBtn
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Removes the photo at this cell's position from the shared list and
							// redraws, which rebuilds every cell with the new positions.
							Bimp.photos.remove(position);
							photoAdapter.notifyDataSetChanged();
						}
					});
			holder.deleteVideoBtn
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bimp.videos.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});
			convertView.setTag(holder);
			switch (mediaType) {
			case MEDIA_TYPE_PHOTO:
				// The add tile shows a placeholder and no delete button. When the list is full it
				// disappears: 9 photos give 10 cells, and position 9 equals MAX_PHOTO, so the tile
				// image is hidden.
				if (position == Bimp.photos.size()) {

					holder.image
							.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					if (position == MAX_PHOTO) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					// Thumbnails load asynchronously from the item's original URI through the
					// shared ImageLoader with the app-wide display options.
					ImageViewAware aware = new ImageViewAware(holder.image,
							false);
					ImageLoader
							.getInstance()
							.displayImage(
									Bimp.photos.get(position).getUriOrigin()
											.toString(),
									aware,
									App.getImageLoaderDisplayOpition());
					holder.deletePhotoBtn.setVisibility(View.VISIBLE);
				}
				break;
			case MEDIA_TYPE_VIDEO:
				// Same layout rule for videos. With MAX_VIDEO at 1, the add tile at position 1 is
				// hidden once a video is chosen.
				if (position == Bimp.videos.size()) {
					holder.image
							.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deleteVideoBtn.setVisibility(View.GONE);
					holder.videoPlayBtn.setVisibility(View.GONE);

					if (position == MAX_VIDEO) {
						holder.image.setVisibility(View.GONE);
					}

				} else {
					ImageViewAware aware = new ImageViewAware(holder.image,
							false);
					ImageLoader
							.getInstance()
							.displayImage(
									Bimp.videos.get(position).getUriOrigin()
											.toString(),
									aware,
									App.getImageLoaderDisplayOpition());
					holder.deleteVideoBtn.setVisibility(View.VISIBLE);
					// The play and delete buttons appear only on real video cells. No click
					// listener is attached to the play button here.
					holder.videoPlayBtn.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}

			return convertView;
		}

		/**
		 * Stored as the view tag only. Since views are never reused, the holder is not read back.
		 */
		public class ViewHolder {
			public ImageView image;
			public ImageButton deletePhotoBtn;
			public ImageButton deleteVideoBtn;
			public ImageButton videoPlayBtn;
		}
	}

	/**
	 * Requires trimmed text or at least one photo or video, otherwise it shows a toast. Text over
	 * 8000 characters is rejected, and the toast reports the excess: 8012 characters gives 12.
	 */
	public void sentBtn(View v) {
		String text = et_content.getText().toString().trim();
		if (!TextUtils.isEmpty(text) || Bimp.photos.size() != 0
				|| Bimp.videos.size() != 0) {

			if (!TextUtils.isEmpty(text)) {
				if (!TextUtils.isEmpty(text) && text.length() > 8000) {
					showCustomToast("内容长度最多8000字哦^_^，您已超出"+(text.length()-8000)+"字~");
					return;
				}
				
				// Both branches behave the same once the length check passes. In photo mode the
				// bitmap work runs on a new thread. In video mode, upLoadVideo builds its body on
				// the calling thread and sends asynchronously.
				showProcess();

				if (photoAdapter.getMediaType() == MEDIA_TYPE_PHOTO) {

					new Thread(){
						@Override
						public void run() {
							getMultipartEntity();
						}
					}.start();
					
				} else if (photoAdapter.getMediaType() == MEDIA_TYPE_VIDEO) {

					upLoadVideo();
				}

			} else {
				showProcess();

				if (photoAdapter.getMediaType() == MEDIA_TYPE_PHOTO) {
					

					// In photo mode with no photos this still runs. The entity then carries only
					// userId and tokenId, and sendToPicture goes straight to sendToServer.
					new  Thread() {
						@Override
						public void run() {
							
							getMultipartEntity();
						}


					}.start();

					
				} else if (photoAdapter.getMediaType() == MEDIA_TYPE_VIDEO) {

					upLoadVideo();
				}

			}

		} else {
			showCustomToast("请填写发布内容或选择发布媒体或图片");
		}

	}

	/**
	 * Builds the photo upload body and hands it to mHandler. If building fails, the exception is
	 * printed and no message is posted.
	 */
	private void getMultipartEntity() {
		MultipartEntity entity;
		try {
			entity = new MultipartEntity();
			for (int i = 0; i < Bimp.photos.size(); i++) {
				// Each photo is decoded scaled toward half the screen's width and height before
				// being turned into bytes, which keeps the upload smaller than the originals.
				Bitmap bitmap = BitmapUtil.getResizedBitmap(context,Bimp.photos.get(i).getUriOrigin(), dm.widthPixels / 2,
						dm.heightPixels / 2);
				String pathOrigin = Bimp.photos.get(i).getPathOrigin(context);
				// The part's file name is the last path segment, so ".../DCIM/a.jpg" becomes
				// "a.jpg".
				String fileName = pathOrigin.substring(pathOrigin.lastIndexOf("/")+1, pathOrigin.length());
				entity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap),fileName));
			}
			// A missing user id or token id is sent as "0" rather than omitted.
			entity.addPart(
					"userId",
					new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0"
							: AppConstants.TOKENINFO.getUserId()));
			entity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO
					.getTokenId() == null ? "0"
					: AppConstants.TOKENINFO.getTokenId()));
			
			// The entity is passed to the main thread because mHandler starts the upload there.
			Message message = new Message();
			message.obj = entity;
			message.what = 100;
			mHandler.sendMessage(message);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads the photo body, turns the returned image ids into comma-joined strings, then creates
	 * the moment. With no photos it skips the upload and publishes directly.
	 */
	private void sendToPicture(String urlPath, MultipartEntity entity) {
		RequestParams params = HttpTools.getRequestParams();
		if(Bimp.photos.size() == 0){
			sendToServer(Config.SOCIAL_BASE_URL + "/social/moment/create");
			return;
		}
		showProcess();

		params.setBodyEntity(entity);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, urlPath,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						setProcessMsg("上传图片");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						if (isUploading) {
							// Progress is a whole-number percentage. For example, 512 of 2048
							// bytes shows 25%. Both branches show the same text.
							setProcessMsg("进度: "
									+ (int) (current / (float) total * 100)
									+ "%");
						} else {

							setProcessMsg("进度: "
									+ (int) (current / (float) total * 100)
									+ "%");
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						resultPic = responseInfo.result;
						Log.d("resul", resultPic);
						try {
							JSONObject json = new JSONObject(resultPic);
							int code = json.optInt("code");
							// Only code 200 counts as success. The result array is mapped to
							// ImageContainer objects, one per uploaded photo.
							if (code == 200) {
								JSONArray array = json.getJSONArray("result");
								String strResult = array.toString();
								List<ImageContainer> list = JSONBuilder
										.getBuilder().jsonToObjects(strResult,
												ImageContainer.class);
								// Each id gets a trailing comma, and the last comma is then cut.
								// For small ids 11 and 12, "11,12," becomes "11,12".
								String small = "", large = "";
								for (ImageContainer ic : list) {
									small += ic.getSmall().getId() + ",";
									large += ic.getLarge().getId() + ",";
								}
								smallImgs = small.substring(0,
										small.length() - 1);
								largeImgs = large.substring(0,
										large.length() - 1);

								sendToServer(Config.SOCIAL_BASE_URL
										+ "/social/moment/create");
							} else {

								// On failure the "result" field is itself parsed as a JSON object,
								// and its "msg" is shown.
								String resultStr = json.optString("result");
								JSONObject jb = new JSONObject(resultStr);
								showCustomToast(jb.optString("msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(com.lidroid.xutils.exception.HttpException error,
							String msg) {
						stopProcess();
						showCustomToast("上传失败");

					}
				});

	}

	/**
	 * Uploads each picked video together with a generated thumbnail, stores the returned ids, then
	 * creates the moment. With no videos it publishes directly.
	 */
	private void upLoadVideo() {

		// Declared outside the callback so the success handler can append to them. Ids are
		// concatenated with no separator, which gives a single id each while MAX_VIDEO is 1.
		StringBuffer smallId = new StringBuffer("");
		StringBuffer videoId = new StringBuffer("");

		final MultipartEntity entity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		if (Bimp.videos.size() > 0) {
			for (int i = 0; i < Bimp.videos.size(); i++) {
				entity.addPart("videos",new FileBody(new File(Bimp.videos.get(
						i).getPathOrigin(context))));
				// The thumbnail is saved under the name "videothum". The "smalls" part reads
				// FileUtils.SDPATH plus "videothum.JPEG", so each video in the loop reuses one
				// file path.
				Bitmap b = AlarmUtil.getVideoThumbnail(Bimp.videos.get(i).getPathOrigin(context));
				if(b!=null){
				FileUtils.saveBitmap(b, "videothum");
				}
				entity.addPart("smalls",new FileBody(new File(FileUtils.SDPATH
								+ "videothum" + ".JPEG")));

			}

			try {
				// The user id here comes from USERINFO.getId(), while the photo path reads
				// TOKENINFO.getUserId().
				entity.addPart("userId",
						new StringBody(AppConstants.USERINFO.getId()));

				entity.addPart("tokenId", new StringBody(
						AppConstants.TOKENINFO.getTokenId() == null ? "0"
								: AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.setBodyEntity(entity);

			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,Config.UPLOAD_VIDEO, params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							setProcessMsg("上传视频");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								setProcessMsg("视频上传进度: "
										+ (int) (current / (float) total * 100)
										+ "%");
							} else {
								setProcessMsg("视频上传进度: "
										+ (int) (current / (float) total * 100)
										+ "%");
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							// The temporary thumbnail is deleted as soon as any response arrives,
							// whatever the code.
							FileUtils.delFile("videothum.JPEG");
							String respectBody = responseInfo.result;

							try {
								JSONObject json = new JSONObject(respectBody);

								int code = json.optInt("code");
								if (code == 200) {
									String resultStr = json
											.getString("result");
									List<Video> list = JSONBuilder
											.getBuilder().jsonToObjects(
													resultStr, Video.class);
									for (Video video : list) {
										smallId.append(video.getSmall().getId());
										videoId.append(video.getVideo().getId());
									}
									videoUrl = videoId.toString();
									videoImageUrl = smallId.toString();
									showCustomToast("视频上传成功");

									sendToServer(Config.SOCIAL_BASE_URL
											+ "/social/moment/create");
								} else {
									// On a non-200 code the error text comes from "message",
									// unlike the photo path, which reads it from a nested
									// "result".
									String msg = json.optString("message");
									ToastUtil.showL(context, msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(
								com.lidroid.xutils.exception.HttpException error, String msg) {
							FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
							stopProcess();
							ToastUtil.showS(context, "视频上传失败");

						}
					});

			// Returns after starting the async upload. sendToServer runs later from onSuccess.
			return;
		} else {
			sendToServer(Config.SOCIAL_BASE_URL + "/social/moment/create");
		}

	}

	/**
	 * Posts the moment as a UTF-8 JSON body, with tokenId (or "0") as a query parameter. On code
	 * 200 it clears both shared media lists and either finishes or asks the user whether to open
	 * the moment list.
	 */
	private void sendToServer(String urlPath) {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();

		params.addQueryStringParameter(
				"tokenId",
				AppConstants.TOKENINFO.getTokenId() == null ? "0"
						: AppConstants.TOKENINFO.getTokenId());

		Moment moment = new Moment();
		moment.setUserId(AppConstants.TOKENINFO.getUserId());
		moment.setText(et_content.getText().toString().trim());
		// Ids are attached only for the mode currently shown and only when both id strings are
		// non-empty. A text-only post therefore carries no media ids.
		if (photoAdapter.getMediaType() == MEDIA_TYPE_PHOTO
				&& !TextUtils.isEmpty(smallImgs)
				&& !TextUtils.isEmpty(largeImgs)) {
			moment.setSmallImageUrl(smallImgs);
			moment.setLargeImageUrl(largeImgs);
		}
		if (photoAdapter.getMediaType() == MEDIA_TYPE_VIDEO
				&& !TextUtils.isEmpty(videoImageUrl)
				&& !TextUtils.isEmpty(videoUrl)) {
			moment.setVideoImageId(videoImageUrl);
			moment.setVideoId(videoUrl);
		}
		// Parses the type tag that onCreate sets from the first ConfigDetail key.
		moment.setType(Integer.parseInt(tv_moment_type.getTag().toString()));
		moment.setLatitude(0.0);
		moment.setLongitude(0.0);
		// This 0 is overwritten by visibleValue a few lines below, so the radio choice is what
		// gets sent.
		moment.setVisible(0);
		moment.setIsLiked(0);
		moment.setShareCount(0);
		moment.setCommentCount(0);
		moment.setIsLiked(0);
		moment.setVisible(visibleValue);
		// The keyword is sent only when the trimmed field is non-empty.
		if (!TextUtils.isEmpty(et_keyword.getText().toString().trim()))
			moment.setKeyword(et_keyword.getText().toString().trim());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(moment), "utf-8"));

			Log.i("info",
					JSONBuilder.getBuilder().toJson(moment).toString());

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, urlPath, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "responseInfo.result" + responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							Log.d("Info",
									"code"
											+ String.valueOf(jsonObject
													.optInt("code")));
							if (jsonObject.optInt("code") == 200) {
								// The shared lists are cleared before any navigation, so the next
								// screen that reads Bimp starts empty.
								Bimp.photos.clear();
								Bimp.videos.clear();
								
								// The dialog is shown for a fast publish or when the global index
								// college differs from the user's college. Otherwise the activity
								// broadcasts a refresh and closes.
								if(fastPublish || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
									
									CustomDialog(context, "确认", "发布成功！是否前往列表查看？", 0);
									okButton.setText("立即查看");
									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											// Only when the colleges differ does it move the
											// global index college to the user's college and
											// broadcast a college-change action before opening the
											// list.
											if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
												AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
												Intent intent = new Intent();
												intent.setAction("action_demo_changecollege");
												sendBroadcast(intent);
											}
											Intent i = new Intent(
													context,
													DynamicListImageActivity.class);
											startActivity(i);
											finish();
										}
									});
									cancelButton.setText("不用了");
									cancelButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											// Declining still broadcasts UPDATE_DYNAMIC_LIST, so
											// an open list refreshes before this screen closes.
											Intent intent = new Intent();
											intent.setAction(UPDATE_DYNAMIC_LIST);
											sendBroadcast(intent);
											finish();
										}
									});
								} else {
									showCustomToast("发布成功！");
									Intent intent = new Intent();
									intent.setAction(UPDATE_DYNAMIC_LIST);
									sendBroadcast(intent);
									finish();
								}
							} else {
								showCustomToast("上传失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(com.lidroid.xutils.exception.HttpException error,
							String msg) {
						stopProcess();
						showCustomToast("上传失败");

					}
				});

	}

	@Override
	public void back(View view) {
		// Clears the shared lists so that abandoned picks do not appear the next time the screen
		// opens.
		Bimp.photos.clear();
		Bimp.videos.clear();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Asks for confirmation before discarding. The negative button confirms (clears both
			// lists and finishes), and the positive button only dismisses.
			new AlertDialog.Builder(this)
					.setTitle("确定退出编辑")
					.setMessage("退出编辑后内容将被清空")
					.setIcon(R.drawable.ic_launcher)
					.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Bimp.photos.clear();
									Bimp.videos.clear();
									finish();
								}
							})
					.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create().show();
			// Returning true consumes the back key, so the default finish does not run while the
			// dialog is shown.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
