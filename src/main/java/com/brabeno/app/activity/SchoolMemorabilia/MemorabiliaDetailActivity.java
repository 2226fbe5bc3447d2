/*
 * Shows one school-memory post, fetched by the id passed in the starting intent, with its images,
 * its like, comment and share counts, the avatars of users who liked it and a paged comment list.
 * The viewer can like, share, comment and reply, and can edit or delete the post when the server
 * grants it. onCreate binds the views and calls getData. Its success path renders through
 * showDetailInfo, which starts getLikedUsers and getCommentList only for non-zero counts, and
 * calls checkCanOperate for logged-in users. Every request expects JSON where code 200 means
 * success, with data in body and error text in message. mDetail is the base value that the counter
 * updates add to or subtract from, and commentlist is shared by the requests and MCommentsAdapter.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Memorabilia;
import com.brabeno.app.model.MemorabiliaComment;
import com.brabeno.app.model.User;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 校园记忆详情页
 */
public class MemorabiliaDetailActivity extends NormalActivity implements CommentResultListener{

	// 菜单按钮
	@Bind(R.id.menu_btn)
	ImageButton menuBtn;

	// 历史或行业大事件
	@Bind(R.id.tv_category)
	TextView tvCategory;

	// 标题
	@Bind(R.id.tv_title)
	TextView tvTitle;

	// 发布时间
	@Bind(R.id.tv_date)
	TextView tvDate;

	// 范围 类型
	@Bind(R.id.tv_type)
	TextView tvType;

	// 学院
	@Bind(R.id.tv_college)
	TextView tvCollege;

	// 图片容器
	@Bind(R.id.piclayout)
	LinearLayout piclayout;

	// 内容
	@Bind(R.id.tv_content)
	TextView tvContent;

	// 点赞数
	@Bind(R.id.dianzan_tv)
	TextView dianzanTv;

	// 点赞
	@Bind(R.id.dianzan_layout)
	LinearLayout dianzanLayout;

	// 评论
	@Bind(R.id.pinglun_layout)
	LinearLayout pinglunLayout;

	@Bind(R.id.pinglun_tv)
	TextView pinglunTv;

	// 分享
	@Bind(R.id.share_layout)
	LinearLayout shareLayout;

	// 分享数字
	@Bind(R.id.share_tv)
	TextView shareTv;

	// 点赞用户头像容器
	@Bind(R.id.zan_person_list_view)
	LinearLayout zanPersonListView;

	//加载更多评论
	@Bind(R.id.btn_more)
	TextView btnMore;

	//评论列表
	@Bind(R.id.talk_about_lv)
	WrapScrollViewListView talkAboutLv;

	// ScrollView
	@Bind(R.id.scroll_view_detail)
	ScrollView scrollViewDetail;

	// SwipeRefreshLayout
	@Bind(R.id.memorabilia_swipe)
	SwipeRefreshLayout swipeRefreshLayout;

	//评论功能
	@Bind(R.id.commentview)
	CommentView commentView;

	/**
	 * Request code that onActivityResult matches, together with RESULT_OK, before handing picked
	 * media to the comment box.
	 */
	public static final int REQUEST_MEDIA = 100;
	public static final int MEDIA_TYPE_PHOTO = 0;
	public static final int MAX_PHOTO = 8;
	

	private PopupWindow mPopupWindow;
	/**
	 * Post id from the intent extra "id". onCreate refuses to continue when it is null or empty,
	 * and every request in this class sends it.
	 */
	private String Id = "";
	/**
	 * Kept as a field so the image click listeners built in showDetailInfo can pass the whole set,
	 * as a list, to the image viewer.
	 */
	private ImageContainer[] images = null;
	/**
	 * Null until the first getData success. checkCanOperate, the counter updates and the comment
	 * pager read it; its counts are not changed anywhere here, so they stay at the values last
	 * loaded.
	 */
	private Memorabilia mDetail;
	private MCommentsAdapter adapter;
	private boolean isLike;
	private List<User> likedusers = null;
	/**
	 * Shared with MCommentsAdapter, which renders it. getCommentList replaces its contents,
	 * getMoreCommentList appends to it and doCommentLike edits entries in place.
	 */
	private List<MemorabiliaComment> commentlist = new ArrayList<MemorabiliaComment>();
	/**
	 * Id of the comment that the next doCommentLike or doDeleteComment call acts on. Those methods
	 * read this field instead of taking a parameter, so it must be set just before each call.
	 */
	private String commentId = "";
	/**
	 * Paging cursor sent as lastId when asking for the next page of comments; the first-page
	 * request sends an empty string instead.
	 */
	private String lastId = "";
	private String replyUserId = "";
	/**
	 * Server's answer on whether this user may edit or delete the post; it decides whether the
	 * menu button is visible.
	 */
	private boolean canOperate = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memorabilia_detail);
		Id = getIntent().getStringExtra("id");
		// Views are bound before getData because the request callbacks write to them. With no id
		// there is nothing to fetch, so the screen closes after the toast.
		if(Id != null && !"".equals(Id)){
			initViews();
			getData();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void initViews(){
		// Must run first, because every @Bind field is null until this call.
		ButterKnife.bind(this);
		//刷新控件设置
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
		android.R.color.holo_blue_light,
		android.R.color.holo_green_light,
		android.R.color.holo_green_light);
		// Pull-to-refresh reloads the whole post; getData's callbacks switch the spinner off on
		// both success and failure.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getData();
			}
		});
		//评论列表
		adapter=new MCommentsAdapter();
		// The adapter reads commentlist directly, so the requests only change that list and then
		// call notifyDataSetChanged.
		talkAboutLv.setAdapter(adapter);
		//评论控件设置
		commentView.setConfigUrl(Config.MEMORABILIA_COMMENT_CREATE);
		commentView.setModuleCode(45);
		MemorabiliaComment data = new MemorabiliaComment();
		data.setPostId(Id);
		commentView.setRequestObject(data);
		commentView.setCommentResultListener(this);
	}

	/**
	 * Asks the server whether the current user may edit or delete this post, then shows or hides
	 * the menu button to match. It needs mDetail to be loaded.
	 */
	private void checkCanOperate(String ctype) {
    	HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// Token and user id are sent only for a logged-in user; getData calls this method only in
		// that case.
		if(checkUserState()){
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("type", ctype);
 		// Type "0" also sends the post's college, read from mDetail, so the post must be loaded
 		// before this runs.
 		if(ctype.equals("0")){
 			params.addQueryStringParameter("collegeId", mDetail.getCollege());
 		}
		params.setHeader("Content-Type","application/json");
		String url = Config.MEMORABILIA_CHECK_CAN_OPERATE ;
		httpUtils.send(HttpMethod.GET, url ,params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","memorabilia check can operate***"+responseInfo.result);
				try {
					JSONObject jsonobject =new JSONObject(responseInfo.result);
					Log.d("info","code"+jsonobject.optInt("code"));
					if(jsonobject.optInt("code")==200){
						// A missing body counts as false, which hides the menu button.
						canOperate = jsonobject.optBoolean("body", false);
						Log.i("info", "check result="+canOperate);
						if(canOperate){
							menuBtn.setVisibility(View.VISIBLE);
						}else{
							menuBtn.setVisibility(View.GONE);
						}
					}else {
						showCustomToast(jsonobject.optInt("code")+" "+jsonobject.optString("message"));
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("获取操作权限失败，请稍后重试");
			}
		});
    }

	/**
	 * Toggles a drop-down with Edit and Delete entries, anchored under title_btn_menu. A call
	 * while it is showing dismisses it; otherwise it opens.
	 */
	private void showTitleMenu() {
		View parent = findViewById(R.id.title_btn_menu);// 获取popupwindow在哪个节点下显示
		View contentView = LayoutInflater.from(context).inflate(R.layout.memorabilia_top_menu_layout, null);
		TextView btnEdit = (TextView) contentView.findViewById(R.id.add_memorabilia);
		btnEdit.setText("编辑");
		btnEdit.setVisibility(View.VISIBLE);
		TextView btnDelete = (TextView) contentView.findViewById(R.id.config_memorabilia);
		btnDelete.setText("删除");
		btnDelete.setVisibility(View.VISIBLE);
		// The popup is created on the first call only and reused on later calls.
		if(mPopupWindow == null){
			mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
		}
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// 让popupwindow可以点击外部区域消失
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		if (mPopupWindow.isShowing()) {// 隐藏窗口 如果已经是显示的
			mPopupWindow.dismiss();
		} else {// 显示窗口
			mPopupWindow.showAsDropDown(parent);
		}
		btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// Edit hands the loaded post to the edit screen under "memo" and closes this
				// screen, so going back does not return here.
				Intent intent = new Intent(context,MemorabiliaEditActivity.class);
				intent.putExtra("memo", mDetail);
				startActivity(intent);
				finish();
			}
		});
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// Delete asks for confirmation first; only the dialog's OK button calls doDelete
				// with this post's id.
				CustomDialog(context, "提示", "是否执行删除？", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doDelete(Id);
						dialog.dismiss();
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
	}

	/**
	 * Fetches the post by id, renders it and, for a logged-in user, starts the permission check.
	 * Both onCreate and pull-to-refresh use it.
	 */
	private void getData() {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Cached responses for this request count as fresh for only 500 ms, so a refresh shortly
		// after the first load still goes to the server.
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("id",Id);
		httpUtils.send(HttpMethod.GET, Config.MEMORABILIA_GET_BY_ID, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","get memorabilia Detail"+responseInfo.result);
				// The pull-to-refresh spinner stops on any reply, including error codes; each
				// branch below also ends the progress display.
				swipeRefreshLayout.setRefreshing(false);
				try {
					JSONObject jsonobject = new JSONObject(responseInfo.result);
					Log.d("info","code"+jsonobject.optInt("code"));
					if(jsonobject.optInt("code")==200){
						JSONObject jsonobject1=jsonobject.getJSONObject("body");
						mDetail = JSONBuilder.getBuilder().jsonToObject(jsonobject1.toString(), Memorabilia.class);
						showDetailInfo(mDetail);
						// The permission check runs only for a logged-in user, using the post's
						// isCollegeEvent value as the type.
						if(checkUserState()){
							//检查操作权限
							checkCanOperate(mDetail.getIsCollegeEvent());
						}
						stopProcess();
					}else {
						stopProcess();
						showCustomToast(jsonobject.optInt("code")+" "+jsonobject.optString("message"));
					}

				} catch (JSONException e1) {
					stopProcess();
					e1.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Fills every view from the loaded post and rebuilds the image column. It also uses the counts
	 * to decide whether the liked-user and comment requests are needed.
	 */
	private void showDetailInfo(Memorabilia memo) {
		// The caller's "tag" extra picks the category label; when it is absent (default 1) the
		// label is derived from the post itself. Tag 4 also makes the college line visible.
		int tag = getIntent().getIntExtra("tag",1);
		if(tag == 1){
			//全部类型
			String isCollegeEvent = memo.getIsCollegeEvent();
			// Checks run in the order "1", "2", "0" using contains, so "10" gives the history
			// label. A value containing none of them leaves the label unchanged.
			if(isCollegeEvent.contains("1")){
				tvCategory.setText("历史大事件");
			}else if(isCollegeEvent.contains("2")){
				tvCategory.setText("行业大事件");
			}else if(isCollegeEvent.contains("0")){
				tvCategory.setText("校园大事件");
			}
		}else if(tag == 2){
			//历史
			tvCategory.setText("历史大事件");
		}else if(tag == 3){
			//行业
			tvCategory.setText("行业大事件");
		}else if(tag == 4){
			//校园
			tvCategory.setText("校园大事件");
			tvCollege.setVisibility(View.VISIBLE);
		}
		tvTitle.setText(memo.getTitle());
		tvDate.setText(memo.getDate());
		tvContent.setText(memo.getContent());
		// Links found in the content become tappable; the movement method is what lets taps on
		// them open.
		tvContent.setAutoLinkMask(Linkify.ALL);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Range and type are joined by two spaces, with a missing part becoming an empty string.
        // For example, range "A" with no type gives "A  ".
        tvType.setText((TextUtils.isEmpty(memo.geteRange()) ? "" : memo.geteRange()) + "  " + (TextUtils.isEmpty(memo.geteType()) ? "" : (memo.geteType())));
        tvCollege.setText(memo.getCollegeName());
		images = memo.getImage();
        // Cleared first so a refresh does not add a second copy of every image.
        piclayout.removeAllViews();
        if(images != null && images.length > 0){
			//获取图片链接地址
			for (int i =0; i<images.length;i++) {
				final int positionInner = i;
				ImageDetail small = images[i].getSmall();
				final LinearLayout itemLayout = new LinearLayout(context);
				itemLayout.setOrientation(LinearLayout.VERTICAL);
				itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				// Horizontal padding is 10 dp per side, which is why the height below subtracts
				// dp2px(10) twice. Vertical padding is 15 raw pixels.
				itemLayout.setPadding(dp2px(10),15,dp2px(10),15);
				itemLayout.setGravity(Gravity.CENTER_VERTICAL);
				final ImageView imageview = new ImageView(context);

				int width = Integer.parseInt(small.getWidth());
				int height = Integer.parseInt(small.getHeight());
				// Height keeps the thumbnail's aspect ratio at the available width. For example, a
				// 400x300 thumbnail on a 1080 px screen where 10 dp is 30 px gives 300 * (1080 -
				// 60) / 400 = 765 px. Multiplying first keeps integer division accurate. A width
				// of 0 throws ArithmeticException, and non-numeric sizes throw
				// NumberFormatException above.
				imageview.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height * (dm.widthPixels - dp2px(10)*2) / width));
				imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ImageLoader.getInstance().displayImage(small.getUrl(),imageview, App.getImageLoaderDisplayOpition());
				// The view id doubles as the image's index and is read back in the click listener
				// as the viewer's starting position.
				imageview.setId(positionInner);
				imageview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,DynamicListImageActivity.class);
						intent.putExtra("ImageConstants",2);
						intent.putExtra("positionInner",imageview.getId());
						intent.putExtra("images",(Serializable) Arrays.asList(images));
						startActivity(intent);
					}
				});
				itemLayout.addView(imageview);
				piclayout.addView(itemLayout);
			}
		}
        // doShare depends on this rule: with a zero count shareTv holds no number, so doShare
        // counts from mDetail instead of parsing the text.
        if(memo.getShareCount() != 0){
			shareTv.setText(String.valueOf(memo.getShareCount()));
		}
        //评论
		if(memo.getCommentCount() != 0){
			pinglunTv.setText(String.valueOf(memo.getCommentCount()));
			//获取评论列表
			getCommentList();
		}else{
			pinglunTv.setText("评论");
		}
        //点赞
		if(memo.getIsLiked() == 1){
			isLike = true;
		}else {
			isLike = false;
		}
		setLikeIcon(dianzanTv, isLike);
		// Same rule as for comments. doLike relies on it, because with a loaded count of 0
		// dianzanTv shows the label rather than a number.
		if(memo.getLikeCount() != 0){
			dianzanTv.setText(String.valueOf(memo.getLikeCount()));
			//获取点赞用户
			getLikedUsers();
		}else{
			dianzanTv.setText("点赞");
		}
	}

	//获取点赞用户列表
	private void getLikedUsers() {
		// Requests the users who liked this post and shows one round 37 dp avatar per user, in the
		// order the server sends them.
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("postId",Id);
		params.setHeader("Content-Type","application/json");
		httpUtils.send(HttpMethod.GET, Config.MEMORABILIA_GET_LIKE_USERS, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("Info","memorabilia get liked user***"+responseInfo.result);
				try {
					JSONObject jsonobject =new JSONObject(responseInfo.result);
					Log.d("Info","code"+jsonobject.optInt("code"));
					if(jsonobject.optInt("code")==200){
						// Cleared only on a 200 reply, so a refresh replaces the avatars instead
						// of adding to them.
						zanPersonListView.removeAllViews();
						JSONArray jsonArray =jsonobject.getJSONArray("body");
						likedusers =JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), User.class);
						if(likedusers != null && likedusers.size() > 0){
							for (int i = 0; i < likedusers.size(); i++) {
								final CircleImageView circleImage = new CircleImageView(context);
								final String userid = likedusers.get(i).getId();
								// The user id is stored as the view tag; doLike finds the viewer's
								// own avatar by this tag when a like is withdrawn.
								circleImage.setTag(userid);
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px(37),dp2px(37));
								layoutParams.gravity = Gravity.CENTER_VERTICAL;
								layoutParams.setMargins(0,10,10,10);
								circleImage.setLayoutParams(layoutParams);
								if (!TextUtils.isEmpty(likedusers.get(i).getSmallPortrait())) {
									ImageLoader.getInstance().displayImage(likedusers.get(i).getSmallPortrait(), circleImage, App.getPortraitImageLoaderDisplayOpition());
								} else {
									// 默认头像
									ImageLoader.getInstance().displayImage("drawable://" + R.drawable.head_man, circleImage);
								}
								zanPersonListView.addView(circleImage,i);
								circleImage.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Opening a profile needs a login; a logged-out viewer is
										// sent to the login screen instead.
										if(!checkUserState()){
											startActivity(new Intent(context,LoginActivity.class));
										}else{
											Intent intent = new Intent(context,UserInfoActivity.class);
											intent.putExtra("userId", userid);
											context.startActivity(intent);
										}
									}
								});
							}
						}
					}else {
						showCustomToast(jsonobject.optInt("code")+" "+jsonobject.optString("message"));
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取点赞用户失败，请稍后重试");
			}
		});
	}

	/**
	 * Sends a like (POST) or its withdrawal (DELETE) for the viewer. On a 200 reply it updates the
	 * counter, the avatar row and the icon locally without reloading the post. Callers check the
	 * login first, because the token is read without a check here.
	 */
	private void doLike(final boolean islike) {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", Id);
		params.setHeader("Content-Type","application/json");
		HttpMethod method ;
		String url;
		if(islike){
			method = HttpMethod.POST;
			url = Config.MEMORABILIA_LIKE;
		}else {
			method = HttpMethod.DELETE;
			url = Config.MEMORABILIA_CANCEL_LIKE;
		}
		httpUtils.send(method, url ,params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info","memorabilia do like***" + islike+ responseInfo.result);
				try {
					JSONObject jsonobject =new JSONObject(responseInfo.result);
					Log.d("Info","code"+jsonobject.optInt("code"));
					if(jsonobject.optInt("code")==200){
						if(islike){
							// With a loaded count of 0 the label holds text, so the new value
							// comes from mDetail (0 becomes "1"). Otherwise the shown number is
							// parsed and raised by one, e.g. "3" becomes "4".
							if(mDetail.getLikeCount() == 0){
								dianzanTv.setText("" + (mDetail.getLikeCount() + 1));
							}else{
								dianzanTv.setText("" + (Integer.parseInt(dianzanTv.getText().toString()) + 1));
							}
							isLike = true;
							final CircleImageView circleImage = new CircleImageView(context);
							final String userid = AppConstants.TOKENINFO.getUserId();
							circleImage.setTag(userid);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px(37),dp2px(37));
							layoutParams.gravity = Gravity.CENTER_VERTICAL;
							layoutParams.setMargins(0,10,10,10);
							circleImage.setLayoutParams(layoutParams);
							// The viewer's own avatar is appended at the end and tagged with their
							// user id, like the loaded avatars.
							ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), circleImage, App.getPortraitImageLoaderDisplayOpition());
							zanPersonListView.addView(circleImage);
							circleImage.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if(!checkUserState()){
										startActivity(new Intent(context,LoginActivity.class));
									}else{
										Intent intent = new Intent(context,UserInfoActivity.class);
										intent.putExtra("userId", userid);
										context.startActivity(intent);
									}
								}
							});
						}else{
							// Withdrawal parses the shown number and lowers it by one, e.g. "3"
							// becomes "2".
							dianzanTv.setText("" + (Integer.parseInt(dianzanTv.getText().toString()) - 1));
							isLike = false;
							// Removes only the first avatar whose tag matches the viewer's id.
							// Every child cast here is a CircleImageView, since only those are
							// added to this row.
							for (int i = 0; i < zanPersonListView.getChildCount(); i++) {
								CircleImageView childImageView = (CircleImageView) zanPersonListView.getChildAt(i);
								if(childImageView.getTag().toString().equals(AppConstants.TOKENINFO.getUserId())){
									zanPersonListView.removeView(childImageView);
									break;
								}
							}
						}
						setLikeIcon(dianzanTv, isLike);

					}else {
						showCustomToast(jsonobject.optInt("code")+" "+jsonobject.optString("message"));
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}

	//设置点赞图片
	private void setLikeIcon(TextView v,boolean islike){
		// Bounds are set by hand because setCompoundDrawables draws each drawable at its own
		// bounds. zan_select is used for the liked state and zan_selector for the unliked one.
		Drawable iconDrawable = getResources().getDrawable(R.drawable.zan_select);
		iconDrawable.setBounds(0,0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
		Drawable iconDrawable1 = getResources().getDrawable(R.drawable.zan_selector);
		iconDrawable1.setBounds(0,0, iconDrawable1.getMinimumWidth(), iconDrawable1.getMinimumHeight());
		if(islike){
			v.setCompoundDrawables(iconDrawable,null,null,null);
		}else{
			v.setCompoundDrawables(iconDrawable1,null,null,null);
		}
	}

	@OnClick({R.id.menu_btn,R.id.dianzan_layout, R.id.pinglun_layout, R.id.share_layout, R.id.btn_more})
	@Override
	public void onClick(View v) {
		// Dispatches the ids bound in the ViewBinder. Ids with no case here, such as
		// pinglun_layout, fall to default and do nothing.
		switch (v.getId()) {
			case R.id.dianzan_layout:
				//点赞
				if(checkUserState()){
					if(!isLike){
						doLike(true);
					}else {
						doLike(false);
					}
				}else{
					startActivity(new Intent(context,LoginActivity.class));
				}
				break;
			case R.id.menu_btn:
				showTitleMenu();
				break;
			case R.id.share_layout:
				//分享
				shareContent(new ShareContentBean());
				break;
			case R.id.btn_more:
				getMoreCommentList();
				break;
			default:
				break;
		}
	}
	/**
	 * Requires a login. After the share dialog reports success, doShare records the share on the
	 * server and raises the counter.
	 */
	private void shareContent(ShareContentBean ShareContentBean){
		// 未登录先跳转登录
		if(!checkUserState() ){
			startActivity(new Intent(this, LoginActivity.class));
		}else{
			QShare mShare = new QShare(this);
			mShare.showShare(ShareContentBean, new QShareListener() {
				@Override
				public void onShareSucess() {
					ToastUtil.showS(context, "分享成功");
					doShare();
				}

				@Override
				public void onShareError() {
					ToastUtil.showS(context,"分享失败");
				}

				@Override
				public void onShareCancle() {
					ToastUtil.showS(context,"分享取消");
				}
			});
		}

	}
	/**
	 * Records a completed share with source "1". On a 200 reply it raises shareTv by one, using
	 * the same zero-count rule as the like counter: 0 loaded shares gives "1", otherwise the shown
	 * number plus one.
	 */
	private void doShare(){
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", Id);
		params.addQueryStringParameter("source", "1");
		params.setHeader("Content-Type","application/json");
		String url = Config.MEMORABILIA_SHARE_OPERATE ;
		httpUtils.send(HttpMethod.POST, url ,params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("info","memorabilia do share***"+responseInfo.result);
				try {
					JSONObject jsonobject =new JSONObject(responseInfo.result);
					Log.d("info","code"+jsonobject.optInt("code"));
					if(jsonobject.optInt("code")==200){
						Log.i("info", "act share success!");
						if(mDetail.getShareCount() == 0){
							shareTv.setText("" + (mDetail.getShareCount() + 1));
						}else{
							shareTv.setText("" + (Integer.parseInt(shareTv.getText().toString()) + 1));
						}
					}else {
						showCustomToast(jsonobject.optInt("code")+" "+jsonobject.optString("message"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}

	/**
	 * Renders commentlist rows: avatar, name with any reply target, floor, like icon and count,
	 * relative time, text and an optional image grid. A row tap lets a logged-in user delete their
	 * own comment or reply to someone else's.
	 */
	class MCommentsAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return commentlist.size();
		}

		@Override
		public Object getItem(int position) {
			return commentlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and their child views are looked up again on every call.
			View v = convertView;
			if(v == null){
				v = LayoutInflater.from(MemorabiliaDetailActivity.this.context).inflate(R.layout.comment_list_item, null);
			}
			CircleImageView Image = (CircleImageView)v.findViewById(R.id.pinglun_profile_image);
			TextView Nickname = (TextView)v.findViewById(R.id.pinglun_nickname);
			TextView floor =(TextView)v.findViewById(R.id.floor_tv);
			TextView Zannum = (TextView)v.findViewById(R.id.pinglun_zan_num);
			TextView comefrom = (TextView)v.findViewById(R.id.come_from_text);
			TextView Pinglundate = (TextView)v.findViewById(R.id.pinglun_time);
			TextView Content = (TextView)v.findViewById(R.id.pinglun_content);
			WarpGridView gridView = (WarpGridView)v.findViewById(R.id.img_grid);

			MemorabiliaComment comment = commentlist.get(position);
			final User user = commentlist.get(position).getUser();
			User replyuser =commentlist.get(position).getReplyUser();

			final boolean islike;
			// Like state is read from the comment when the row is bound. The like listener
			// captures it, so a tap acts on the state this row shows.
			if(commentlist.get(position).getIsLiked() == 1){
				islike = true;
			}else {
				islike = false;
			}
			setLikeIcon(Zannum, islike);
			if (comment.getSmallPortrait() != null) {
				ImageLoader.getInstance().displayImage(comment.getSmallPortrait(), Image, App.getPortraitImageLoaderDisplayOpition());
			} else {
				// 默认头像
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.head_man, Image);
			}
			if(user != null){
				if (replyuser != null) {
					// A reply renders as "author 回复 target", with the middle word made bold and
					// grey through HTML.
					Nickname.setText(Html.fromHtml(commentlist.get(position).getNickName() + "<font color='#999999'><b> 回复 </b></font>" + replyuser.getNickName()));
				} else {
					Nickname.setText(commentlist.get(position).getNickName());
				}
				// The origin line appears only when the author's college id maps to a non-empty
				// name through SelectCollegeActivity. The text itself uses the comment's own
				// collegeName.
				if (user.getCollegeId() != null && !SelectCollegeActivity.getCollegeNameById(MemorabiliaDetailActivity.this.context, user.getCollegeId()).equals("")) {
					comefrom.setText("来自" + "【" + (commentlist.get(position).getCollegeName() == null ? "" : commentlist.get(position).getCollegeName()) + "】");
				} else {
					comefrom.setText("");
				}
			}
			floor.setText(comment.getFloor()+"楼");
			Zannum.setText(""+commentlist.get(position).getLikeCount());
			Pinglundate.setText(TimeUtils.getBeforeTimeFromNow(commentlist.get(position).getCreateTime()));
			Content.setText(commentlist.get(position).getText());

			Zannum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(checkUserState()){
						// commentId must be set before doCommentLike, which reads the field;
						// position lets the reply update just that one entry.
						commentId = commentlist.get(position).getId();
						if(!islike){
							doCommentLike(true, position);
						}else {
							doCommentLike(false, position);
						}
					}else{
						startActivity(new Intent(context,LoginActivity.class));
					}
				}
			});
			// Row taps are wired only if the viewer is logged in when the row is built.
			if(checkUserState()){
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final MemorabiliaComment item = commentlist.get(position);
						// Own comments offer Delete and other users' comments offer Reply; index 0
						// of each sheet is that single action.
						if(item.getUserId().equals(AppConstants.USERINFO.getId())){
							new AlertView("请选择操作", null, "取消", new String[] { "删除" }, null, MemorabiliaDetailActivity.this.context, AlertView.Style.ActionSheet, new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {
									if( 0 == position){
										CustomDialog(context, "提示", "是否删除这条评论？", 0);
										okButton.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog.cancel();
												// commentId is set only after confirmation,
												// immediately before doDeleteComment reads it.
												commentId = item.getId();
												doDeleteComment();
											}
										});
										cancelButton.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog.cancel();
											}
										});
									}
								}}).show();
						}else {
							new AlertView("请选择操作", null, "取消", new String[] { "回复" }, null, MemorabiliaDetailActivity.this.context, AlertView.Style.ActionSheet, new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {
									if( 0 == position){
										// Reply only prepares the comment box by setting the reply
										// target and a hint naming that user; nothing is sent
										// until the user posts.
										replyUserId = item.getUser().getId();
										commentView.setReplyUserId(replyUserId);
										commentView.getmEtText().setText("");
										commentView.getmEtText().setHint("回复 " + item.getUser().getNickName()+":");
									}
								}}).show();
						}
					}
				});
			}
			final List<ImageContainer> imageContainers = commentlist.get(position).getImage();
			// A null or empty image list hides the grid.
			if(imageContainers != null){
				if(imageContainers.size() > 0) {
					gridView.setVisibility(View.VISIBLE);
					gridView.setAdapter(new GridAdapter(MemorabiliaDetailActivity.this.context, imageContainers));
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							String url = imageContainers.get(position).getLarge().getUrl();
							Intent intent;
							// Large images whose URL ends in "gif" open in the GIF viewer and the
							// rest in the photo viewer; both get the URL as a Uri extra.
							if (url.endsWith("gif")) {
								intent = new Intent(MemorabiliaDetailActivity.this.context, GifPhotoActivity.class);
							} else {
								intent = new Intent(MemorabiliaDetailActivity.this.context, PhotoActivity.class);
							}
							intent.putExtra("photo", Uri.parse(url));
							startActivity(intent);
						}
					});
				}else {
					gridView.setVisibility(View.GONE);
				}
			}else {
				gridView.setVisibility(View.GONE);
			}

			return v;
		}

		/**
		 * Appends without notifying; the caller must call notifyDataSetChanged afterwards.
		 */
		public void addItemLast(List<MemorabiliaComment> datas) {
			commentlist.addAll(datas);
		}
	}

	//媒体库
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picked media reach the comment box only for REQUEST_MEDIA with RESULT_OK. Every result
		// is then also passed to super and to QShare, which takes the share dialog's results.
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List selectedImages = MediaPickerActivity.getMediaItemSelected(data);
			if(selectedImages!=null && selectedImages.size()>0){
				commentView.setMediaItems(selectedImages,context);
			}else{
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		QShare.onResult(this, requestCode, resultCode, data);

	}

	/**
	 * Called by CommentView after a comment is posted. It shows the loaded count plus one, reloads
	 * the first comment page and sets the list screen's isRefresh flag.
	 */
	@Override
	public void onSuccess() {
		ToastUtil.showL(context,"评论成功");
		int count = mDetail.getCommentCount() + 1;
		pinglunTv.setText("" + count);
		//获取评论列表
		getCommentList();
		//通知列表刷新
		MemorabiliaListActivity.isRefresh = true;
	}

	/**
	 * Loads the first page (empty lastId) and replaces commentlist with it.
	 */
	private void getCommentList() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		if(checkUserState()){
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("postId", Id);
		params.addQueryStringParameter("lastId", "");
		params.setHeader("Content-Type","application/json");
		httpUtils.send(HttpMethod.GET, Config.MEMORABILIA_COMMENT_GET_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("Info","memorabilia get comment list***"+responseInfo.result);
				try {
					JSONObject jsonobject =new JSONObject(responseInfo.result);
					Log.d("Info","code"+jsonobject.optInt("code"));
					if(jsonobject.optInt("code")==200){
						JSONArray jsonArray =jsonobject.getJSONArray("body");
						List<MemorabiliaComment> comments =JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), MemorabiliaComment.class);
						commentlist.clear();
						if(comments != null && comments.size() > 0){
							commentlist.addAll(comments);
							// The more button shows while fewer comments are loaded than the post
							// reports, e.g. 10 of 25. With an empty reply the list is cleared and
							// the button keeps its previous state.
							if(commentlist.size()!=0 && commentlist.size()<mDetail.getCommentCount()){
								btnMore.setVisibility(View.VISIBLE);
							}else{
								btnMore.setVisibility(View.GONE);
							}
						}
						adapter.notifyDataSetChanged();
					}else {
						showCustomToast(jsonobject.optInt("code")+" "+jsonobject.optString("message"));
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取评论失败，请稍后重试");
			}
		});
	}

	//获取更多评论列表
	private void getMoreCommentList() {

		// With nothing loaded there is no cursor, so no request is made.
		if(commentlist != null && commentlist.size() > 0) {
			// The last loaded comment's id becomes the cursor, and the returned page is appended
			// after it.
			lastId = commentlist.get(commentlist.size() - 1).getId();
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			if(checkUserState()){
				params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			}
			params.addQueryStringParameter("postId", Id);
			params.addQueryStringParameter("lastId", lastId);
			params.setHeader("Content-Type", "application/json");
			httpUtils.send(HttpMethod.GET, Config.MEMORABILIA_COMMENT_GET_LIST, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("Info", "act get comment list***" + responseInfo.result);
					try {
						JSONObject jsonobject = new JSONObject(responseInfo.result);
						Log.d("Info", "code" + jsonobject.optInt("code"));
						if (jsonobject.optInt("code") == 200) {
							JSONArray jsonArray = jsonobject.getJSONArray("body");
							List<MemorabiliaComment> comments = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), MemorabiliaComment.class);
							stopProcess();
							// An empty page is treated as the end: the toast tells the user and
							// the list stays as it was.
							if (comments != null && comments.size() != 0) {
								adapter.addItemLast(comments);
								adapter.notifyDataSetChanged();
								if(commentlist.size()!=0 && commentlist.size()<mDetail.getCommentCount()){
									btnMore.setVisibility(View.VISIBLE);
								}else{
									btnMore.setVisibility(View.GONE);
								}
							} else {
								showCustomToast("没有更多数据了");
							}
						} else {
							stopProcess();
							showCustomToast(jsonobject.optInt("code") + " " + jsonobject.optString("message"));
						}

					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取更多评论失败，请稍后重试");
				}
			});
		}else {
			showCustomToast("没有更多数据了");
		}

	}

	//删除评论操作
	private void doDeleteComment() {
		// Deletes the comment in commentId. On success it clears that field, shows the loaded
		// count minus one (the label text once that is 0 or less) and reloads the first page.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("commentId", commentId);
		httpUtils.send(HttpMethod.DELETE, Config.MEMORABILIA_COMMENT_DELETE, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info","memorabilia comment do delete***"+responseInfo.result);
				try {
					JSONObject jsonobject =new JSONObject(responseInfo.result);
					Log.d("Info","code"+jsonobject.optInt("code"));
					if(jsonobject.optInt("code")==200){
						showCustomToast("评论已删除");
						commentId="";
						int count = mDetail.getCommentCount() - 1;
						if(count > 0){
							pinglunTv.setText("" + count);
						}else{
							pinglunTv.setText("评论");
						}
						//重新获取评论列表
						getCommentList();
					}else {
						showCustomToast(jsonobject.optInt("code")+" "+jsonobject.optString("message"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}

	//评论点赞操作
	private void doCommentLike(final boolean islike, final int position) {
		// Likes or un-likes the comment in commentId, then updates the entry at position in
		// commentlist and re-renders it so the row's icon and count follow the change.
		showProcess();

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Cached responses count as fresh for only 100 ms for this request.
		httpUtils.configCurrentHttpCacheExpiry(100);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("commentId", commentId);
		params.setHeader("Content-Type", "application/json");
		HttpMethod method;
		String url;
		if (islike) {
			method = HttpMethod.POST;
			url = Config.MEMORABILIA_COMMENT_LIKE;
		} else {
			method = HttpMethod.DELETE;
			url = Config.MEMORABILIA_COMMENT_CANCEL_LIKE;
		}
		httpUtils.send(method, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// Blocks whichever thread calls onStart for 500 ms each time this request starts.
				try {
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "memorabilia comment do like***" + islike + responseInfo.result);
				try {
					JSONObject jsonobject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + jsonobject.optInt("code"));
					if (jsonobject.optInt("code") == 200) {
						// The entry is changed in place: a count of 4 becomes 5 with isLiked 1 for
						// a like, or 3 with isLiked 0 for a withdrawal.
						MemorabiliaComment mComment = commentlist.get(position);
						int likecount = mComment.getLikeCount();
						if (islike) {
							likecount = likecount + 1;
							mComment.setIsLiked(1);
							commentlist.set(position, mComment);
						} else {
							likecount = likecount - 1;
							mComment.setIsLiked(0);
						}
						mComment.setLikeCount(likecount);
						commentlist.set(position, mComment);
						adapter.notifyDataSetChanged();


					} else {
						showCustomToast(jsonobject.optInt("code") + " " + jsonobject.optString("message"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}

	/**
	 * The parameter shadows the field, and the menu passes the same post id. On success the list
	 * screen is flagged to refresh and this screen closes.
	 */
	private void doDelete(String Id) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", Id);
		httpUtils.send(HttpMethod.DELETE, Config.MEMORABILIA_DELELE, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info","memorabilia do delete***"+responseInfo.result);
				try {
					JSONObject jsonobject =new JSONObject(responseInfo.result);
					Log.d("Info","code"+jsonobject.optInt("code"));
					if(jsonobject.optInt("code")==200){
						showCustomToast("删除成功");
						MemorabiliaListActivity.isRefresh = true;
						finish();
					}else {
						showCustomToast(jsonobject.optInt("code")+" "+jsonobject.optString("message"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}
}
