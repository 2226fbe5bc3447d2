/*
 * Lets the user create or edit one goods option and returns it to the caller. The option has a
 * name, spec, stock, price, up to MAX_PHOTO cover photos shown in a grid, and a rich-text
 * description made of paragraphs and inline images. On submit, two background threads build
 * multipart upload bodies, one for new cover photos and one for new description images. mHandler,
 * on the main thread, receives code 100 or 101 to upload those bodies and code 102 whenever one
 * side is finished. The flags publicReady and detialReady track the two sides, and only when both
 * are true does the activity finish, with result 1003 when editing or 1002 when creating. Images
 * already on the server are carried by their ids and are not uploaded again.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.ApartmentGoodsStandardImage;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandardImage;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileTypeUtil;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.LineEditText;
import com.brabeno.app.view.PictureAndTextEditorView;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class AddGoodsBeiXuanActivity  extends NormalActivity{
	/**
	 * Caps imageContainers. The grid's add tile sits at index size and is hidden once size reaches
	 * 4.
	 */
	public static final int MAX_PHOTO = 4;
	public static final int REQUEST_MEDIA = 100;
	/**
	 * Static, so it is shared by every instance. It is set to the editor's picture count when the
	 * picker opens and then increased by the number of pictures picked.
	 */
	private static int currentPhotoCount = 0;
	private static final int MEDIA_TYPE_PHOTO = 0; //允许选择的文件类型
	@Bind(R.id.left_btn) ImageButton leftButton;
	@Bind(R.id.titleTxt) TextView titleTxt;
	@Bind(R.id.right_text) TextView rightText;//提交
	@Bind(R.id.goods_name) LineEditText goodsName;//物品名称
	@Bind(R.id.goods_guige) LineEditText goodsGuige;//物品规格
	@Bind(R.id.goods_desc) EditText goodsDesc;//物品描述
	@Bind(R.id.goods_price) LineEditText goodsPrice;//物品价格
	@Bind(R.id.grid_view) WarpGridView gridView;
	@Bind(R.id.goods_ku_cun) LineEditText goodsKuCun;
	@Bind(R.id.content_edit_text) PictureAndTextEditorView contentEditText;
	@Bind(R.id.btn_addpic) TextView btnAddpic;
	private GridAdapter photoAdapter;
	private ProgressDialog progressDialog;
	/**
	 * Cover photos. An entry with an empty large id is a local file whose path is in its url; an
	 * entry with an id is already on the server.
	 */
	private List<ImageContainer> imageContainers = new ArrayList<>();
	/**
	 * Comma-terminated server id lists, e.g. "a,b," for two covers with ids a and b. They are
	 * emptied on each submit and then appended to by getMultipartEntity() and the cover upload.
	 */
	private StringBuffer smallId  = new StringBuffer("");
	private StringBuffer largeId  = new StringBuffer("");
	/**
	 * Copies of smallId and largeId, taken only after a cover upload succeeds.
	 */
	private String smallImage;
	private String largelImage;
	private GoodsStandard goodsStandard;//设备信息
	/**
	 * Stays -1 when no "position" extra is passed. A value of 0 or more, together with a non-null
	 * goodsStandard, means edit mode.
	 */
	private int position;
	/**
	 * Set by the cover side and the description side respectively. The 102 handler finishes only
	 * when both are true.
	 */
	private boolean publicReady = false;
	private boolean detialReady = false;

	private List<ApartmentGoodsStandardImage> apartmentGoodsStandardImageList = new ArrayList<>();
	/**
	 * Keyed by the large URL of each existing description image. setViews fills them so that
	 * unchanged remote images can be sent back with their ids.
	 */
	private Map<String,String> smallIdMap = new HashMap<>();
	private Map<String,String> largeIdMap = new HashMap<>();
	private Map<String, List<ImageContainer>> imagesMap = new HashMap<>();

	/**
	 * Edit mode needs both the "item" extra and a position of 0 or more; otherwise the form starts
	 * empty for a new option.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_goods_bei_xuan_layout);
		ButterKnife.bind(this);
		goodsStandard = (GoodsStandard) this.getIntent().getSerializableExtra("item");
		position = this.getIntent().getIntExtra("position", -1);
		if(position >= 0 && goodsStandard!=null){
			setViews();
		}
		initViews();
	}

	private void setViews(){
		titleTxt.setText("编辑可选项");
		if(!TextUtils.isEmpty(goodsStandard.getName())) goodsName.setText(goodsStandard.getName());
		if(!TextUtils.isEmpty(goodsStandard.getStandard())) goodsGuige.setText(goodsStandard.getStandard());
		// Stock and price are always written, even when zero, by concatenating them onto an empty
		// string.
		goodsKuCun.setText(""+goodsStandard.getStock());
		goodsPrice.setText(""+goodsStandard.getPrice());

		// All images of every cover item are flattened into the single imageContainers list that
		// the grid shows.
		if(goodsStandard.getApartmentGoodsStandardImages()!=null){
			List<GoodsStandardImage> list = goodsStandard.getApartmentGoodsStandardImages();
			imageContainers.clear();
			for(GoodsStandardImage item: list){
				if(item !=null && item.getImage() !=null){
					if(item.getImage().size()>0){
						imageContainers.addAll(item.getImage());
					}
				}
			}
		}
		// Each remark item becomes editor paragraphs: every image URL wrapped in ☆ marks, then the
		// item's remark text. For example, an item with image U and remark "r" gives ["☆U☆", "r"].
		List<ApartmentGoodsStandardImage> imgList = goodsStandard.getApartmentGoodsStandardRemarkImageList();
		if(imgList!=null && imgList.size()>0){
			List<String> list = new ArrayList<String>();
			for(ApartmentGoodsStandardImage item : imgList){
				if(item.getImage() !=null && item.getImage().size()>0){
					for(ImageContainer itemImg : item.getImage()){
						if(itemImg.getLarge() !=null && !TextUtils.isEmpty(itemImg.getLarge().getUrl())){
							// For each URL of an item, the ids stored are those of the item's
							// first image, and the value stored in imagesMap is the item's whole
							// image list.
							smallIdMap.put(itemImg.getLarge().getUrl(),item.getImage().get(0).getSmall().getId());
							largeIdMap.put(itemImg.getLarge().getUrl(),item.getImage().get(0).getLarge().getId());
							imagesMap.put(itemImg.getLarge().getUrl(),item.getImage());
							list.add("☆"+itemImg.getLarge().getUrl()+"☆");
						}
					}
				}
				if(!TextUtils.isEmpty(item.getRemark())) list.add(item.getRemark());
			}
			// If loading the editor content fails, the failure is only logged; the fields already
			// filled above stay filled.
			try {
				contentEditText.setmContentList(list);
			} catch (Exception e) {
				Log.i("info","content loading exception...");
				e.printStackTrace();
			}
		}
	}

	private void initViews() {
		// Not cancelable, so the user cannot dismiss it while a cover upload is running.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new GridAdapter(this);
		photoAdapter.notifyDataSetChanged();
		gridView.setAdapter(photoAdapter);
		// Only the trailing add tile opens the picker, and only below MAX_PHOTO. The picker's
		// limit is the number of free slots, e.g. 1 existing photo allows 3 more.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				int photoSize = imageContainers.size();//上传图像加上现在编辑的图像一共来判断，不能超过4张
				if (position == imageContainers.size() && photoSize < MAX_PHOTO) {
					int currentSelectCount = MAX_PHOTO - photoSize;
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(true)
							.setMaxCount(currentSelectCount)
							.build();
					if (options != null){
						MediaPickerActivity.open(AddGoodsBeiXuanActivity.this, REQUEST_MEDIA, options);
					}
				}
			}
		});
	}

	@Override
	@OnClick({R.id.left_btn,R.id.right_text,R.id.goods_guige,R.id.goods_price,R.id.goods_ku_cun,R.id.btn_addpic})
	public void onClick(View view) {
		// The back button leaves without setting a result. right_text submits. btn_addpic offers
		// TOTAL_PHOTO_NUM minus the editor's current pictures, e.g. 2 already inserted allows 7
		// more, and its result arrives under REQUEST_MEDIA_CONTENT.
		switch (view.getId()) {
			case R.id.leftButton:
				cleanCache();
				finish();
				break;
			case R.id.right_text:
				commitGoods();
				break;
			case R.id.btn_addpic:
				int mCurrentPhotoCount = contentEditText.getPictureCount();
				currentPhotoCount = mCurrentPhotoCount;
				int currentSelectCount = TOTAL_PHOTO_NUM - mCurrentPhotoCount;
				MediaOptions options = new MediaOptions.Builder()
						.canSelectMultiPhoto(true)
						.setMaxCount(currentSelectCount)
						.build();
				if (options != null){
					MediaPickerActivity.open(this, REQUEST_MEDIA_CONTENT, options);}
				break;
		}
	}
	/**
	 * 提交
	 */
	private void commitGoods(){
		// The checks run in order, and the first one that fails shows its message and stops the
		// submit.
		if(TextUtils.isEmpty(goodsName.getText())){
			showCustomToast("物品名称不能为空");
			return;
		}
		if(TextUtils.isEmpty(goodsGuige.getText())){
			showCustomToast("规格不能为空");
			return;
		}
		if(TextUtils.isEmpty(goodsKuCun.getText())){
			showCustomToast("库存不能为空");
			return;
		}
		if(TextUtils.isEmpty(goodsPrice.getText())){
			showCustomToast("物品价格不能为空");
			return;
		}
		if(imageContainers.size()<1){
			showCustomToast("请上传封面图片");
			return;
		}
		// Resetting here keeps ids and ready flags from an earlier attempt out of this one;
		// without it, ids would be appended twice.
		smallId.setLength(0);
		largeId.setLength(0);
		publicReady = false;
		detialReady = false;
		// If the content check fails, no description thread runs and detialReady stays false. The
		// cover side may still finish, but the 102 handler will not produce a result.
		if(contentCheck()){
			showProcess();
			new Thread(){
				@Override
				public void run() {
					getMultipartEntity(contentEditText.getmContentList());
				}
			}.start();
		}
		// The empty check above already returned, so this branch runs on every submit that gets
		// this far.
		if(imageContainers.size()>0){
			showProcess();
			new Thread(){
				@Override
				public void run() {
					getMultipartEntity();
				}
			}.start();
		}
	}
	private boolean contentCheck(){
		// Requires non-empty editor text and at least one paragraph; any paragraph over 5000
		// characters, e.g. one of 5001, rejects the content.
		if(!TextUtils.isEmpty(contentEditText.getText().toString()) && contentEditText.getmContentList().size()>0){
			for(String str : contentEditText.getmContentList()){
				if(!TextUtils.isEmpty(str) && str.length()>5000){
					showCustomToast("内容存在超长的段落(每段不超过5000字)");
					return false;
				}
			}
		}else{
			showCustomToast("内容不能为空");
			return false;
		}
		return true;
	}
	/**
	 * Runs on a worker thread. Only paragraphs that are image paths and do not start with "http"
	 * are uploaded.
	 */
	private void getMultipartEntity(List<String> list) {
		MultipartEntity multipartEntity = null;
		try {
			multipartEntity = new MultipartEntity();
			//先检查是否有外部存储操作权限
			verifyStoragePermissions(this);
			boolean hasImg =false;//是否有图片上传
			boolean hasNewImg =false;//是否有新选的图片上传
			for(int i = 0; i < list.size(); i++){
				String url = list.get(i);
				if(FileTypeUtil.isImageFileType(url)){
					hasImg =true;
					if(!url.startsWith("http")){
						try {
							// Images are decoded at half the screen's width and height before
							// upload. The part name is the text after the last slash, so
							// "/sdcard/a.jpg" is sent as "a.jpg".
							Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + url), dm.widthPixels / 2, dm.heightPixels / 2);
							String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
							// A path that decodes to null is skipped, and an IOException on one
							// image is logged; either way the loop moves on to the next paragraph.
							if (bitmap != null) {
								multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), filename));
								hasNewImg=true;
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// A missing user id or token id is sent as "0".
			multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0":AppConstants.TOKENINFO.getUserId()));
			multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			Message msg = new Message();
			// New images send 101 so the main thread can upload them. If every image is already
			// remote, the description list is rebuilt right away and 102 is sent.
			if(hasImg){
				if(hasNewImg){
					msg.obj = multipartEntity;
					msg.what = 101;
				}else{
					// Each non-empty paragraph becomes one entry. A remote image takes its ids and
					// images from the maps filled by setViews, and text becomes a remark. For
					// example, [U, "hi"] gives an image entry for U followed by a remark entry
					// "hi".
					apartmentGoodsStandardImageList.clear();
					for(String url : contentEditText.getmContentList()) {
						if(TextUtils.isEmpty(url)){continue;}
						ApartmentGoodsStandardImage imageDetail = new ApartmentGoodsStandardImage();
						if(FileTypeUtil.isImageFileType(url)) {
							if(url.startsWith("http")){
								imageDetail.setSmallImageUrl(smallIdMap.get(url));
								imageDetail.setLargeImageUrl(largeIdMap.get(url));
								imageDetail.setImage(imagesMap.get(url));
							}
						}else{
							imageDetail.setRemark(url);
						}
						apartmentGoodsStandardImageList.add(imageDetail);
					}
					detialReady = true;
					msg.what = 102;
				}
			}else{
				detialReady = true;
				msg.what = 102;
			}
			// mHandler is created while the activity is constructed on the main thread, so
			// handleMessage runs there even though this message comes from a worker thread.
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads the description images, then rebuilds apartmentGoodsStandardImageList from the
	 * server's reply.
	 */
	private void upLoadImage(MultipartEntity multipartEntity,int type) {
		// Without a network connection it only shows a message, and detialReady stays false.
		if(NetworkState.hasInternet(this)){
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(multipartEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST,Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					setProcessMsg("上传图片");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if(isUploading){
						// The progress text is an integer percentage, e.g. 512 of 2048 bytes shows
						// 25%.
						setProcessMsg("进度: "  + (int)((float)current /(float)total*100f)+ "%");
					}else{
						setProcessMsg("进度: "  + (int)((float)current /(float)total*100f)+ "%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String result = responseInfo.result;
					Log.i("info","result===" + result);
					try {
						JSONObject json = new JSONObject(result);
						if(json.optInt("code")==200){
							JSONArray ja = json.getJSONArray("result");
							List<ImageContainer> imglist =JSONBuilder.getBuilder().jsonToObjects(ja.toString(), ImageContainer.class);
							Log.i("info","imglist-" + imglist);
							apartmentGoodsStandardImageList.clear();
							// k walks the uploaded images in the order their parts were added, so
							// each local image paragraph takes the next one. For example, [local
							// A, remote U, local B] gives A imglist[0], U its mapped ids and B
							// imglist[1]. If fewer images come back than there are local
							// paragraphs, the extra local paragraphs become entries with no image
							// data.
							int k = 0;
							for(String url : contentEditText.getmContentList()) {
								if(TextUtils.isEmpty(url)){continue;}
								ApartmentGoodsStandardImage imageDetail = new ApartmentGoodsStandardImage();
								if(FileTypeUtil.isImageFileType(url)) {
									if (url.startsWith("http")) {
										imageDetail.setSmallImageUrl(smallIdMap.get(url));
										imageDetail.setLargeImageUrl(largeIdMap.get(url));
										imageDetail.setImage(imagesMap.get(url));
									} else {
										if(imglist.size()>k) {
											imageDetail.setSmallImageUrl(imglist.get(k).getSmall().getId());
											imageDetail.setLargeImageUrl(imglist.get(k).getLarge().getId());
											List<ImageContainer> list = new ArrayList<ImageContainer>();
											list.add(imglist.get(k));
											imageDetail.setImage(list);
											k++;
										}
									}
								}else{
									imageDetail.setRemark(url);
								}
								apartmentGoodsStandardImageList.add(imageDetail);
							}
							detialReady = true;
							mHandler.sendEmptyMessage(102);
						}else {
							Log.i("info",json.toString());
							showCustomToast(json.optInt("code")+" : "+json.optString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("图片上传失败，稍后请重试");
				}

			});
		}else{
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Builds a new option from the form. The stock text must parse as an int and the price text as
	 * a double, or valueOf throws NumberFormatException.
	 */
	private void addGoods(){
		GoodsStandard goodsStandardBean=new GoodsStandard();
		goodsStandardBean.setName(goodsName.getText().toString().trim());//名称
		goodsStandardBean.setStandard(goodsGuige.getText().toString().trim());//规格
		goodsStandardBean.setRemark(goodsDesc.getText().toString().trim());//描述
		goodsStandardBean.setStock(Integer.valueOf(goodsKuCun.getText().toString().trim()));//库存
		goodsStandardBean.setPrice(Double.valueOf(goodsPrice.getText().toString().trim()));//价格 Double
		//图片
		if(!TextUtils.isEmpty(smallImage)||!TextUtils.isEmpty(largelImage)){
			List<GoodsStandardImage> imageList=new ArrayList<>();
			GoodsStandardImage goodsStandardImage=new GoodsStandardImage();
			goodsStandardImage.setSmallImageUrl(smallImage);
			goodsStandardImage.setLargeImageUrl(largelImage);
			goodsStandardImage.setImage(imageContainers);//封面图片
			imageList.add(goodsStandardImage);
			goodsStandardBean.setApartmentGoodsStandardImages(imageList);
		}
		//富文本编辑器的图片
		if(apartmentGoodsStandardImageList!=null && apartmentGoodsStandardImageList.size()>0) {
			goodsStandardBean.setApartmentGoodsStandardRemarkImageList(apartmentGoodsStandardImageList);//编辑器图片
		}
		Intent it=new Intent();
		it.putExtra("goodsStandard",goodsStandardBean);
		setResult(1002,it);
		finish();
	}

	/**
	 * Updates the passed-in option in place. The cover block is always replaced, using the full id
	 * lists: existing ids first, then newly uploaded ones.
	 */
	private void upGoods(){//修改，不是新建
		goodsStandard.setName(goodsName.getText().toString().trim());//名称
		goodsStandard.setStandard(goodsGuige.getText().toString().trim());//规格
		goodsStandard.setRemark(goodsDesc.getText().toString().trim());//描述
		goodsStandard.setStock(Integer.valueOf(goodsKuCun.getText().toString().trim()));//库存
		goodsStandard.setPrice(Double.valueOf(goodsPrice.getText().toString().trim()));//价格 Double
		List<GoodsStandardImage> imageList=new ArrayList<>();
		GoodsStandardImage goodsStandardImage=new GoodsStandardImage();
		goodsStandardImage.setSmallImageUrl(smallId.toString());
		goodsStandardImage.setLargeImageUrl(largeId.toString());
		goodsStandardImage.setImage(imageContainers);//封面图片
		imageList.add(goodsStandardImage);
		goodsStandard.setApartmentGoodsStandardImages(imageList);
		if(apartmentGoodsStandardImageList!=null && apartmentGoodsStandardImageList.size()>0) {
			goodsStandard.setApartmentGoodsStandardRemarkImageList(apartmentGoodsStandardImageList);//编辑器图片
		}
		Intent it=new Intent();
		it.putExtra("goodsStandard",goodsStandard);
		it.putExtra("position",position);
		// Position is returned so that the caller can replace the matching entry.
		setResult(1003,it);
		finish();
	}
	/**
	 * Runs on a worker thread. Covers with ids only add those ids to smallId and largeId. Local
	 * covers are resized into an entity that is created only when the first one decodes.
	 */
	private void getMultipartEntity() {
		MultipartEntity multipartEntity = null;
		try {
			for(int i = 0; i < imageContainers.size(); i++){
				try {
					ImageContainer item = imageContainers.get(i);
					String largeid =item.getLarge().getId();
					if(largeid ==null || "".equals(largeid)){//本地图片，需上传
						Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + item.getLarge().getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);
						String url = item.getLarge().getUrl();
						if (bitmap != null) {
							String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
							if(multipartEntity == null) {
								multipartEntity = new MultipartEntity();
							}
							multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), filename));
						}
					}else{
						ImageDetail largeDeTail = item.getLarge();
						ImageDetail smallDeTail = item.getSmall();
						largeId.append(largeDeTail.getId()+",");
						smallId.append(smallDeTail.getId()+",");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// With no new cover files, the cover side is ready at once; e.g. two remote covers a
			// and b leave largeId "a,b," and send 102.
			if(multipartEntity!=null){
				multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()==null?"0":AppConstants.TOKENINFO.getUserId()));
				multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId()));
				Message msg =new Message();
				msg.obj=multipartEntity;
				msg.what=100;
				mHandler.sendMessage(msg);
			}else{
				publicReady = true;
				Message msg =new Message();
				msg.what=102;
				mHandler.sendMessage(msg);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 100 uploads the cover body and 101 the description body. 102 arrives once from each side,
	 * and only the call that finds both flags true produces the result.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what==100){
				stopProcess();
				upLoadImage((MultipartEntity)msg.obj);
			}else if(msg.what ==101){
				stopProcess();
				upLoadImage((MultipartEntity)msg.obj,1);
			}else if(msg.what==102){
				stopProcess();
				if(publicReady && detialReady) {//2个都初始化完
					if(position >= 0 && goodsStandard!= null){
						upGoods();
					}else {
						addGoods();
					}
				}
			}
		}
	};

	/**
	 * Cover upload. Its progress goes to progressDialog, and on success publicReady is set and 102
	 * is sent.
	 */
	private void upLoadImage(MultipartEntity multipartEntity) {
		RequestParams params = HttpTools.getRequestParams();
		params.setBodyEntity(multipartEntity);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST,Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				progressDialog.setMessage("上传图片");
				progressDialog.show();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if(isUploading){
					progressDialog.setMessage("图片上传进度: "  + (int)((float)current /(float)total*100f)+ "%");
				}else{
					progressDialog.setMessage("图片上传进度: "  + (int)((float)current /(float)total*100f)+ "%");
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if(progressDialog!=null){
					progressDialog.dismiss();
				}
				String result = responseInfo.result;
				try {
					JSONObject json = new JSONObject(result);
					if(json.optInt("code")==200){
						List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(json.getString("result"), ImageContainer.class);
						// The local entries are replaced by the uploaded ones, which are appended
						// after any images that were already uploaded.
						for(int i = imageContainers.size() - 1; i >= 0; i--){
							if(TextUtils.isEmpty(imageContainers.get(i).getLarge().getId())){
								imageContainers.remove(i);
							}
						}
						imageContainers.addAll(imglist);
						// New ids are appended after the ids of covers that were already on the
						// server, in the order the server returned them.
						for(ImageContainer url:imglist){
							smallId.append(url.getSmall().getId()+",");
							largeId.append(url.getLarge().getId()+",");
						}
						smallImage=smallId.toString();
						largelImage=largeId.toString();
						showCustomToast("图片上传成功");
						publicReady = true;
						mHandler.sendEmptyMessage(102);
					}else{
						ToastUtil.showL(context,json.optString("message"));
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
	 * The cover picker result is handled only when the first item is a photo. Items beyond
	 * MAX_PHOTO each show a message and are dropped. Small and large both get the local path and
	 * no id, which marks them as local.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> listMedia = MediaPickerActivity.getMediaItemSelected(data);
			if(listMedia != null){
				if(listMedia.get(0).isPhoto()){
					for(MediaItem item : listMedia) {
						if( imageContainers.size() >= MAX_PHOTO){
							ToastUtil.showL(context,"图片最多选择"+MAX_PHOTO+"个");
						}else {
							ImageDetail largeDeTail = new ImageDetail();
							largeDeTail.setUrl(item.getPathOrigin(context));
							ImageDetail smallDeTail = new ImageDetail();
							smallDeTail.setUrl(item.getPathOrigin(context));
							ImageContainer imageContainer = new ImageContainer();
							imageContainer.setLarge(largeDeTail);
							imageContainer.setSmall(smallDeTail);
							imageContainers.add(imageContainer);
						}
					}
					photoAdapter.notifyDataSetChanged();
				}
			}else{
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}else if (requestCode == REQUEST_MEDIA_CONTENT && resultCode == RESULT_OK) {
			List<MediaItem> listMedia = MediaPickerActivity.getMediaItemSelected(data);
			if(listMedia != null){
				int selectCount = listMedia.size();
				currentPhotoCount += selectCount;
				for(MediaItem item : listMedia) {
					String filePath = item.getPathOrigin(context);
					contentEditText.insertBitmap(filePath);
				}
			}
		}
	}
	/**
	 * Bimp.photos is static, so clearing it here affects every user of that list.
	 */
	private void cleanCache(){
		if(Bimp.photos.size() > 0) {
			Bimp.photos.clear();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes after the cache is cleared, and super still receives the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cleanCache();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 适配器
	 */
	public class GridAdapter extends BaseAdapter {
		/**
		 * The grid shows imageContainers plus one trailing add tile.
		 */
		private int mediaType =MEDIA_TYPE_PHOTO;
		private LayoutInflater inflater;
		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return imageContainers.size()+1 ;
		}
		public ImageContainer getItem(int index) {
			Log.i("getItem",index+"");
			return imageContainers.get(index);
		}

		public long getItemId(int index) {
			Log.i("getItemId",index+"");
			return index;
		}


		/**
		 * A fresh item view is inflated on every call, and the delete handler captures position,
		 * which is valid until the next notifyDataSetChanged rebuilds the views.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			convertView = inflater.inflate(R.layout.item_published_grida,parent, false);
			ViewHolder holder = new ViewHolder();
			holder.image=(ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
			holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imageContainers.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});
			convertView.setTag(holder);
			if(mediaType ==MEDIA_TYPE_PHOTO){
				// For example, with 4 photos, positions 0 to 3 show images and position 4 is an
				// add tile with its image hidden.
				if(position ==imageContainers.size()){
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					if(position ==MAX_PHOTO){
						holder.image.setVisibility(View.GONE);
					}
				}else{
					ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
					if (imageContainers != null && imageContainers.size() > 0 && getItem(position) != null && getItem(position).getLarge() != null &&TextUtils.isEmpty(getItem(position).getLarge().getId())) {
						ImageLoader.getInstance().displayImage("file://"+getItem(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
					} else if (imageContainers != null && imageContainers.size() > 0 && getItem(position) != null && getItem(position).getSmall() != null &&!TextUtils.isEmpty(getItem(position).getSmall().getId())) {
						ImageLoader.getInstance().displayImage(getItem(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
					}
					holder.deletePhotoBtn.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageButton videoPlayBtn,deleteVideoBtn,deletePhotoBtn;
		}
	}

	/**
	 * 内容选择图片最大数
	 */
	private static final int TOTAL_PHOTO_NUM = 9;
	/**
	 * Separates description picks from cover picks (REQUEST_MEDIA) in onActivityResult.
	 */
	private static final int REQUEST_MEDIA_CONTENT = 101;

	/**
	 * 外部存储权限申请返回
	 */
	private static final String[] PERMISSION_EXTERNAL_STORAGE = {
			"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"};
	private static final int REQUEST_EXTERNAL_STORAGE = 100;
	/**
	 * 获取项目外部存储操作权限
	 */
	private void verifyStoragePermissions(Activity activity) {
		// Shows the system prompt only for permissions that have not been granted yet.
		ActivityCompat.requestPermissions(activity,PERMISSION_EXTERNAL_STORAGE,REQUEST_EXTERNAL_STORAGE);
	}
}
