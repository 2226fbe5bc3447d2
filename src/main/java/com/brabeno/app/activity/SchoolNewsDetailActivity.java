/*
 * Shows one post with its comment thread and lets the viewer edit, delete, report, share or
 * unshield it. onCreate reads the post, source and id extras, and findFangleById fetches the
 * server copy. That copy replaces the fangle field, hasDeleteValidate is recomputed, the
 * CommentView is wired up, and showFangle renders either a text-and-image list or a web link.
 * Comments live in the shared arrayList, which refreshComment replaces and getMoreComment extends;
 * the adapter reads that same list. Like and delete requests read the commentId field, which click
 * handlers set just before calling them. Confirmations use the inherited CustomDialog with its
 * okButton, cancelButton and dialog fields.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.model.FangleComment;
import com.brabeno.app.model.FangleImage;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.ClickableMovementMethod;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.PictureAndTextEditorView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 查看详情
 */
public class SchoolNewsDetailActivity extends NormalActivity implements View.OnClickListener,CommentResultListener{

	/**
	 * The post being shown. It starts as the "fangle" extra, or as a stub holding only the id
	 * extra. findFangleById replaces it with the first element of the server response. Every
	 * request in this class reads its id, and most also read its college.
	 */
	private Fangle fangle = null;
	private ImageButton menuBtn;
	private PopupWindow mPopupWindow;
	private TextView title, authorname, collegename, time,tvShield;
	private PictureAndTextEditorView contentEditText;
	private WebView webView;
	private LinearLayout webViewLayout;
	private ScrollView scrollview;
	private NoScrollListView talk_about_lv;
	private CommentView commentView;
	private TextView btn_more;
	/**
	 * Read from the "from" extra; none of the shown methods reads it again.
	 */
	private String fromstr="";
	/**
	 * When equal to "shield", the shield label is shown and the menu switches to cancel-shield and
	 * the admin delete path. It may be null when the extra is absent, so each comparison checks
	 * for null first.
	 */
	private String fromAdmin = "";
	/**
	 * Used only when no "fangle" extra was passed, to build a stub post that findFangleById can
	 * look up.
	 */
	private String id = "";
	/**
	 * Result of judgePermission for the post-delete resource on the post's college. It decides
	 * whether non-owners see the delete menu item and a delete option on other users' comments.
	 */
	private boolean hasDeleteValidate;
	/**
	 * Comments currently listed. refreshComment replaces the whole list and getMoreComment appends
	 * to it. The adapter holds this same list object, so a row position equals the index that
	 * doCommentLike updates.
	 */
	private List<FangleComment> arrayList = new ArrayList<FangleComment>();

	/**
	 * Rebuilt by each successful refreshComment. getMoreComment and doCommentLike notify it, so
	 * both rely on a refresh having run first.
	 */
	private FangleCommentAdapter commentAdapter;
	// 下拉刷新
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Id of the comment targeted by the next like or delete request. A row's click handler sets it
	 * just before calling doCommentLike or doDeleteComment; a successful delete clears it.
	 */
	private String commentId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_news_detail);
		// Each of these extras may be absent, which leaves the field null.
		fangle = (Fangle) getIntent().getSerializableExtra("fangle");
		fromstr=getIntent().getStringExtra("from");
		fromAdmin=getIntent().getStringExtra("admin");
		id=getIntent().getStringExtra("id");
		tvShield=(TextView) findViewById(R.id.tv_shield);
		// The shield label is shown only for the admin shield flow; otherwise it keeps its layout
		// visibility.
		if(fromAdmin!=null&&fromAdmin.equals("shield"))
			tvShield.setVisibility(View.VISIBLE);
		menuBtn = (ImageButton) findViewById(R.id.news_oper_btn);
		menuBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_fangle_title);
		contentEditText = (PictureAndTextEditorView) findViewById(R.id.content_edit_text);
		webView = (WebView) findViewById(R.id.webView);
		webViewLayout = (LinearLayout) findViewById(R.id.webview_layout);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		authorname = (TextView) findViewById(R.id.tv_fangle_author);
		collegename = (TextView) findViewById(R.id.tv_fangle_schname);
		time = (TextView) findViewById(R.id.tv_fangle_time);
		btn_more = (TextView) findViewById(R.id.btn_more);
		btn_more.setOnClickListener(this);

		talk_about_lv = (NoScrollListView) findViewById(R.id.talk_about_lv);
		commentView = (CommentView) findViewById(R.id.commentview);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.fangle_swipe);
		// 加载颜色是循环播放的，只要没有完成刷新就会一直循环，color1>color2>color3>color4
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light,
				android.R.color.holo_green_light);
		// 设置下拉刷新的监听
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull to refresh reloads only the comments, not the post body.
				refreshComment();
			}
		});
		// With no post extra, a stub carrying only the id lets findFangleById build its request
		// URL.
		if(fangle==null){
			fangle = new Fangle();
			fangle.setId(id);
		}
		// The permission is checked here against the object present before the server copy
		// arrives, and again when findFangleById replaces fangle.
		hasDeleteValidate = judgePermission(ResourceId.PUBLISH_FANGLE_DELETE, fangle.getCollege());
		// Without a network connection this only shows a toast, so the screen keeps the stub and
		// nothing is rendered.
		findFangleById();
	}

	private void showTitleMenu() {
		// Builds a new popup menu on each call. Item visibility depends on who owns the post, on
		// hasDeleteValidate and on the shield flag.
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.news_detail_title_layout);
		View popupWindow = layoutInflater.inflate(R.layout.school_news_detail_title_popwindow, null);
		TextView shareBtn = (TextView) popupWindow.findViewById(R.id.news_top_share_btn);
		TextView reportBtn = (TextView) popupWindow.findViewById(R.id.news_top_report_btn);
		TextView modifyBtn = (TextView) popupWindow.findViewById(R.id.news_modify_btn);
		TextView deleteBtn = (TextView) popupWindow.findViewById(R.id.news_top_delete_btn);
		TextView cancelShieldBtn = (TextView) popupWindow.findViewById(R.id.news_top_cancel_shield_btn);
		// 创建一个PopuWidow对象
		mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background drawable lets PopupWindow dismiss on outside touches on older
		// platform versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(layout);
		}
		shareBtn.setOnClickListener(this);
		reportBtn.setOnClickListener(this);
		modifyBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		// The share item is always hidden in this menu, although onClick still handles its id.
		shareBtn.setVisibility(View.GONE);
		// The owner sees modify and delete but not report. Anyone else sees report, and sees
		// delete only with delete permission. AppConstants.USERINFO must be set here, because its
		// id is read whenever the post has a user id.
		if (fangle.getUserId() != null && fangle.getUserId().equals(AppConstants.USERINFO.getId())) {
			deleteBtn.setVisibility(View.VISIBLE);
			modifyBtn.setVisibility(View.VISIBLE);
			reportBtn.setVisibility(View.GONE);
		} else {
			modifyBtn.setVisibility(View.GONE);
			reportBtn.setVisibility(View.VISIBLE);

			if (hasDeleteValidate) {
				deleteBtn.setVisibility(View.VISIBLE);
			} else {
				deleteBtn.setVisibility(View.GONE);
			}
		}
		// Shield mode overrides the choices above: cancel-shield shows, report hides, and delete
		// always shows. Delete gets its own listener, so it calls
		// ComplainMgrActivity.doDeleteShieldContent with module 5 instead of going through
		// doDeleteFangle.
		if(fromAdmin!=null&&fromAdmin.equals("shield")){
			cancelShieldBtn.setVisibility(View.VISIBLE);
			cancelShieldBtn.setOnClickListener(this);
			reportBtn.setVisibility(View.GONE);
			deleteBtn.setVisibility(View.VISIBLE);
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CustomDialog(context, "提示", "是否删除此帖？",0);
					// CustomDialog fills the inherited okButton and dialog fields, so the listener
					// can only be attached after that call.
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// The boolean result decides the toast. On success, the list screen's
							// refresh flag is set and this screen closes.
							if(ComplainMgrActivity.doDeleteShieldContent(5,fangle.getId(),null)){
								SchoolNewsActivity.isNeedRefresh = true;
								showCustomToast("删除成功");
								finish();
							} else{
								showCustomToast("删除失败");
							}
						}
					});
					mPopupWindow.dismiss();
				}
			});
		}
	}



	@Override
	public void onClick(View v) {
		// One handler serves the menu items, the overflow button, the "more comments" button, and
		// the dialog's btn_yes and btn_no when the delete dialog routes them here.
		if (v.getId() == R.id.news_oper_btn) {// 标题菜单按钮
			showTitleMenu();
		} else if (v.getId() == R.id.news_modify_btn) {
			// A positive edit-minute count means the post can still be edited. Post type 0 opens
			// the text editor and any other type opens the web-link editor; both pass the loaded
			// post and close this screen.
			if (fangle.getEditMinute() > 0) {
				if (fangle.getPostType() == 0) {
					Intent intent = new Intent(context, SchoolNewsEditActivity.class);
					intent.putExtra("fangle", fangle);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(context, SchoolNewsWebLinkActivity.class);
					intent.putExtra("fangle", fangle);
					startActivity(intent);
					finish();
				}
			} else {
				showCustomToast("抱歉，该帖已经超过有效编辑时间" + ParamsConfigActivity.validModifyTimeValue + "分钟");
			}
			mPopupWindow.dismiss();
		} else if (v.getId() == R.id.news_top_delete_btn) {// 删除帖子菜单
			CustomDialog(context, "提示", "是否执行删除？",0);
			// The dialog buttons are pointed back at this method, where the btn_yes branch runs
			// doDeleteFangle and the btn_no branch only dismisses.
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			mPopupWindow.dismiss();
		} else if (v.getId() == R.id.btn_yes) {// 删除对话框是否按钮
			doDeleteFangle();
			dialog.dismiss();
		} else if (v.getId() == R.id.btn_no) {
			dialog.dismiss();
		} else if (v.getId() == R.id.news_share_btn || v.getId() == R.id.news_top_share_btn) {
			// Module code 5 is the same code used for reporting, for the shield calls and for the
			// comment view. Sharing requires a logged-in user; otherwise the login screen opens.
			ShareContentBean shareContentBean = new ShareContentBean(5, fangle.getId(), fangle.getTitle());
			if(!checkUserState()){
				startActivity(new Intent(this,LoginActivity.class));
			}else{
				QShare qShare = new QShare(this);
				qShare.showShare(shareContentBean, new QShareListener() {
					
					@Override
					public void onShareSucess() {
						ToastUtil.showS(SchoolNewsDetailActivity.this, "分享成功");
					}
					
					@Override
					public void onShareError() {
						ToastUtil.showS(SchoolNewsDetailActivity.this, "分享失败");
					}
					
					@Override
					public void onShareCancle() {
						ToastUtil.showS(SchoolNewsDetailActivity.this, "分享取消");
					}
				});
			}
			mPopupWindow.dismiss();
		} else if (v.getId() == R.id.news_top_report_btn) {// 举报
			if(checkUserState()){
				Intent intent = new Intent(context,ComplainActivity.class);
				// The report screen receives the report type 2, the post id and module 5. A user
				// who is not logged in is sent to login instead.
				intent.putExtra("reporttype", 2);
				intent.putExtra("reportid", fangle.getId());
				intent.putExtra("module", 5);
				startActivity(intent);
			}
			else{
				startActivity(new Intent(context,LoginActivity.class));
			}
			mPopupWindow.dismiss();
		} else if (v.getId() == R.id.news_top_cancel_shield_btn) {// 撤销屏蔽
			CustomDialog(context, "提示", "是否撤销屏蔽？",0);
			okButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Like the shield delete, this is a call that returns a boolean directly. The
					// screen closes only when it reports success.
					if(ComplainMgrActivity.doCancelShieldContent(5,fangle.getId(), null)){
						showCustomToast("撤销屏蔽成功");
						finish();
					}else{
						showCustomToast("撤销屏蔽失败");
					}
				}
				});
			mPopupWindow.dismiss();
		}else if (v.getId() == R.id.btn_more) {// 查看更多评论
			getMoreComment();
		}

	}

	/**
	 * Sends a DELETE to the post URL with token query parameters and the whole post as a JSON
	 * body. Only a response code of 200 acts: it sets the list refresh flag and closes the screen.
	 * Any other code just ends the progress indicator.
	 */
	private void doDeleteFangle() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.setHeader("Content-Type", "application/json");
			try {
				// If UTF-8 encoding fails, the request is still sent, without a body.
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(fangle), "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.FANGLE_READ_DELETE + fangle.getId(), params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", "dodeleteNews**************************" + responseInfo.result);
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						int code = jsonObject.getInt("code");
						if (code == 200) {
							SchoolNewsActivity.isNeedRefresh = true;
							showCustomToast("删除成功！");
							finish();
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
					stopProcess();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// Transport failures show a toast; the screen stays open.
					showCustomToast("删除失败..");
					stopProcess();
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * 获取指定ID的方乐
	 */
	private void findFangleById() {
		// Fetches the post by GETting the same URL the delete uses. The response body is an array,
		// and only its first element is taken. An empty array leaves the screen unrendered apart
		// from ending the progress indicator.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.FANGLE_READ_DELETE + fangle.getId(), params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", "get fangle detail **************************" + responseInfo.result);
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						int code = jsonObject.getInt("code");
						if (code == 200) {
							JSONArray jsonArray = jsonObject.getJSONArray("body");
							List<Fangle> fangleList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Fangle.class);
							if (fangleList != null && fangleList.size() > 0) {
								// The server copy replaces the field, so later requests use its
								// college and owner rather than the extra's values.
								fangle = fangleList.get(0);
								// Recomputed because the college may differ from, or be missing
								// in, the stub used in onCreate.
								hasDeleteValidate = judgePermission(ResourceId.PUBLISH_FANGLE_DELETE, fangle.getCollege());
								// The comment box gets its request template, module code, post URL
								// and result listener only here, so a new comment is bound to the
								// loaded post's id.
								FangleComment requestFangleComment = new FangleComment();
								requestFangleComment.setFangleId(fangle.getId());
								commentView.setRequestObject(requestFangleComment);
								commentView.setModuleCode(5);
								commentView.setConfigUrl(Config.FANGLE_COMMENT_INSERT_BEAN);
								commentView.setCommentResultListener(SchoolNewsDetailActivity.this);
								showFangle(fangle);
							}
						}
						stopProcess();
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showCustomToast("查看详情失败,稍后请重试");
					stopProcess();
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * The parameter shadows the field with the same object. Comments load only when the post
	 * reports a positive comment count, so a post with zero comments skips the request here.
	 */
	private void showFangle(Fangle fangle) {
		if (fangle != null) {
			title.setText(fangle.getTitle());
			if (fangle.getCommentCount() > 0) {
				refreshComment();
			}
			User author = fangle.getUser();
			String collegeName = "";
			if (author != null) {
				// This local variable shadows the collegename TextView field. The college label is
				// filled only when the post has an author, and an empty name displays as "所有大学".
				String collegename = SelectCollegeActivity.getCollegeNameById(context, fangle.getCollege());
				collegeName = "".equals(collegename) ? "所有大学" : collegename;
			}
			String userName = fangle.getNickName();
			authorname.setText(userName);
			collegename.setText(collegeName);
			// Keeps the first 19 characters, so "yyyy-MM-dd HH:mm:ss.S" becomes "yyyy-MM-dd
			// HH:mm:ss". A shorter string throws here.
			time.setText(fangle.getCreateTime().substring(0, 19));
			// Post type 0 is rendered as text and images in the editor view; any other type is a
			// link loaded in the WebView.
			if (fangle.getPostType() == 0) {
				List<FangleImage> fangleImages = fangle.getFangleImages();
				// Each entry contributes either its first image's large URL wrapped in ☆
				// characters or, failing that, its remark; entries with neither are skipped. For
				// example, entries [image A, remark "hi", empty] give ["☆A☆", "hi"].
				if (fangleImages != null && fangleImages.size() > 0) {
					List<String> contentList = new ArrayList<String>();
					for (FangleImage fangleImage : fangleImages) {
						if (fangleImage.getImage() != null && fangleImage.getImage().size() > 0 && !TextUtils.isEmpty(fangleImage.getImage().get(0).getLarge().getUrl())) {
							contentList.add("☆" + fangleImage.getImage().get(0).getLarge().getUrl() + "☆");
						} else {
							if (!TextUtils.isEmpty(fangleImage.getRemark())) {
								contentList.add(fangleImage.getRemark());
							}
						}
					}
					try {
						contentEditText.setmContentList(contentList);
						contentEditText.setAutoLinkMask(Linkify.ALL);
						contentEditText.setMovementMethod(ClickableMovementMethod.getInstance());
					} catch (Exception e) {
						Log.i("info", "content loading exception...");
						e.printStackTrace();
					}
				} else{
					// Used when there is no image list. Post image URLs and their descriptions
					// come first, then a blank-line separator, then the body text. With an empty
					// body nothing is set, including any images.
					if(!TextUtils.isEmpty(fangle.getContent())){
						List<String> contentList = new ArrayList<String>();
						ImageContainer[] imageContainers = fangle.getImage();
						if (imageContainers != null && imageContainers.length>0) {
							for (ImageContainer imageContainer : imageContainers) {
								if (!TextUtils.isEmpty(imageContainer.getLarge().getUrl())) {
									contentList.add("☆" + imageContainer.getLarge().getUrl() + "☆");
								}
								if (!TextUtils.isEmpty(imageContainer.getLarge().getDescription())) {
									contentList.add(imageContainer.getLarge().getDescription()+"\n");
								}
							}
						}
						contentList.add("\n");
						if (fangle.getContent().contains("\t")) {
							// Tabs become four spaces, so "a\tb" displays as "a    b".
							contentList.add(fangle.getContent().replaceAll("\t", "    "));// 4个空格
						} else {
							contentList.add(fangle.getContent());
						}
						try {
							contentEditText.setmContentList(contentList);
							contentEditText.setAutoLinkMask(Linkify.ALL);
							contentEditText.setMovementMethod(ClickableMovementMethod.getInstance());
						} catch (Exception e) {
							Log.i("info", "content loading exception...");
							e.printStackTrace();
						}
					}
				}
			} else {
				// The text view is hidden and the web container shown, so only the linked page is
				// visible.
				contentEditText.setVisibility(View.GONE);
				webViewLayout.setVisibility(View.VISIBLE);
				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setUseWideViewPort(true);
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setSupportZoom(true);
				webSettings.setBuiltInZoomControls(true);
				webSettings.setDisplayZoomControls(false);
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				webSettings.setAllowFileAccess(false);
				webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
				webSettings.setLoadsImagesAutomatically(true);
				webSettings.setDefaultTextEncodingName("utf-8");
				webSettings.setDomStorageEnabled(true);
				webSettings.setGeolocationEnabled(true);
				webSettings.setAppCacheEnabled(true);
				webSettings.setDomStorageEnabled(true);
				webSettings.setUserAgentString("User-Agent:Android");// 设置用户代理
				String url = fangle.getLink();
				if(!url.startsWith("http")){
					url = "http://"+url;
				}
				webView.loadUrl(url);
				// The progress indicator stays up until onPageFinished stops it.
				showProcess();
				webView.setWebViewClient(new WebViewClient() {

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// The base WebViewClient returns false, so links open inside this WebView
						// rather than in another app.
						return super.shouldOverrideUrlLoading(view, url);
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						stopProcess();
					}

				});
			}
			// 动态把自己定位到顶部
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					scrollview.smoothScrollTo(0, 0);
				}
			});
		} else {
			showCustomToast("参数传递错误");
		}
	}

	@Override
	public void back(View view) {
		finish();
	}

	/**
	 * 设置文本前的点赞图标
	 */
	private void setLikeIcon(TextView tvLike, boolean islike) {
		Drawable drawable2 = getResources().getDrawable(R.drawable.zan_select);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
		Drawable drawable3 = getResources().getDrawable(R.drawable.zan_selector);
		drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());// 设置边界
		if (islike) {
			tvLike.setCompoundDrawables(drawable2, null, null, null);// 设置左图标
		} else {
			tvLike.setCompoundDrawables(drawable3, null, null, null);// 设置左图标
		}
	}

	/**
	 * Caches the row's child views in the view tag so recycled rows skip the findViewById lookups.
	 */
	class ViewCommentHolder {
		CircleImageView portrait;
		TextView floor_tv;// 楼层
		TextView info_tv_name;
		TextView from_place;
		TextView from_time;
		TextView item_comment_Content;
		TextView tv_zan_num;
		WarpGridView gridView;
	}

	@Override
	public void onSuccess() {
		ToastUtil.showL(this, "评论成功");
		refreshComment();
	}

	/**
	 * Loads the first page of comments for the post. userId is added only for a logged-in user.
	 * The result replaces arrayList and installs a new adapter.
	 */
	private void refreshComment() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("collegeId", fangle.getCollege());
		params.addQueryStringParameter("fangleId", fangle.getId());
		params.setHeader("Content-Type", "application/json");
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Limits cached GET responses to 500 ms, so a refresh soon after a change still reaches
		// the server.
		httpUtils.configCurrentHttpCacheExpiry(500);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.FANGLE_COMMENT_LIST, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 说明已经完成
				// 停止动画
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				Log.d("info", "fangle comment get list***" + responseInfo.result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						JSONArray jsonArray = jsonObject.getJSONArray("body");
						arrayList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FangleComment.class);
						if (arrayList != null) {
							commentAdapter = new FangleCommentAdapter(context, arrayList);
							talk_about_lv.setAdapter(commentAdapter);
							commentAdapter.notifyDataSetChanged();
							// Shows "more" only when the list is non-empty and shorter than the
							// post's comment count. For example, 10 loaded of 25 shows it; 25 of
							// 25 or 0 loaded hides it.
							if (arrayList.size() == 0) {
								btn_more.setVisibility(View.GONE);
							} else if (arrayList.size() < fangle.getCommentCount()) {
								btn_more.setVisibility(View.VISIBLE);
							} else {
								btn_more.setVisibility(View.GONE);
							}
						}
					} else {
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				showCustomToast("获取评论失败,请稍后重试");
			}
		});
	}

	/**
	 * Loads the next page after the last loaded comment's id. It needs a non-empty arrayList, or
	 * the lastId lookup throws. The button calling it is only made visible after a fetch that left
	 * the list non-empty.
	 */
	private void getMoreComment() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("collegeId", fangle.getCollege());
		params.addQueryStringParameter("fangleId", fangle.getId());
		params.addQueryStringParameter("lastId", arrayList.get(arrayList.size() - 1).getId());
		params.setHeader("Content-Type", "application/json");
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.FANGLE_COMMENT_LIST, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 说明已经完成
				// 停止动画
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				Log.d("info", "fangle comment get list***" + responseInfo.result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						JSONArray jsonArray = jsonObject.getJSONArray("body");
						List<FangleComment> fangleComments = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FangleComment.class);
						if (fangleComments != null && fangleComments.size() > 0) {
							// Appending to the list the adapter already holds is enough for
							// notifyDataSetChanged to show the new rows. For example, 10 + 10 = 20
							// of 25 keeps the button; a further 5 reach 25 and hide it. An empty
							// page leaves the button unchanged.
							arrayList.addAll(fangleComments);
							commentAdapter.notifyDataSetChanged();
							if (arrayList.size() < fangle.getCommentCount()) {
								btn_more.setVisibility(View.VISIBLE);
							} else {
								btn_more.setVisibility(View.GONE);
							}
						}
					} else {
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				showCustomToast("获取评论失败,请稍后重试");
			}
		});
	}

	/**
	 * 删除评论
	 */
	private void doDeleteComment() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", fangle.getCollege());
		params.addQueryStringParameter("fangleId", fangle.getId());
		params.addQueryStringParameter("commentId", commentId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.FANGLE_COMMENT_DELETE, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.d("result", result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					if (jsonObject.optInt("code") == 200) {
						refreshComment();
						showCustomToast("删除成功");
						commentId = "";
					} else {
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/***
	 * 点赞或取消点赞 islike true则是点赞操作
	 * 
	 * @param islike
	 */
	private void doCommentLike(final boolean islike, final int position) {

		// 点赞操作
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Cached responses expire after 100 ms for this instance.
		httpUtils.configCurrentHttpCacheExpiry(100);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", fangle.getCollege());
		params.addQueryStringParameter("fangleId", fangle.getId());
		params.addQueryStringParameter("fangleCommentId", commentId);
		params.setHeader("Content-Type", "application/json");
		HttpRequest.HttpMethod method;
		String url;// 如果当前的操作为点赞操作，则为点赞接口，否则为取消点赞操作
		if (islike) {
			method = HttpRequest.HttpMethod.POST;
			url = Config.FANGLE_COMMENT_LIKE;
		} else {
			method = HttpRequest.HttpMethod.DELETE;
			url = Config.FANGLE_COMMENT_LIKE_CANCEL;
		}
		httpUtils.send(method, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "dynamic comment do like***" + islike + responseInfo.result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						// 在本地更新该评论的点赞状态和人数
						FangleComment fangleComment = arrayList.get(position);
						int likeCount = fangleComment.getLikeCount();
						if (islike) {
							++likeCount;// 点赞人数增加
							fangleComment.setIsLiked(1);
							arrayList.set(position, fangleComment);
						} else {
							--likeCount;// 点赞人数减少
							fangleComment.setIsLiked(0);
							// 取消点赞
						}
						fangleComment.setLikeCount(likeCount);
						arrayList.set(position, fangleComment);
						commentAdapter.notifyDataSetChanged();
					} else {
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});

	}

	/**
	 * The list field shadows the outer one but is the same object. Positions and notify calls
	 * therefore agree across the activity and the adapter.
	 */
	public class FangleCommentAdapter extends BaseAdapter {

		private List<FangleComment> arrayList;
		private LayoutInflater inflater;
		private Context context;

		FangleCommentAdapter(Context context, List<FangleComment> members) {
			inflater = LayoutInflater.from(context);
			arrayList = members;
			this.context = context;
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's position serves as its id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewCommentHolder viewHolder = null;
			// A recycled row reuses the holder stored in its tag. Every listener and visibility
			// below is set again for the new position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.circle_dynamic_comment_item, parent, false);
				viewHolder = new ViewCommentHolder();
				viewHolder.portrait = (CircleImageView) convertView.findViewById(R.id.comment_portrait);
				viewHolder.floor_tv = (TextView) convertView.findViewById(R.id.floor_tv);
				viewHolder.item_comment_Content = (TextView) convertView.findViewById(R.id.item_comment_Content);
				viewHolder.info_tv_name = (TextView) convertView.findViewById(R.id.info_tv_name);
				viewHolder.from_time = (TextView) convertView.findViewById(R.id.from_time);
				viewHolder.from_place = (TextView) convertView.findViewById(R.id.from_place);
				viewHolder.tv_zan_num = (TextView) convertView.findViewById(R.id.pinglun_zan_num);
				viewHolder.gridView = (WarpGridView) convertView.findViewById(R.id.img_grid);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewCommentHolder) convertView.getTag();
			}
			final FangleComment comment = arrayList.get(position);
			final User user = arrayList.get(position).getUser();// 评论用户
			User replyUser = arrayList.get(position).getReplyUser();// 被回复用户
			if (comment.getSmallPortrait() != null) {
				// Without a small portrait URL, the default portrait drawable is loaded.
				ImageLoader.getInstance().displayImage(comment.getSmallPortrait(), viewHolder.portrait, App.getPortraitImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, viewHolder.portrait);
			}
			int floor = comment.getFloor();
			viewHolder.floor_tv.setText(floor + "楼");// 楼层显示

			if (user != null) {
				if (replyUser != null) {
					// Nicknames are HTML-encoded, so markup in a name shows as plain text; only
					// the grey bold "回复" between them is formatted. String.valueOf turns a null
					// nickname into the text "null".
					String commentSource = TextUtils.htmlEncode(String.valueOf(comment.getNickName())) + "<font color='#999999'><b>" + " 回复 " + "</b></font>" + TextUtils.htmlEncode(String.valueOf(replyUser.getNickName()));
					viewHolder.info_tv_name.setText(Html.fromHtml(commentSource));
				} else {
					viewHolder.info_tv_name.setText(comment.getNickName());
				}
				// "来自【...】" appears only when the commenter's college id resolves to a known name.
				// The displayed name itself comes from the comment.
				if (user.getCollegeId() != null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) {
					String collegeString = comment.getCollegeName() == null ? "" : comment.getCollegeName();
					viewHolder.from_place.setText("来自【" + collegeString + "】");
				} else {
					viewHolder.from_place.setText("");
				}
				viewHolder.portrait.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!checkUserState()){
							startActivity( new Intent(context,LoginActivity.class));
						}else{
							Intent userintent = new Intent(context, UserInfoActivity.class);
							userintent.putExtra("userId", user.getId());
							context.startActivity(userintent);
						}
					}
				});
			}
			boolean isLike = false;
			if (comment.getIsLiked() == 1) {
				isLike = true;
			}
			setLikeIcon(viewHolder.tv_zan_num, isLike);// 设置框内的图标
			viewHolder.tv_zan_num.setText(comment.getLikeCount() + "");// 设置点赞人数
			// The like state is captured when the row is bound. A click on a not-liked row likes
			// it; a click on a liked row cancels the like. commentId is set first because
			// doCommentLike reads it.
			final boolean islike = isLike;
			viewHolder.tv_zan_num.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkUserState()) {
						commentId = arrayList.get(position).getId();
						if (!islike) {
							doCommentLike(true, position);
						} else {
							doCommentLike(false, position);
						}
					} else {
						startActivity(new Intent(context, LoginActivity.class));
					}

				}
			});

			// Row taps open an action sheet only for a logged-in user. The user's own comment
			// offers delete. Another user's comment offers reply, plus delete with delete
			// permission. The option index matches the order of the option array.
			if (checkUserState()) {
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (comment.getUserId().equals(AppConstants.USERINFO.getId())) {
							new AlertView("请选择操作", null, "取消", new String[] { "删除" }, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {

								@Override
								public void onItemClick(Object o, int which) {
									if (which == 0) {
										CustomDialog(context, "提示", "是否删除这条评论？",0);
										okButton.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View view) {
												dialog.cancel();
												commentId = comment.getId();
												doDeleteComment();
											}
										});
										cancelButton.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View view) {
												dialog.cancel();
											}
										});
									}
								}
							}).show();
						} else {// 如果不是当前用户的评论
							if (hasDeleteValidate) {
								new AlertView("请选择操作", null, "取消", new String[] { "回复", "删除" }, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {

									@Override
									public void onItemClick(Object o, int which) {
										if (which == 0) {
											// 回复操作
											String commentUserId = comment.getUser().getId();
											// Replying stores the commenter's id on the comment
											// box and clears the input, with a hint naming the
											// person being replied to.
											commentView.setReplyUserId(commentUserId);
											commentView.getmEtText().setText("");
											commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
										} else if (which == 1) {
											CustomDialog(context, "提示", "是否删除这条评论？",0);
											okButton.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View view) {
													dialog.cancel();
													commentId = comment.getId();
													doDeleteComment();
												}
											});
											cancelButton.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View view) {
													dialog.cancel();
												}
											});
										}
									}
								}).show();

							} else {
								new AlertView("请选择操作", null, "取消", new String[] { "回复" }, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {

									@Override
									public void onItemClick(Object o, int which) {
										if (which == 0) {
											// 回复操作
											String commentUserId = comment.getUser().getId();
											commentView.setReplyUserId(commentUserId);
											commentView.getmEtText().setText("");
											commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
										}
									}
								}).show();

							}
						}
					}
				});
			}
			viewHolder.item_comment_Content.setText(comment.getText());

			// Shows the creation time relative to now.
			viewHolder.from_time.setText(TimeUtils.getBeforeTimeFromNow(arrayList.get(position).getCreateTime()));

			final List<ImageContainer> imageContainers = comment.getImage();
			if (imageContainers != null) {
				// The image grid appears only when the comment has at least one image; otherwise
				// it is hidden, so recycled rows do not keep old images.
				if (imageContainers.size() > 0) {
					viewHolder.gridView.setVisibility(View.VISIBLE);
					viewHolder.gridView.setAdapter(new GridAdapter(SchoolNewsDetailActivity.this, imageContainers));
					viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> adapterView, View itemView, int index, long rowId) {
							if (imageContainers.get(index).getLarge() != null) {
								String url = imageContainers.get(index).getLarge().getUrl();
								Intent intent;
								// A URL ending in "gif" opens the GIF viewer; any other URL opens
								// the photo viewer. A tapped image without a large version shows
								// an error toast.
								if (url.endsWith("gif")) {
									intent = new Intent(SchoolNewsDetailActivity.this, GifPhotoActivity.class);
								} else {
									intent = new Intent(SchoolNewsDetailActivity.this, PhotoActivity.class);
								}
								intent.putExtra("photo", Uri.parse(url));
								startActivity(intent);
							} else {
								ToastUtil.showL(SchoolNewsDetailActivity.this, "图片资源错误");
							}
						}
					});
				} else {
					viewHolder.gridView.setVisibility(View.GONE);
				}
			} else {
				viewHolder.gridView.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 returns the media picker's selection, which is handed to the comment
		// box. An empty or missing selection is only logged.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				List medias = MediaPickerActivity.getMediaItemSelected(data);
				if (medias != null && medias.size() > 0) {
					commentView.setMediaItems(medias,SchoolNewsDetailActivity.this);
				} else {
					Log.e("MediaChooseResult", "Error to get media, NULL");
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result after super, so the share component receives its own activity
		// results.
		QShare.onResult(this, requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the activity's own teardown.
		webView.destroy();
		super.onDestroy();
	}
}
