/*
 * Shows one campus dictionary entry, either a public Dictionary or a certified DictionaryAuth,
 * chosen by the TYPE intent extra. onCreate binds the views and calls init. init reads the extras,
 * fills the screen at once from the passed object and decides which popup menu items show, then
 * requests the entry by id and re-renders when the server answers with code 200. The popup menu
 * leads to editing in AddOrUpdateDicActivity or to deletion. The collection views add or remove a
 * favorite, and the request callbacks keep isFavorite and the icon in step; MyAdapter lists the
 * entry's history.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Dictionary;
import com.brabeno.app.model.DictionaryAuth;
import com.brabeno.app.model.Favorite;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.ListViewForScrollView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：校园词典详情页
 */
public class DicDetailActivity extends NormalActivity {
	private static final String TAG = "DicDetailActivity";
	@Bind(R.id.ivDefaultImage)
	ImageView ivDefaultImage;
	@Bind(R.id.iv_menu)
	ImageView ivMenu;
	@Bind(R.id.tvImageCount)
	TextView tvImageCount;
	@Bind(R.id.tvCiTiaoValue)
	TextView tvCiTiaoValue;
	@Bind(R.id.tvCollegePopular)
	TextView tvCollegePopular;
	@Bind(R.id.ivCollection)
	ImageView ivCollection;
	@Bind(R.id.tvCollection)
	TextView tvCollection;
	@Bind(R.id.tvName)
	TextView tvName;
	@Bind(R.id.tvTime)
	TextView tvTime;
	@Bind(R.id.tvDesc)
	TextView tvDesc;
	@Bind(R.id.listview)
	ListViewForScrollView listview;
	/**
	 * Replaced by a new adapter on every render.
	 */
	private MyAdapter mAdapter;
	// 词条类型（DictionaryAuth：认证词条，其它：公共的详情）
	private String type;
	/**
	 * Intent extra key. Only a value equal to DICTIONARYAUTH selects the certified branch; any
	 * other value, or none, selects the public branch.
	 */
	public static final String TYPE = "TYPE";
	// 传过来的词典信息
	private Dictionary mDictionary;
	/**
	 * Used both as the intent key for the DictionaryAuth object and as the TYPE value that marks a
	 * certified entry.
	 */
	public static final String DICTIONARYAUTH = "DictionaryAuth";
	// 传过来的词典信息
	private DictionaryAuth mDictionaryAuth;
	private PopupWindow mPopupWindow; // 右上角menu
	/**
	 * Items inside the popup menu, looked up in initPopupWindow; they stay null until it runs.
	 */
	private TextView tvPerfect;
	private TextView tvDelete;
	// 是否收藏
	private boolean isFavorite = false;
	/**
	 * Image list of whichever entry was rendered last, handed to the image viewer on click. It is
	 * null until a render runs.
	 */
	private List<ImageContainer> images = null;
	/** 是否具有删除权限 */
	private boolean isDeletePermission = false;
	/**
	 * ButterKnife.bind has to follow setContentView, because the binder looks views up in the
	 * inflated layout. It also has to precede init, which uses the bound fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dic_detail);
		ButterKnife.bind(this);
		init();
	}

	/**
	 * Returns without a request when there is no passed entry or it has no id. Otherwise it sends
	 * a GET by postId, and on code 200 replaces mDictionary with the parsed body and re-renders.
	 * Any other code is ignored and the screen keeps the passed data; a JSON error is only
	 * printed.
	 */
	private void getDetailByID() {
		if(mDictionary==null || TextUtils.isEmpty(mDictionary.getId())){
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO
				.getId());
		params.addQueryStringParameter("postId", mDictionary.getId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_DIC_BY_ID, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getDetailByID-->onSuccess: "
								+ responseInfo.result);
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							if (200 == object.optInt("code")) {
								mDictionary = JSONBuilder.getBuilder()
										.jsonToObject(
												object.optString("body"),
												Dictionary.class);
								if (mDictionary != null) {
									setViewContents();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.i(TAG, "getDetailByID-->onFailure: "
								+ error + " " + msg);
						showCustomToast(error + " " + msg);
					}
				});
	}
	/**
	 * Same flow as getDetailByID for a certified entry, but it also sends tokenId, calls the
	 * detail endpoint and re-renders through setViewContentsWithDictionaryAuth.
	 */
	private void getAuthDetailByID() {
		if(mDictionaryAuth==null || TextUtils.isEmpty(mDictionaryAuth.getId())){
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO
				.getId());
		params.addQueryStringParameter("postId", mDictionaryAuth.getId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_DIC_DETAIL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getAuthDetailByID-->onSuccess: "
								+ responseInfo.result);
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							if (200 == object.optInt("code")) {
								mDictionaryAuth = JSONBuilder.getBuilder()
										.jsonToObject(
												object.optString("body"),
												DictionaryAuth.class);
								if (mDictionaryAuth != null) {
									setViewContentsWithDictionaryAuth();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.i(TAG, "getAuthDetailByID-->onFailure: "
								+ error + " " + msg);
						showCustomToast(error + " " + msg);
					}
				});
	}

	/**
	 * ivMenu visibility is set in two passes. It is first set from login state, then overridden
	 * below wherever the edit item is hidden, so in that case the menu shows only for users with
	 * delete permission.
	 */
	private void init() {
		type = getIntent().getStringExtra(TYPE);
		mDictionary = (Dictionary) getIntent().getSerializableExtra("Dictionary");
		mDictionaryAuth = (DictionaryAuth) getIntent().getSerializableExtra(DICTIONARYAUTH);
		//判断是否具有删除权限
		isDeletePermission = judgePermission(ResourceId.PUBLISH_DICTIONARY_DELETE);
		// Must run before the visibility lines below, since tvDelete and tvPerfect are null until
		// the popup is inflated.
		initPopupWindow();
		if (checkUserState()) {
			ivMenu.setVisibility(View.VISIBLE);
		} else {
			ivMenu.setVisibility(View.GONE);
		}

		// Delete shows only with permission and only for public entries; a null type counts as
		// public.
		if(isDeletePermission){
			if (TextUtils.isEmpty(type) || !type.equals(DICTIONARYAUTH)) {
				tvDelete.setVisibility(View.VISIBLE);
			}else {
					//认证词条不可删除
					tvDelete.setVisibility(View.GONE);
			}
		}else {
			tvDelete.setVisibility(View.GONE);
		}

		// Each branch first renders the passed object, so the page is filled without waiting, then
		// fetches the latest copy. The edit item's visibility is decided only here from the passed
		// object and is not recomputed after the fetch.
		if (!TextUtils.isEmpty(type) && type.equals(DICTIONARYAUTH)) {
			//认证词条
			if (mDictionaryAuth != null) {
				setViewContentsWithDictionaryAuth();
			}else {
				setTitle("校园词典详情");
			}
			// For a certified entry the edit item shows only when its collegeId equals
			// AppConstants.indexCollegeId. A null entry or an empty collegeId hides it.
			if(mDictionaryAuth != null && !TextUtils.isEmpty(mDictionaryAuth.getCollegeId()) && mDictionaryAuth.getCollegeId().equals(AppConstants.indexCollegeId)){
				tvPerfect.setVisibility(View.VISIBLE);
			}else {
				tvPerfect.setVisibility(View.GONE);
				if(isDeletePermission){
					ivMenu.setVisibility(View.VISIBLE);
				}else {
					ivMenu.setVisibility(View.GONE);
				}
			}
			getAuthDetailByID();
		} else {
			if (mDictionary != null) {
				setViewContents();
			}else {
				setTitle("校园词典详情");
			}
			// For a public entry the edit item is hidden when the entry is missing or isEdit() is
			// true, and shown otherwise.
			if(mDictionary == null || mDictionary.isEdit()){
				tvPerfect.setVisibility(View.GONE);
				if(isDeletePermission){
					ivMenu.setVisibility(View.VISIBLE);
				}else {
					ivMenu.setVisibility(View.GONE);
				}
			}else {
				tvPerfect.setVisibility(View.VISIBLE);
			}
			getDetailByID();
		}
	}

	/**
	 * 展示认证词条布局
	 */
	private void setViewContentsWithDictionaryAuth() {
		// 设置标题
		setTitle(mDictionaryAuth.getName());
		//词条
		tvCiTiaoValue.setText(mDictionaryAuth.getName());
		//分类
		tvCollegePopular.setText(mDictionaryAuth.getTypeName() + "[" + SelectCollegeActivity.getCollegeNameById(this,mDictionaryAuth.getCollegeId()) + "]");

		// Certified entries get no collection views, so both are hidden and the favorite state is
		// never read here.
		ivCollection.setVisibility(View.GONE);
		tvCollection.setVisibility(View.GONE);
		// Approver and time show only when authStatus is 1 and an auth user exists. Otherwise both
		// are cleared, so a re-render does not keep old text.
		if(mDictionaryAuth.getAuthStatus()== 1 && mDictionaryAuth.getAuthUser()!=null){
			tvTime.setText(mDictionaryAuth.getAuthTime());
			tvName.setText(mDictionaryAuth.getAuthUser().getNickName());
		}else {
			tvTime.setText("");
			tvName.setText("");
		}
		// Inside this try the local images shadows the field, which is set after the block. A null
		// small image, a width or height that does not parse, or a zero width (also the result of
		// a null container) dividing the height all land in the catch, which hides the image
		// views.
		try {
			List<ImageContainer> images = mDictionaryAuth.getImage();
			if (images != null && images.size() > 0) {
				ImageContainer imageContainer = images.get(0);
				String imagePath = null;
				int width = 0;
				int height = 0;
				if (imageContainer != null) {
					imagePath = imageContainer.getSmall().getUrl();
					width = Integer.parseInt(imageContainer.getSmall()
							.getWidth());
					height = Integer.parseInt(imageContainer.getSmall()
							.getHeight());
				}
				//根据屏幕宽度，设置ivDefaultImage的高度
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width);
				// The height keeps the image's aspect ratio, computed the same way as in
				// setViewContents.
				ivDefaultImage.setLayoutParams(params);
				ImageLoader
						.getInstance()
						.displayImage(imagePath, ivDefaultImage,
								App.getImageLoaderDisplayOpition());
				// The count shows the total number of images, although only the first is
				// displayed.
				tvImageCount.setText(mDictionaryAuth.getImage().size() + "张");
			} else {
				//没有图片时，隐藏图片和图片数量
				ivDefaultImage.setVisibility(View.GONE);
				tvImageCount.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			//图片信息错误时，隐藏图片和图片数量
			ivDefaultImage.setVisibility(View.GONE);
			tvImageCount.setVisibility(View.GONE);
		}
		// 设置解释的内容
		tvDesc.setText(mDictionaryAuth.getNewContent());
		// Stored so that a click on the image or the count can open the whole list in the viewer.
		images = mDictionaryAuth.getImage();

		// A new adapter per render means the fetched history replaces the one shown from the
		// intent data.
		mAdapter = new MyAdapter(mDictionaryAuth.getHistory());
		listview.setAdapter(mAdapter);
	}

	/**
	 * A second tap on the menu icon dismisses the popup instead of showing it again.
	 */
	private void showTitleMenu() {
		if (this.mPopupWindow.isShowing()) {
			this.mPopupWindow.dismiss();
		} else {
			this.mPopupWindow.showAsDropDown(ivMenu);
		}
	}

	private void initPopupWindow() {
		View menuView = LayoutInflater.from(this).inflate(
				R.layout.dic_detail_menu, null);
		this.tvPerfect = (TextView) menuView.findViewById(R.id.tvPerfect);
		this.tvDelete = (TextView) menuView.findViewById(R.id.tvDelete);
		this.mPopupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.mPopupWindow.setTouchable(true);
		this.mPopupWindow.setOutsideTouchable(true);
		// The empty BitmapDrawable background goes with setOutsideTouchable, so a touch outside
		// the popup can dismiss it.
		this.mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		// 设置删除点击事件
		tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				CustomDialog(DicDetailActivity.this,"提示","确定要删除该词条吗？",0);
				// Listeners are attached to okButton and cancelButton after CustomDialog returns.
				// Confirming deletes by mDictionary's id only, and returns without a request when
				// there is no id.
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if(mDictionary==null || TextUtils.isEmpty(mDictionary.getId())){
							return;
						}
						deleteDic(mDictionary.getId());
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});

		tvPerfect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// Editing needs a logged-in user; otherwise the login screen opens and this screen
				// stays.
				if (!checkUserState()) {
					startActivity(new Intent(DicDetailActivity.this,
							LoginActivity.class));
					return;
				}
				// Type 3 opens the editor to complete a certified entry, passing its
				// DictionaryAuth. Type 2 edits a public entry, passing its Dictionary under the
				// same key init reads.
				if (!TextUtils.isEmpty(type) && type.equals(DICTIONARYAUTH)) {
					//完善
					startActivity(new Intent(DicDetailActivity.this,
							AddOrUpdateDicActivity.class).putExtra(
							"type", 3)
							.putExtra(DICTIONARYAUTH, mDictionaryAuth));
				} else {
					//修改
					startActivity(new Intent(DicDetailActivity.this,
							AddOrUpdateDicActivity.class).putExtra(
									"type", 2)
							.putExtra("Dictionary",mDictionary));
				}
				// This screen finishes after launching the editor, whichever branch ran.
				finish();
			}
		});
	}

	/**
	 * Sends a DELETE with token, user and post id. Code 200 toasts success, sets RESULT_OK for the
	 * caller and closes the screen. Any other code toasts the code followed by the server message,
	 * and a network failure toasts the error.
	 */
	private void deleteDic(String id) {
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId",
				AppConstants.USERINFO.getId());
		requestParams.addQueryStringParameter("postId", id);

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
				Config.DELETE_DIC, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "deleteDic-->onSuccess: "
						+ responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if (200 == object.optInt("code")) {
						showCustomToast("删除词条成功");
						setResult(RESULT_OK);
						finish();
					} else {
						showCustomToast("删除词条失败：" + object.optInt("code")
								+ object.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogForYJP.i(TAG, "deleteDic-->onFailure: " + error + " "
						+ msg);
				showCustomToast(error + " " + msg);
			}
		});
	}


	/**
	 * 设置界面内容
	 */
	private void setViewContents() {
		//设置标题
		setTitle(mDictionary.getName());
		//词条
		tvCiTiaoValue.setText(mDictionary.getName());
		//分类
		tvCollegePopular.setText(mDictionary.getTypeName() + "[" + SelectCollegeActivity.getCollegeNameById(this, mDictionary.getCollegeId()) + "]");

		// The local isFavorite shadows the field, hence the this. below. Only 0 means not
		// collected; any other value counts as collected.
		int isFavorite = mDictionary.getIsFavorite();
		if (isFavorite == 0) {
			//未收藏
			this.isFavorite = false;
			ivCollection.setImageResource(R.drawable.uncollect);
		} else {
			this.isFavorite = true;
			ivCollection.setImageResource(R.drawable.collect);
		}
		// Unlike the certified view, name and time are left untouched when there is no last
		// approval or approver. They keep whatever the layout or an earlier render set.
		if(mDictionary.getLastApprove()!=null){
			tvTime.setText(mDictionary.getLastApprove().getAuthTime());
			if(mDictionary.getLastApprove().getAuthUser()!=null){
				tvName.setText(mDictionary.getLastApprove().getAuthUser().getNickName());
			}
		}
		try {
			List<ImageContainer> images = mDictionary.getImage();
			if (images != null && images.size() > 0) {
				ImageContainer imageContainer = images.get(0);
				String imagePath = null;
				int width = 0;
				int height = 0;
				if (imageContainer != null) {
					imagePath = imageContainer.getSmall().getUrl();
					width = Integer.parseInt(imageContainer.getSmall()
							.getWidth());
					height = Integer.parseInt(imageContainer.getSmall()
							.getHeight());
				}
				// The height keeps the image's aspect ratio across the width of dm minus dp2px(10)
				// on each side, multiplying before the integer division. With widthPixels 1080,
				// dp2px(10) returning 30 and a 400×300 image: (1080 − 60) × 300 / 400 = 765.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width);

				ivDefaultImage.setLayoutParams(params);
				ImageLoader
						.getInstance()
						.displayImage(imagePath, ivDefaultImage,
								App.getImageLoaderDisplayOpition());
				tvImageCount.setText(mDictionary.getImage().size() + "张");
			} else {
				ivDefaultImage.setVisibility(View.GONE);
				tvImageCount.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ivDefaultImage.setVisibility(View.GONE);
			tvImageCount.setVisibility(View.GONE);
		}
		// 设置解释的内容
		tvDesc.setText(mDictionary.getContent());
		// Stored for the image viewer, as in the certified render.
		images = mDictionary.getImage();

		mAdapter = new MyAdapter(mDictionary.getHistory());
		listview.setAdapter(mAdapter);
	}

	/**
	 * One handler for all five click-bound views, routed by view id.
	 */
	@Override
	@OnClick({R.id.ivDefaultImage, R.id.tvImageCount, R.id.iv_menu,R.id.tvCollection,R.id.ivCollection})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivDefaultImage:// 查看图片
			case R.id.tvImageCount:
				// Opens the viewer at the first image. images is still null if no entry has been
				// rendered.
				Intent intent2 = new Intent(DicDetailActivity.this, DynamicListImageActivity.class);
				intent2.putExtra("ImageConstants", 2);
				intent2.putExtra("positionInner", 0);
				intent2.putExtra("images", (Serializable)images);
				startActivity(intent2);
				break;
			case R.id.iv_menu:// 右上角菜单
				showTitleMenu();
				break;
			case R.id.tvCollection:
			case R.id.ivCollection:
				// Collecting needs login, like editing.
				if (!checkUserState()) {
					startActivity(new Intent(this,
							LoginActivity.class));
					return;
				}
				Favorite temp = new Favorite();
				temp.setUserId(AppConstants.USERINFO.getId());
				// moduleCode 8 matches the "8" sent by deleteFavorites, so adding and removing
				// address the same module.
				temp.setModuleCode(8);
				if (!TextUtils.isEmpty(type) && type.equals(DICTIONARYAUTH)) {
					//认证词条
					if(mDictionaryAuth!=null && !TextUtils.isEmpty(mDictionaryAuth.getId())){
						temp.setModuleId(mDictionaryAuth.getId());
					}
				}else{
					if(mDictionary!=null && !TextUtils.isEmpty(mDictionary.getId())){
						temp.setModuleId(mDictionary.getId());
					}
				}
				// The icon flips immediately, before the request finishes, and the callbacks then
				// set isFavorite and the icon to the final result. isFavorite changes only in
				// those callbacks, so a second tap before the reply sends the same request again.
				if (isFavorite) {
					//已收藏，取消收藏
					deleteFavorites();
					ivCollection.setImageResource(R.drawable.uncollect);
				} else {
					//未收藏
					favorites(temp);
					ivCollection.setImageResource(R.drawable.collect);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 取消收藏校园词典
	 */
	private void deleteFavorites() {
		// The id is taken from mDictionaryAuth first, then from mDictionary, whatever the type.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		if(mDictionaryAuth!=null && !TextUtils.isEmpty(mDictionaryAuth.getId())){
			params.addQueryStringParameter("moduleId", mDictionaryAuth.getId());
		}else if(mDictionary!=null && !TextUtils.isEmpty(mDictionary.getId())){
			//传过来的词典信息
			params.addQueryStringParameter("moduleId", mDictionary.getId());
		}else {
			// With no id there is nothing to remove. The collected state that onClick just flipped
			// away from is restored without a request.
			isFavorite = true;
			ivCollection.setImageResource(R.drawable.collect);
			return;
		}
		params.addQueryStringParameter("moduleCode", "8");
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
				Config.DELETE_FAVARITE, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "取消收藏校园词典-->onSuccess: "
								+ responseInfo.result);
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							// Code 200 confirms removal. Any other code, a parse error or a
							// network failure sets isFavorite back to true and restores the
							// collected icon.
							if (200 == object.optInt("code")) {
								showCustomToast("取消收藏成功");
								isFavorite = false;
								ivCollection.setImageResource(R.drawable.uncollect);
							} else {
								isFavorite = true;
								ivCollection.setImageResource(R.drawable.collect);
								showCustomToast("取消收藏失败："
										+ object.optInt("code")
										+ object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							isFavorite = true;
							ivCollection.setImageResource(R.drawable.collect);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						isFavorite = true;
						ivCollection.setImageResource(R.drawable.collect);
						LogForYJP.i(TAG,
								"取消收藏校园词典-->onFailure: " + error + " "
										+ msg);
						showCustomToast(error + " " + msg);
					}
				});
	}


	/**
	 * 收藏
	 */
	private void favorites(Favorite temp) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		// The Favorite is sent as a UTF-8 JSON body. If building the entity throws, the error is
		// printed and the POST goes out without a body.
		params.setHeader("Content-Type", "application/json");
		try {
			StringEntity entity = new StringEntity(JSONBuilder.getBuilder()
					.toJson(temp), "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				Config.POST_ADD_FAVORITE, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP
								.i(TAG, "收藏校园词典-->onSuccess: "
										+ responseInfo.result);
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							// Code 200 confirms the favorite. Any other code, a parse error or a
							// network failure sets isFavorite false and restores the uncollected
							// icon.
							if (200 == object.optInt("code")) {
								showCustomToast("收藏成功");
								isFavorite = true;
								ivCollection.setImageResource(R.drawable.collect);
							} else {
								isFavorite = false;
								ivCollection.setImageResource(R.drawable.uncollect);
								showCustomToast("收藏失败："
										+ object.optInt("code")
										+ object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							isFavorite = false;
							ivCollection.setImageResource(R.drawable.uncollect);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						isFavorite = false;
						ivCollection.setImageResource(R.drawable.uncollect);
						LogForYJP.i(TAG, "收藏校园词典-->onFailure: " + error
								+ " " + msg);
						showCustomToast(error + " " + msg);
					}
				});
	}

	/**
	 * Lists the entry's history. Row 0 gets the created label and every later row the completed
	 * label, so the label depends only on position.
	 */
	class MyAdapter extends BaseAdapter {
		private List<DictionaryAuth> mDatas;

		public MyAdapter(List<DictionaryAuth> datas) {
			mDatas = datas;
		}

		/**
		 * Replaces the list and redraws; the render methods build a new adapter instead of calling
		 * this.
		 */
		public void setDatas(List<DictionaryAuth> datas) {
			mDatas = datas;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so no rows are drawn.
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas == null ? null : mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows carry their ViewHolder in the tag, so views are looked up only when a
			// row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(DicDetailActivity.this)
						.inflate(R.layout.item_dic_detail, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (mDatas != null && mDatas.get(position) != null) {
				DictionaryAuth model = mDatas.get(position);
				// Each non-null history item must have a user, or getNickName throws here.
				holder.tvName.setText(model.getUser().getNickName());
				if (position == 0) {
					holder.tvAction.setText("创建于");
				} else {
					holder.tvAction.setText("完善于");
				}
				holder.tvTime.setText(model.getCreateTime());
			}
			return convertView;
		}

		class ViewHolder {
			@Bind(R.id.tvName)
			TextView tvName;
			@Bind(R.id.tvAction)
			TextView tvAction;
			@Bind(R.id.tvTime)
			TextView tvTime;

			/**
			 * ButterKnife.bind fills the three fields from this row view.
			 */
			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}
}
