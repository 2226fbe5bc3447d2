/*
 * Lets a user rate a one-card consumption record and submit the rating, optional per-item comments
 * and up to nine photos. onCreate reads the PersonConsumption extra, and initViews builds the
 * screen from it. Whether the record has a business id decides both which chooser (products or
 * recipes) is shown and which endpoint submitComment posts to. Picker results come back through
 * onActivityResult, which rebuilds the shared onecardProductCommentList and re-runs initViews so
 * the per-item rows match it. With photos, a worker thread builds a multipart body and mHandler
 * passes it back to the main thread for upload; the comment is posted only after the upload
 * returns image ids. Without photos, the comment is posted directly.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.CollegeMesshallRecipe;
import com.brabeno.app.activity.CollegeHealthFood.bean.OnecardComment;
import com.brabeno.app.activity.CollegeHealthFood.bean.OnecardProductComment;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.PersonConsumption;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.Serializable;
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
 * 一卡通消费详情评价页面
 */
public class OnCardCommentActivity extends NormalActivity {
	@Bind(R.id.submit_btn)
	TextView submitBtn;
	@Bind(R.id.order_portrait)
	CircleImageView orderPortrait;
	@Bind(R.id.order_shopname)
	TextView orderShopname;
	@Bind(R.id.order_no)
	TextView orderNo;
	@Bind(R.id.order_time)
	TextView orderTime;
	@Bind(R.id.ratingBar_env)
	RatingBar ratingBarEnv;
	@Bind(R.id.rating_env_lay)
	LinearLayout ratingEnvLay;
	@Bind(R.id.ratingBar_serv)
	RatingBar ratingBarServ;
	@Bind(R.id.rating_env_serv)
	LinearLayout ratingEnvServ;
	@Bind(R.id.ratingBar_product)
	RatingBar ratingBarProduct;
	@Bind(R.id.rating_product_lay)
	LinearLayout ratingProductLay;
	@Bind(R.id.ratingBar_price)
	RatingBar ratingBar_price;
	@Bind(R.id.product_evaluating_lay)
	LinearLayout productEvaluatingLay;
	@Bind(R.id.choose_product_layout)
	LinearLayout choose_product_layout;//选择商品布局
	@Bind(R.id.choose_product_count_tv)
	TextView choose_product_count_tv;//选择商品数量
    @Bind(R.id.choose_recipe_layout)
    LinearLayout choose_recipe_layout;//选择食谱布局
    @Bind(R.id.choose_recipe_count_tv)
    TextView choose_recipe_count_tv;//选择食谱数量
	@Bind(R.id.et_comment)
	EditText etComment;
	@Bind(R.id.upload_photo_gridview)
	GridView uploadPhotoGridview;// 图片显示
	
	/**
	 * The record passed in under the "oneCard" extra. Every later method reads it, so the screen
	 * only initialises when it is non-null.
	 */
	private PersonConsumption personConsumption;

	private Business shopinfo;
	/**
	 * Per-item comment objects shared by two users: initViews's row listeners write stars and text
	 * into them, and submitComment sends the same objects.
	 */
	private List<OnecardProductComment> onecardProductCommentList = new ArrayList<>();

	private MediaGridAdapter adapter;
	private static final int REQUEST_MEDIA = 100;
	/**
	 * Photo count captured at the moment the grid is tapped. The picker's limit is derived from
	 * it.
	 */
	private int currentNum = 0;
	private static final int MAX_PHOTO_NUM = 9;
	/**
	 * Comma-joined small and large image ids from a successful upload. They stay empty until an
	 * upload succeeds, and submitComment attaches images only when both are non-empty.
	 */
	private String smallimgs = "";
	private String largeimgs="";

	/**
	 * The last product selection from the picker, passed back into the picker on the next open.
	 */
	private List<ProductCategory> categoryList = new ArrayList<>();

    private List<CollegeMesshallRecipe> recipeList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_card_comment_layout);
		personConsumption = (PersonConsumption) getIntent().getSerializableExtra("oneCard");
		if (personConsumption != null){
			// Binding must come before initViews, which uses the bound fields right away; on the
			// error path neither runs, and the activity finishes.
			ButterKnife.bind(this);
			initViews();
		}
		else{
			showCustomToast("参数传递错误");
			finish();
		}
	}

	/**
	 * Called once from onCreate and again after each product or recipe pick, so everything here
	 * must tolerate running repeatedly. The adapter and click listeners are replaced, and the
	 * per-item rows are rebuilt from onecardProductCommentList.
	 */
	private void initViews() {
		UIUtil.setRatingBarHeight(context, ratingBarEnv, R.drawable.star_light);
		UIUtil.setRatingBarHeight(context, ratingBarServ, R.drawable.star_light);
		UIUtil.setRatingBarHeight(context, ratingBarProduct, R.drawable.star_light);
		UIUtil.setRatingBarHeight(context, ratingBar_price, R.drawable.star_light);
		adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
		uploadPhotoGridview.setAdapter(adapter);
		uploadPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentNum = adapter.photos.size();
				// Only the cell one past the last photo opens the picker, and it allows only the
				// remaining slots. With 4 photos, tapping position 4 opens the picker with a
				// maximum of 9 - 4 = 5.
				if (position == adapter.photos.size()) {
					MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO_NUM - currentNum).build();
					if (options != null) {
						MediaPickerActivity.open(OnCardCommentActivity.this, REQUEST_MEDIA, options);
					}
				}
			}
		});
		// A non-empty business id selects the restaurant path (shop image and product chooser);
		// otherwise the recipe chooser is shown. submitComment applies the same test to choose its
		// endpoint.
		if(!TextUtils.isEmpty(personConsumption.getBusinessId())) {
            shopinfo = personConsumption.getBusiness();
            String smallImgUrl = "";
            List<ImageContainer> imageList = shopinfo.getImage();
            if (imageList != null && imageList.size() > 0) {
                // A missing small image only leaves smallImgUrl empty; the portrait is still
                // loaded with the loader's display options.
                try {
                    smallImgUrl = imageList.get(0).getSmall().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ImageLoader.getInstance().displayImage(smallImgUrl, orderPortrait,
                    App.getImageLoaderDisplayOpition());
            choose_product_layout.setVisibility(View.VISIBLE);
        }else{
            choose_recipe_layout.setVisibility(View.VISIBLE);
        }
		orderShopname.setText(personConsumption.getBusinessName());
		orderNo.setText("餐卡编号：" + personConsumption.getCardNo());
		orderTime.setText("消费时间：" + personConsumption.getRecordTime());

		// Clears rows left by an earlier run of initViews; without this, every pick would append a
		// second copy of each row.
		if(productEvaluatingLay.getChildCount() > 0) productEvaluatingLay.removeAllViews();
		if(onecardProductCommentList.size() > 0){
			for(int i=0;i<onecardProductCommentList.size();i++){
				// dcp is final so the listeners below can write into the same list object that
				// submitComment later serialises.
				final OnecardProductComment dcp = onecardProductCommentList.get(i);
				View view = LayoutInflater.from(context).inflate(R.layout.product_evaluating_item_layout, null);
				TextView productNameTv = (TextView) view.findViewById(R.id.product_name_tv);
				RatingBar ratingBar_env = (RatingBar) view.findViewById(R.id.ratingBar_env); 
				final EditText et_comment_product = (EditText) view.findViewById(R.id.et_comment_product);
				productNameTv.setText(dcp.getProduct());
				et_comment_product.setHint(dcp.getProduct()+"怎么样？评价一下，给其他小伙伴做个参考吧！");
				ratingBar_env.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
						// The float rating is truncated to an int, so 3.5 is stored as 3. A rating
						// of 0 hides the comment box, but any text already typed stays in dcp.
						dcp.setStar((int) rating);
						if(rating > 0) {
							et_comment_product.setVisibility(View.VISIBLE);
						}else{
							et_comment_product.setVisibility(View.GONE);
						}
					}
				});
				et_comment_product.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}
					@Override
					public void afterTextChanged(Editable s) {
						// Each edit copies the full current text into dcp, so the object always
						// holds the latest comment without having to be read at submit time.
						String comment_product = et_comment_product.getText().toString();
						dcp.setText(comment_product);
					}
				});
				productEvaluatingLay.addView(view);
			}
		}
		choose_product_layout.setOnClickListener(this);
        choose_recipe_layout.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photos are appended one by one while fewer than 9 are held. With 7 held and 4 returned,
		// two are added, then the toast shows and the loop stops.
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> listSelected = MediaPickerActivity.getMediaItemSelected(data);
			if (listSelected != null) {
				for (MediaItem mediaItem : listSelected) {
					if (adapter.photos.size() < 9) {
						adapter.photos.add(mediaItem);
					} else {
						showCustomToast("图片最多选择9个");
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		else if(requestCode == 200 && resultCode == RESULT_OK){
			List<ProductCategory> productCategories = (List<ProductCategory>) data.getSerializableExtra("pick");
			if(productCategories != null && productCategories.size() > 0) {
				categoryList.clear();
				categoryList.addAll(productCategories);
			}else{
				categoryList.clear();
			}
			// The comment list must be rebuilt before initViews, because initViews draws its rows
			// from that list.
			getOnecardProductCommentList();
			initViews();
		}else if(requestCode == 2000 && resultCode == RESULT_OK){//选择食谱
            List<CollegeMesshallRecipe> dishes = (List<CollegeMesshallRecipe>) data.getSerializableExtra("recipes");

            if(dishes != null && dishes.size() > 0) {
                recipeList.clear();
                recipeList.addAll(dishes);
            }else{
                recipeList.clear();
            }
            getOnecardProductCommentList2();
            initViews();
        }
	}
	/**
	 * 筛选有评价内容的商品列表
	 */
	private void getOnecardProductCommentList(){
		// Clearing replaces the items from any earlier pick with fresh objects, so stars and text
		// entered for them are dropped. Only products with a pick count above zero become items.
		onecardProductCommentList.clear();
		if(categoryList != null && categoryList.size() > 0){
			for (ProductCategory c : categoryList) {
				Product[] products = c.getProducts();
				if(products != null && products.length > 0){
					for (Product product : products) {
						if(product.getPickCount() > 0){
							OnecardProductComment dcp = new OnecardProductComment();
							dcp.setProductId(product.getId());
							dcp.setBusinessId(product.getBusinessId());
							dcp.setProduct(product.getName());
							dcp.setImage(product.getImage());
							onecardProductCommentList.add(dcp);
						}
					}
				}
			}
		}
	}

    /**
     * 根据所选食谱生成评价列表
     */
    private void getOnecardProductCommentList2(){
        // Also clears the shared list, so a recipe pick replaces whatever the product picker
        // produced. Every returned recipe becomes one item keyed by its recipe id.
        onecardProductCommentList.clear();
        if(recipeList != null && recipeList.size() > 0){
            for (CollegeMesshallRecipe recipe : recipeList) {
                OnecardProductComment dcp = new OnecardProductComment();
                dcp.setCollegeMesshallRecipeId(recipe.getId());
                dcp.setProduct(recipe.getName());
                dcp.setImage(recipe.getImage());
                onecardProductCommentList.add(dcp);
            }
        }
    }

	@Override
	public void onClick(View view) {
		// Repeated fast taps are ignored before anything else runs, so one submit tap can't start
		// two uploads.
		if (UIUtil.isFastDoubleClick())
			return;
		super.onClick(view);
		if (view.getId() == R.id.submit_btn) {
			// With photos, the multipart body is built on a worker thread and the result arrives
			// later through mHandler; without photos, the comment posts immediately.
			if (adapter.photos.size() > 0) {
				showProcess();
				new Thread() {
					@Override
					public void run() {
						getMultipartEntity();
					}
				}.start();
			} else {
				submitComment();
			}
		}else if(view.getId() == R.id.choose_product_layout){//选择商品
			// The current selection is sent under "pick", the same key the result is read from in
			// onActivityResult.
			startActivityForResult(new Intent(this, SelectProductForOneCardCommentActivity.class).putExtra("busId", personConsumption.getBusinessId()).putExtra("busName",personConsumption.getBusinessName()).putExtra("pick", (Serializable) categoryList), 200);
		}else if(view.getId() == R.id.choose_recipe_layout){//选择食谱
            startActivityForResult(new Intent(this, CollegeMessHallRecipeListForPickActivity.class).putExtra("windowOrgId", personConsumption.getWindowOrgId()), 2000);
        }
	
	}
	
	/**
	 * Created on the main thread along with the activity, so handleMessage runs there, where the
	 * upload and UI calls below are allowed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// The body-building spinner is stopped here, and upLoadImage immediately shows its
				// own.
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Runs on the worker thread and touches no views. It only builds the body and posts it back as
	 * message 100.
	 */
	private void getMultipartEntity() {
		try {

			MultipartEntity entity = new MultipartEntity();
			Bitmap bitmap = null;
			for (int i = 0; i < adapter.photos.size(); i++) {
				try {
					// Each photo is downscaled to half the screen's width and height before
					// encoding, which keeps the upload smaller than the originals.
					bitmap = BitmapUtil.getResizedBitmap(context, adapter.photos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
					String complete_Url = adapter.photos.get(i).getPathOrigin(context);
					// The part name is the last path segment: "/sdcard/DCIM/a.jpg" gives "a.jpg".
					String fileName = complete_Url.substring(complete_Url.lastIndexOf("/") + 1, complete_Url.length());
					ByteArrayBody body = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), fileName);
					entity.addPart("images",body);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// A null user or token id is sent as "0" rather than left out of the body.
			StringBody userId = new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId());
			StringBody tokenId = new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId());
			
			entity.addPart("userId", userId);
			entity.addPart("tokenId", tokenId);
			Message msg = new Message();
			msg.obj = entity;
			msg.what = 100;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void upLoadImage(MultipartEntity entity) {
		if (NetworkState.hasInternet(OnCardCommentActivity.this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(entity);
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					setProcessMsg("上传图片");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						// Both branches show the same percentage, computed in float before
						// truncating: 512 of 2048 bytes shows "进度: 25%".
						setProcessMsg("进度: " + (int)(((float)current/total)*100) + "%");
					} else {
						setProcessMsg("进度: " + (int)(((float)current/total)*100) + "%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> info) {
					stopProcess();
					String result = info.result;
					Log.i("info", "result===" + result);
					JSONObject json;
					try {
						json = new JSONObject(result);

						// Only code 200 continues to submitComment; any other code shows the code
						// and message, and the spinner is already stopped.
						if (json.optInt("code") == 200) {
							// 成功
							JSONArray jArray = json.getJSONArray("result");
							List<ImageContainer> images = JSONBuilder.getBuilder().jsonToObjects(jArray.toString(), ImageContainer.class);
							smallimgs = "";
							largeimgs = "";
							// The ids are joined with commas, and the trailing comma is cut off
							// afterwards: ids 11 and 12 give "11,12".
							for (ImageContainer image : images) {
								smallimgs += image.getSmall().getId() + ",";
								largeimgs += image.getLarge().getId() + ",";
							}
							smallimgs = smallimgs.substring(0, smallimgs.length() - 1);
							largeimgs = largeimgs.substring(0, largeimgs.length() - 1);
							submitComment();
						} else {
							showCustomToast(json.optInt("code")+" "+json.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					// 失败
					showCustomToast("图片上传失败,稍后请重试");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}

	}

	/**
	 * Reached either directly or after a successful upload. It sends one JSON body holding the
	 * ratings, text, record identifiers, optional image ids and optional per-item comments.
	 */
	private void submitComment(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		String url = "";
		// The business path posts to ONE_CARD_COMMENT with businessId; otherwise the window id is
		// sent as windowNo to ONE_CARD_COMMENT_NEW.
		if(!TextUtils.isEmpty(personConsumption.getBusinessId())){//商家餐厅人工评价
			params.addQueryStringParameter("businessId", personConsumption.getBusinessId());
			url = Config.ONE_CARD_COMMENT;
		}else{//高校学生餐窗口评价
			params.addQueryStringParameter("windowNo", personConsumption.getWindowOrgId());
			url = Config.ONE_CARD_COMMENT_NEW;
		}
		OnecardComment onecardComment = new OnecardComment();
		// The bars' progress values are sent as read, with no conversion to stars.
		onecardComment.setEnvironment(ratingBarEnv.getProgress());
		onecardComment.setService(ratingBarServ.getProgress());
		onecardComment.setQuality(ratingBarProduct.getProgress());
		onecardComment.setPrice(ratingBar_price.getProgress());
		onecardComment.setComment(etComment.getText().toString().trim());
		onecardComment.setCardNo(personConsumption.getCardNo());
		onecardComment.setRecordTime(personConsumption.getRecordTime());
		onecardComment.setWindowNo(personConsumption.getWindowOrgId());
		onecardComment.setWindowRealNo(personConsumption.getWindowNo());
		if(!TextUtils.isEmpty(smallimgs) && !TextUtils.isEmpty(largeimgs)){
			onecardComment.setLargeImageUrl(largeimgs);
			onecardComment.setSmallImageUrl(smallimgs);
		}
		// The per-item list is attached only when it is non-empty, so a comment with no picked
		// items carries no product list.
		if(onecardProductCommentList.size() > 0){
			onecardComment.setProductCommentList(onecardProductCommentList);
		}
		String json = "";
		try {
			json = JSONBuilder.getBuilder().toJson(onecardComment);
			// The body is encoded as UTF-8, and the JSON content type is set so the server reads
			// it as JSON rather than form data.
			StringEntity stringEntity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils htu = HttpTools.getHttpUtils();
		showProcess();
		htu.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					// On code 200 the activity returns RESULT_OK to its caller and closes. Any
					// other code keeps the screen open with the server's message.
					if (obj.getInt("code") == 200) {
						showCustomToast("评价成功");
						setResult(RESULT_OK); 
						finish();
					} else {
						showCustomToast("评价失败：" + obj.getInt("code") + "=" + obj.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("评价失败：" + s);
			}
		});

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only runs the cleanup when an adapter exists. It may not, because onCreate finishes
		// early without calling initViews when the extra is missing.
		if (adapter != null) {
			adapter.cleanMediaItems();
		}
	}
}
