/*
 * Shows one post in detail: its author, text, either a video thumbnail or a column of images, a
 * like counter with the likers' avatars, and a paged list of comments with their own likes,
 * replies and deletion. onCreateView reads the post and its id from the hosting activity's intent,
 * builds the views and calls ByIdDynamicMessage. That call's success callback replaces `moment`,
 * renders it, and only then chains to refreshComment and getLikedUsers, each only when the
 * matching count is non-zero. The methods share `moment`, the comment list `arrayList` (held by
 * reference by the comment adapter), `isLike`, and `commentId`, which must be set before
 * doCommentLike or doDeleteComment runs. Post and comment likes patch the screen locally, while
 * deleting a comment or posting a new one reloads the first comment page.
 */
package com.brabeno.app.fragment;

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
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.activity.PublishDynamicMainActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Comment;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Moment;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.model.VideoContainer;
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

import pl.droidsonroids.gif.GifImageView;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class DynamicDetailImageFragment extends  BaseFragment implements OnClickListener, CommentResultListener
{
	/**
	 * The post on screen. It starts as the one passed in the intent, or as a stub holding only the
	 * id, and each successful ByIdDynamicMessage replaces it with the server's copy.
	 */
	private Moment moment;
	/**
	 * Comments currently loaded. refreshComment replaces this list, getMoreComment appends to it,
	 * and DynamicCommentAdapter keeps a reference to the same list object.
	 */
	private List<Comment> arrayList = new ArrayList<Comment>();
	private List<User> likedusers = null;
	/**
	 * Kept in a field so the image click listeners can pass the whole array to the image viewer
	 * when tapped.
	 */
	private ImageContainer[] images = null;
	private TextView tvTitle;
	private TextView from_place,from_time, tvType;
	/**
	 * isLike decides whether a tap on the like button sends a like or an unlike. isDeleteValidate
	 * is the delete-permission check, computed once in onCreate and used by the popup menu and the
	 * comment action sheet.
	 */
	private boolean isLike, isDeleteValidate;
	
	private LinearLayout dianzan_layout,  zanPersonListLay, pinglun_layout, share_layout, piclayout;
	private TextView dianzan_tv, pinglun_tv;
	private CircleImageView portrait;
	private TextView tv_username;
	private RelativeLayout  publish_layout;
	private WrapScrollViewListView  talk_about_lv;
	private TextView btn_more, tvfb, tvShield;
	private ImageButton menu_btn;
	
	/**
	 * A new popup is built each time the menu opens. The menu-item branches of onClick dismiss it,
	 * so they depend on showPopupWindow having run first.
	 */
	private PopupWindow mPopupWindow;
	
	private  String id;
	/**
	 * Value of the "admin" extra. The value "shield" switches on moderation mode: the shield
	 * label, the cancel-shield item and the delete-shielded-post action.
	 */
	private String fromAdmin = "";

	public static final int INDEX = 3;
	protected DisplayMetrics dm;
	
	/**
	 * wh is the side length in pixels of a liker avatar (32dp). marginRight is the gap in pixels
	 * after each avatar (10dp). Both are set in initView.
	 */
	int wh = 0;
	int marginRight = 0;
	/**
	 * Id of the comment that doCommentLike or doDeleteComment acts on; callers set it first. It is
	 * cleared after a successful delete or when the dialog's no button is pressed.
	 */
	private String commentId = "";
	private SwipeRefreshLayout swipeRefreshLayout;
	private CommentView commentView;
	
	View rootView;
	
	DynamicCommentAdapter commentAdapter;
	
	/**
	 * Caches the views of one ImageAdapter cell so a recycled cell skips findViewById.
	 */
	class ViewHolder {
		ImageView imageView;
		ProgressBar progressBar;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dm = new DisplayMetrics();
		// dm.widthPixels is the base for every media height computed in ByIdDynamicMessage.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		isDeleteValidate = judgePermission(ResourceId.PUBLISH_MOMENT_DELETE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the layout, resolves which post to show, builds the views and starts the first
		// load.
		rootView = inflater.inflate(R.layout.detail_image_grid, container, false);
		
		// Arguments come from the hosting activity's intent, not from fragment arguments. That
		// activity must be started with extras, because a null bundle would fail on
		// getSerializable.
		Bundle extras = getActivity().getIntent().getExtras();
		moment = (Moment) extras.getSerializable("moment");
		id = extras.getString("id");
		fromAdmin = extras.getString("admin");
		// Without a serialized post, a stub carrying only the id is enough, because the load
		// request needs nothing but moment.getId().
		if(moment == null){
			moment = new Moment();
			moment.setId(id);
		}
		// initView must come after fromAdmin is read, because it checks that value. It must also
		// come before the listener calls below, which use fields that initView assigns.
		initView(rootView);
		
		ByIdDynamicMessage();
		// All three buttons are handled by the shared onClick switch.
		pinglun_layout.setOnClickListener(this);
		share_layout.setOnClickListener(this);
		dianzan_layout.setOnClickListener(this);

		return rootView;
	}
	
	/**
	 * Looks up the views, converts the avatar sizes from dp to pixels, and wires the back button,
	 * pull-to-refresh, the more-comments button and the comment input.
	 */
	void initView(View rootView) {
		piclayout=(LinearLayout)rootView.findViewById(R.id.piclayout);
		tvTitle = (TextView) rootView.findViewById(R.id.item_Content);
		tvType = (TextView) rootView.findViewById(R.id.info_tv_type);
		tvShield = (TextView) rootView.findViewById(R.id.tv_shield);
		if(fromAdmin != null && fromAdmin.equals("shield")){
			tvShield.setVisibility(View.VISIBLE);
		}
		from_place = (TextView) rootView.findViewById(R.id.from_place);
		from_time=(TextView) rootView.findViewById(R.id.from_time);
		tvfb = (TextView) rootView.findViewById(R.id.tvfb);
		Button backbtn = (Button) rootView.findViewById(R.id.back);
		pinglun_layout = (LinearLayout) rootView.findViewById(R.id.pinglun_layout);
        share_layout = (LinearLayout) rootView.findViewById(R.id.share_layout);
        dianzan_layout = (LinearLayout) rootView.findViewById(R.id.dianzan_layout);
	    portrait = (CircleImageView) rootView.findViewById(R.id.portrait);
		tv_username=(TextView) rootView.findViewById(R.id.info_tv_name);
		dianzan_tv = (TextView) rootView.findViewById(R.id.dianzan_tv);
		pinglun_tv = (TextView) rootView.findViewById(R.id.pinglun_tv);
        publish_layout = (RelativeLayout) rootView.findViewById(R.id.publish_layout);
        menu_btn = (ImageButton)rootView.findViewById(R.id.dynamic_detail_menu_btn);
        menu_btn.setOnClickListener(this);
        talk_about_lv = (WrapScrollViewListView)rootView.findViewById(R.id.talk_about_lv);
        zanPersonListLay = (LinearLayout) rootView.findViewById(R.id.zan_person_list_view);
        
        // Example: at density 3.0, 32dp gives wh = 96px and 10dp gives marginRight = 30px.
        wh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                getResources().getDisplayMetrics());

        marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        
        backbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
        swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.dynamic_swipe);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        // Pull-to-refresh reruns the whole post load, which in turn reloads comments and likers
        // when their counts are non-zero. Every callback clears the refreshing state.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ByIdDynamicMessage();
            }
        });
        
        btn_more = (TextView) rootView.findViewById(R.id.btn_more);
        // Visibility is managed by refreshComment and getMoreComment, which compare the loaded
        // count with the post's total.
        btn_more.setOnClickListener(this);
        commentView = (CommentView) rootView.findViewById(R.id.commentview);
        commentView.setFragment(DynamicDetailImageFragment.this);
	}
	
	/**
	 * Loads the first page of comments: a GET to DYNAMIC_COMMENT_PAGE with postId and no lastId.
	 * It replaces arrayList and binds a new adapter to it.
	 */
	private void refreshComment() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) 
		{
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("postId", moment.getId());
        params.setHeader("Content-Type", "application/json");
		HttpUtils http = HttpTools.getHttpUtils();
		// xUtils' cache expiry is in milliseconds, so an identical GET within 500 ms may be
		// answered from its cache instead of the network.
		http.configCurrentHttpCacheExpiry(500);
		http.send(HttpMethod.GET, Config.DYNAMIC_COMMENT_PAGE, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Both the pull indicator and the progress dialog are stopped before parsing, so
				// they clear even on a non-200 code or a JSON error.
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				Log.d("info", "dynamic comment ***" + responseInfo.result);
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result.toString());
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					// Success is the "code" field of the JSON body, not the HTTP status. Any other
					// code is shown to the user with the server's message.
					if (obj.optInt("code") == 200) {
						JSONArray body = obj.getJSONArray("body");
						arrayList = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Comment.class);
						if (arrayList != null) {
							// A new adapter is bound to the new list each time. getMoreComment
							// later appends to that same list and notifies this adapter.
							commentAdapter = new DynamicCommentAdapter(getActivity(), arrayList);
							talk_about_lv.setAdapter(commentAdapter);
							commentAdapter.notifyDataSetChanged();
							// More is shown only when at least one comment is loaded and fewer
							// than the post's total. For example, 10 loaded of 25 makes it
							// visible. An empty list hides it, which keeps getMoreComment from
							// reading the last element of an empty list.
							if (arrayList.size() != 0 && arrayList.size() < moment.getCommentCount()) {
								btn_more.setVisibility(View.VISIBLE);
							}
							else {
								btn_more.setVisibility(View.GONE);
							}
						}
					}
					else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
	 * Fetches the post by id and renders it. This is both the initial load and the pull-to-refresh
	 * action, and its success callback starts the comment and liker requests.
	 */
	private void ByIdDynamicMessage() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) 
		{
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("postId", moment.getId());
        params.setHeader("Content-Type", "application/json");
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        http.send(HttpMethod.GET, Config.DYNAMIC_MASSAGE_ID, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "responseInfo.result" + responseInfo.result);
				swipeRefreshLayout.setRefreshing(false);
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result.toString());
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						
						JSONObject jsonObj = obj.getJSONObject("body");
						
						// From here on, likes, deletion, sharing and the menu all read this server
						// copy of the post.
						moment = JSONBuilder.getBuilder().jsonToObject(jsonObj.toString(), Moment.class);
						
						// The comment input is configured on every load. It posts to
						// DYNAMIC_CREAT_COMMENT with a Comment carrying this post's id and module
						// code 2, and it reports back through onSuccess, which reloads the
						// comments.
						Comment com = new Comment();
						com.setPostId(moment.getId());
						commentView.setConfigUrl(Config.DYNAMIC_CREAT_COMMENT);
						commentView.setModuleCode(2);
						commentView.setRequestObject(com);
						// This is a fresh params object for the comment input, separate from the
						// one used for this request.
						RequestParams params = HttpTools.getRequestParams();
						commentView.setRequestParams(params);
						commentView.setCommentResultListener(DynamicDetailImageFragment.this);
						
						// tvfb is shown in both branches; only the relative-time text depends on
						// whether a create time exists.
						if(!TextUtils.isEmpty(moment.getCreateTime()))
						{
							from_time.setText(TimeUtils.getBeforeTimeFromNow(moment.getCreateTime()));
							tvfb.setVisibility(View.VISIBLE);
						}
						else
						{
							from_time.setText("");
							tvfb.setVisibility(View.VISIBLE);
						}
						
						if(moment.getText()!=null){
							tvTitle.setText(moment.getText());
						}else{
							tvTitle.setText("");
						}
						
						if (moment.getSmallPortrait() != null && !"".equals(moment.getSmallPortrait())) {
							ImageLoader.getInstance().displayImage(moment.getSmallPortrait(), portrait, App.getImageLoaderDisplayOpition());
						} else {
							ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, portrait);
						}
						// The author's click target, name and college are updated only when the
						// post carries a user. Without one, these views keep their previous
						// content.
						if(moment.getUser()!=null){
							portrait.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if (!checkUserState()) 
									{
										Intent intent = new Intent(getActivity(), LoginActivity.class);
										startActivity(intent);
									} 
									else 
									{
										Intent intent = new Intent(getActivity(), UserInfoActivity.class);
										intent.putExtra("userId", moment.getUser().getId());
										getActivity().startActivity(intent);
									}
								}
							});
							if(moment.getUser().getNickName()!=null){
								tv_username.setText(moment.getNickName());
							}else{
								tv_username.setText("");
							}
							// A college id of null or "0" means no college, so the place line is
							// blanked.
							if(moment.getUser().getCollegeId()!=null && !moment.getUser().getCollegeId().equals("0")){
								String collegeName=moment.getCollegeName()!=null?moment.getCollegeName():"";
								from_place.setText("来自【"+ collegeName+"】");
							}else{
								from_place.setText("");
							}
									
						}
						// A video takes precedence: when one is present the images are not
						// rendered, only a thumbnail with a play overlay.
						final VideoContainer video = moment.getVideo();
						images = moment.getImage();
						// Clearing first keeps a refresh from stacking a second copy of the media.
						piclayout.removeAllViews();
						if(video != null)
						{
							RelativeLayout view=new RelativeLayout(getActivity());
							LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							view.setLayoutParams(layoutParams);
							// The horizontal padding is 10dp on each side; the vertical padding of
							// 15 is in raw pixels.
							view.setPadding(dp2px(10),15,dp2px(10),15);
							view.setGravity(Gravity.CENTER_VERTICAL);
							
							GifImageView imageView=new GifImageView(getActivity());
							// The height keeps the thumbnail's aspect ratio at the padded screen
							// width: (widthPixels - 20dp) * height / width, multiplied before
							// dividing. Example: a 1080px screen at density 3.0 leaves 1020px, and
							// a 640x360 thumbnail gets 1020*360/640 = 573px. Both dimensions
							// arrive as strings and must parse as integers.
							int width = Integer.parseInt(video.getSmall().getWidth());
							int height = Integer.parseInt(video.getSmall().getHeight());
							imageView.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,(dm.widthPixels- dp2px(10) * 2) * height / width));
							imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
							
							ImageLoader.getInstance().displayImage(video.getSmall().getUrl(), imageView,App.getImageLoaderDisplayOpition());
							
							// Tapping the thumbnail hands the full video URL, not the thumbnail
							// URL, to the player activity.
							imageView.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getContext(),PlayVideoActivty.class);
									intent.putExtra("videoUrl",video.getVideo().getUrl());
									startActivity(intent);
								}
							});
							
							// A RelativeLayout holds the thumbnail so the play icon can be
							// centered on top of it with CENTER_IN_PARENT.
							ImageView playView = new ImageView(getActivity());
							RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
							playView.setLayoutParams(layoutParams2);
							playView.setScaleType(ImageView.ScaleType.FIT_CENTER);
							playView.setBackgroundResource(R.drawable.ic_play_icon);
							
							
							view.addView(imageView);
							view.addView(playView);
							piclayout.addView(view);
						}
						else if(images != null && images.length > 0){
							
							// Each image gets its own padded row, sized from its large variant
							// with the same aspect formula used for the video thumbnail.
							int counts=images.length;
							for(int i=0;i<counts;i++){
								ImageDetail detail=images[i].getLarge();
								LinearLayout view=new LinearLayout(getActivity());
								view.setOrientation(LinearLayout.VERTICAL);
								LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								view.setLayoutParams(layoutParams);
								view.setPadding(dp2px(10),15,dp2px(10),15);
								view.setGravity(Gravity.CENTER_VERTICAL);
								final GifImageView imageview=new GifImageView(getActivity());
								int width = Integer.parseInt(detail.getWidth());
								int height = Integer.parseInt(detail.getHeight());
								imageview.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,(dm.widthPixels- dp2px(10) * 2) * height / width));
								imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
								// URLs ending in ".gif" go straight to the GifImageView so they
								// can animate; other images are loaded through Universal Image
								// Loader.
								if (detail.getUrl().endsWith(".gif")) 
								{
									imageview.setImageURI(Uri.parse(detail.getUrl()));
									imageview.setFreezesAnimation(true);
								} 
								else 
								{
									ImageLoader.getInstance().displayImage(detail.getUrl(), imageview,App.getImageLoaderDisplayOpition());
								}
								// The view id stores the image's index, so the click listener can
								// tell the viewer which image to open first.
								imageview.setId(i);
								imageview.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getActivity(), DynamicListImageActivity.class);
										intent.putExtra("ImageConstants", 2);
										intent.putExtra("positionInner", imageview.getId());
										// The whole array is read from the field at click time and
										// passed as a Serializable list, together with the
										// starting index.
										intent.putExtra("images", (Serializable)Arrays.asList(images));
										startActivity(intent);
									}
								});
								
								view.addView(imageview);
								piclayout.addView(view);
							}
						}
						
						
					// Comments are requested only when the post reports a non-zero count. A zero
					// count shows the placeholder label and sends no request.
					if(moment.getCommentCount()!=0){
						
						pinglun_tv.setText(String.valueOf(moment.getCommentCount()));
						
						 refreshComment();
					}else {
						pinglun_tv.setText("评论");
					}
					
					// The server's isLiked flag (1 = liked) decides the icon and whether the next
					// tap sends a like or an unlike.
					if (moment.getIsLiked() == 1) 
					{
						isLike = true;
					} 
					else 
					{
						isLike = false;
					}
					setLikeIcon(dianzan_tv, isLike);
					
					
					
					// When non-zero, the counter label holds the number itself, which assistLike
					// later parses and adjusts. A zero count shows placeholder text and skips the
					// liker request.
					if(moment.getLikeCount()!=0){
						
						dianzan_tv.setText(String.valueOf(moment.getLikeCount()));
						getLikedUsers();
					}else {
						dianzan_tv.setText("点赞");
					}
					} else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				swipeRefreshLayout.setRefreshing(false);
				showCustomToast("获取数据，请稍后重试");
			}
		});
	}
	
	/**
	 * Loads the users who liked the post and rebuilds the avatar row in server order. Each avatar
	 * is tagged with its user id, which assistLike uses to find the current user's avatar on
	 * unlike.
	 */
	private void getLikedUsers() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("postId", moment.getId());
        params.setHeader("Content-Type", "application/json");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.GET, Config.DYNAMIC_ZAN_ALL, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act get liked user***" + responseInfo.result);
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result.toString());
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						JSONArray body = obj.getJSONArray("body");
						// The row is cleared only after a 200 response, so a failed request leaves
						// the previous avatars in place.
						zanPersonListLay.removeAllViews();
						likedusers = JSONBuilder.getBuilder().jsonToObjects(body.toString(), User.class);				
						if (likedusers != null && likedusers.size() > 0) {
							for (int i = 0; i < likedusers.size();i++) {
								CircleImageView imageView = new CircleImageView(getActivity());
								final String userid = likedusers.get(i).getId();
								imageView.setTag(userid);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						                wh, wh);
								// Top and bottom margins are raw pixels (25 and 15); the right
								// margin is the converted 10dp.
								params.setMargins(0, 25, marginRight, 15);
								imageView.setLayoutParams(params);
								ImageLoader.getInstance().displayImage(likedusers.get(i).getSmallPortrait(),
										imageView, App.getPortraitImageLoaderDisplayOpition());
								zanPersonListLay.addView(imageView,i);
								
								imageView.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										if (!checkUserState()) 
										{
											Intent intent = new Intent(getActivity(), LoginActivity.class);
											startActivity(intent);
										} 
										else 
										{
											Intent intent = new Intent(getActivity(), UserInfoActivity.class);
											intent.putExtra("userId", userid);
											getActivity().startActivity(intent);
										}	
									}
								});
							}
						}
					}else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取点赞用户失败，请稍后重试");
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Sends a like (POST to DYNAMIC_CREAT_DIANZAN) or an unlike (DELETE to DYNAMIC_DELITE_ZAN)
	 * with the user's token. On success it patches the counter, isLike and the avatar row locally,
	 * without reloading the post.
	 */
	private void assistLike(final boolean islike) {
		RequestParams params = HttpTools.getRequestParams();
		// Reads the token directly, so callers must invoke this only for a logged-in user; onClick
		// checks checkUserState first.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", String.valueOf(moment.getId()));
        params.setHeader("Content-Type", "application/json");
        HttpRequest.HttpMethod method = null;
        String url = null;
        if (islike) 
        {
        	method = HttpMethod.POST;
        	url = Config.DYNAMIC_CREAT_DIANZAN;
		} 
        else 
        {
        	method = HttpMethod.DELETE;
        	url = Config.DYNAMIC_DELITE_ZAN;
		}
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(method, url,  params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act do like***" + islike +  responseInfo.result);
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result.toString());
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						// Unlike parses the label and subtracts one, for example "5" becomes "4".
						// It then removes the first avatar whose tag equals the current user's id.
						if (!islike) 
						{
							dianzan_tv.setText(String.valueOf(Integer.parseInt(dianzan_tv.getText().toString()) - 1));
							isLike = false;
							for (int i = 0; i < zanPersonListLay.getChildCount(); i++) 
							{
								CircleImageView civ = (CircleImageView) zanPersonListLay.getChildAt(i);
								String userId = civ.getTag().toString();
								if (userId.equals(AppConstants.TOKENINFO.getUserId())) 
								{
									zanPersonListLay.removeView(civ);
									break;
								}
							}
						} 
						else 
						{
							// A post loaded with zero likes has placeholder text in the label
							// instead of a number, so the new count is taken from moment as 0 + 1
							// = 1. Otherwise the label is parsed, for example "4" becomes "5".
							if(moment.getLikeCount()==0){
								dianzan_tv.setText(String.valueOf(moment.getLikeCount()+1));
							}else{
								dianzan_tv.setText(String.valueOf(Integer.parseInt(dianzan_tv.getText().toString()) + 1));
							}
							
							isLike = true;
							// The current user's avatar is appended at the end and tagged with
							// their id so a later unlike can find and remove it.
							CircleImageView imageView = new CircleImageView(getActivity());
							final String userid = AppConstants.TOKENINFO.getUserId();
							imageView.setTag(userid);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					                wh, wh);
							params.setMargins(0, 25, marginRight, 15);
							imageView.setLayoutParams(params);
							ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(),
									imageView, App.getPortraitImageLoaderDisplayOpition());
							zanPersonListLay.addView(imageView);
							
							imageView.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if (!checkUserState()) 
									{
										Intent intent = new Intent(getActivity(), LoginActivity.class);
										startActivity(intent);
									} 
									else 
									{
										Intent intent = new Intent(getActivity(), UserInfoActivity.class);
										intent.putExtra("userId", userid);
										getActivity().startActivity(intent);
									}	
								}
							});
						}
						// The icon is updated after either branch, matching the new isLike value.
						setLikeIcon(dianzan_tv, isLike);
					}else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
	 * Sets the liked or not-liked icon to the left of a counter. It is used for the post and for
	 * each comment row. setBounds is required because setCompoundDrawables, unlike the
	 * intrinsic-bounds variant, draws nothing for a drawable without bounds.
	 */
	private void setLikeIcon(TextView textView, boolean isLike)
	{
		Drawable drawable = getResources().getDrawable(R.drawable.zan_select);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		Drawable drawable1 = getResources().getDrawable(R.drawable.zan_selector);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		if (isLike) 
		{
			textView.setCompoundDrawables(drawable, null, null, null);
		} 
		else 
		{
			textView.setCompoundDrawables(drawable1, null, null, null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_more:
			getMoreComment();
			break;
		// The like button toggles: a logged-in user sends whichever action is the opposite of the
		// current isLike state.
		case R.id.dianzan_layout:
			if (checkUserState()) 
			{
				if (!isLike) 
				{
					assistLike(true);
				} 
				else 
				{
					assistLike(false);
				}
			} 
			else 
			{
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		// Only the logged-out case is handled; for a logged-in user this tap does nothing.
		case R.id.pinglun_layout:
			if (!checkUserState()) 
			{
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} 
			break;
		case R.id.share_layout:
			if (!checkUserState()) 
			{
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			else
			{
				// This share uses a default-constructed content bean, unlike the menu share below,
				// which carries type 2, the post id and its text.
				QShare qShare = new QShare(getActivity());
				qShare.showShare(new ShareContentBean(), new QShareListener() {
					
					@Override
					public void onShareSucess() {
						ToastUtil.showS(getActivity(), "分享成功");						
					}
					
					@Override
					public void onShareError() {
						ToastUtil.showS(getActivity(), "分享失败");						
					}
					
					@Override
					public void onShareCancle() {
						ToastUtil.showS(getActivity(), "分享取消");						
					}
				});
			}
			break;
		case R.id.dynamic_detail_menu_btn:
			showPopupWindow();
			break;
		// Only the popup layout contains this id, so showPopupWindow has already created
		// mPopupWindow. The popup is dismissed after the action is started, whatever the outcome.
		case R.id.news_top_share_btn:
			ShareContentBean bean = new ShareContentBean(2, moment.getId(), moment.getText());
			if (!checkUserState()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			else {
				QShare qShare = new QShare(getActivity());
				qShare.showShare(bean, new QShareListener() {
					
					@Override
					public void onShareSucess() {
						ToastUtil.showS(getActivity(), "分享成功");						
					}
					
					@Override
					public void onShareError() {
						ToastUtil.showS(getActivity(), "分享失败");						
					}
					
					@Override
					public void onShareCancle() {
						ToastUtil.showS(getActivity(), "分享取消");						
					}
				});
			}
			mPopupWindow.dismiss();
			break;
		case R.id.news_top_report_btn:
			if (checkUserState()) {
				Intent intent = new Intent(getActivity(), ComplainActivity.class);
				// The complaint screen receives report type 2, the post id and module 2.
				intent.putExtra("reporttype", 2);
				intent.putExtra("reportid", moment.getId());
				intent.putExtra("module", 2);
				startActivity(intent);
			}
			else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			mPopupWindow.dismiss();
			break;
		case R.id.news_top_delete_btn:
			// CustomDialog, inherited from the base fragment, sets the dialog and okButton fields,
			// so the listener must be attached after this call.
			CustomDialog(getActivity(), "提示", "是否执行删除？", 0);
			okButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					doDelete();
					dialog.dismiss();
				}
			});
			mPopupWindow.dismiss();
			break;
		case R.id.news_top_cancel_shield_btn:
			CustomDialog(getActivity(), "提示", "是否撤销屏蔽？", 0);
			okButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The shield cancel returns a boolean directly. On success the screen closes,
					// because the post no longer needs moderation here.
					boolean success = ComplainMgrActivity.doCancelShieldContent(2, moment.getId(), null);
					if (success) {
						showCustomToast("撤销屏蔽成功");
						getActivity().finish();
					}
					else {
						showCustomToast("撤销屏蔽失败");
					}
				}
			});
			mPopupWindow.dismiss();
			break;
		// Yes on the confirmation dialog deletes the comment whose id was stored in commentId.
		case R.id.btn_yes:
			doDeleteComment();
			dialog.dismiss();
			break;
		case R.id.btn_no:
			commentId = "";
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds and shows the post's menu below the menu button. It chooses items by ownership: an
	 * own post gets delete instead of report, and another user's post gets report plus delete if
	 * the user has delete permission and the post is from the user's college. Moderation mode then
	 * overrides these choices.
	 */
	private void showPopupWindow() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.school_news_detail_title_popwindow, null);
		TextView share = (TextView) view.findViewById(R.id.news_top_share_btn);
		TextView report = (TextView) view.findViewById(R.id.news_top_report_btn);
		TextView modify = (TextView) view.findViewById(R.id.news_modify_btn);
		TextView del = (TextView) view.findViewById(R.id.news_top_delete_btn);
		TextView cancelShield = (TextView) view.findViewById(R.id.news_top_cancel_shield_btn);
		modify.setVisibility(View.GONE);
		// Passing true makes the popup focusable, so it takes key and touch focus while open.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background lets taps outside the popup dismiss it on older Android versions,
		// where a PopupWindow without a background ignores outside touches.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// The window was just created, so it is not yet showing and this always reaches the show
		// branch.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		else {
			mPopupWindow.showAsDropDown(menu_btn);
		}
		report.setOnClickListener(this);
		del.setOnClickListener(this);
		share.setOnClickListener(this);
		// Ownership compares the post's user id with the logged-in user's id; a missing USERINFO
		// counts as not owned.
		if (moment.getUserId() != null && AppConstants.USERINFO != null && moment.getUserId().equals(AppConstants.USERINFO.getId())) 
		{
			del.setVisibility(View.VISIBLE);
			report.setVisibility(View.GONE);
		}
		else{
			report.setVisibility(View.VISIBLE);
			if (isDeleteValidate && AppConstants.USERINFO != null && AppConstants.USERINFO.getCollegeId().equals(moment.getCollegeId())) 
			{
				del.setVisibility(View.VISIBLE);
			}
			else {
				del.setVisibility(View.GONE);
			}
		}
		// In moderation mode the delete item's listener is replaced. Delete then removes the
		// shielded content through ComplainMgrActivity instead of calling doDelete, and report is
		// hidden.
		if(fromAdmin != null && fromAdmin.equals("shield")){
			cancelShield.setVisibility(View.VISIBLE);
			cancelShield.setOnClickListener(this);
			report.setVisibility(View.GONE);
			del.setVisibility(View.VISIBLE);
			del.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CustomDialog(getActivity(), "提示", "是否删除此帖？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							boolean success = ComplainMgrActivity.doDeleteShieldContent(2, moment.getId(), null);
							if (success) {
								showCustomToast("删除成功");
								getActivity().finish();
							}
							else {
								showCustomToast("删除失败");
							}
						}
					});
					mPopupWindow.dismiss();
				}
			});
		}
	}
	
	/**
	 * Deletes the post with the user id, post id and token. On a 200 code it broadcasts
	 * UPDATE_DYNAMIC_LIST so list screens can reload, then closes this screen.
	 */
	private void doDelete() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", moment.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.DELETE, Config.DYNAMIC_ID_DELETE, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String resposeResult = responseInfo.result;
				Log.d("result", resposeResult);
				try {
					JSONObject obj = new JSONObject(resposeResult);
					if (obj.optInt("code") == 200) {
						showCustomToast("删除成功");
						Intent intent = new Intent();
						intent.setAction(PublishDynamicMainActivity.UPDATE_DYNAMIC_LIST);
						getActivity().sendBroadcast(intent);
						getActivity().finish();
					}
					else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
	
	/**
	 * Loads the next comment page by sending the id of the last loaded comment as lastId. The list
	 * must be non-empty, which holds because More is shown only when comments are loaded. Example:
	 * 10 of 25 loaded, a page of 10 makes 20 and keeps More visible; the next 5 make 25 and hide
	 * it.
	 */
	private void getMoreComment() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) 
		{
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("postId", moment.getId());
		params.addQueryStringParameter("lastId", arrayList.get(arrayList.size() - 1).getId());
        params.setHeader("Content-Type", "application/json");
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        http.send(HttpMethod.GET, Config.DYNAMIC_COMMENT_PAGE, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				Log.d("Info", "responseInfo.result" + responseInfo.result);
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result.toString());
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						JSONArray body = obj.getJSONArray("body");
						List<Comment> tempList = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Comment.class);	
						// An empty page changes nothing, so the button keeps its current
						// visibility.
						if (tempList != null && tempList.size() > 0) {
							// Appending to the list that the current adapter holds, then notifying
							// it, extends the comment list without rebinding the ListView.
							arrayList.addAll(tempList);
							commentAdapter.notifyDataSetChanged();
							if (arrayList.size() < moment.getCommentCount()) 
							{
								btn_more.setVisibility(View.VISIBLE);
							}
							else {
								btn_more.setVisibility(View.GONE);
							}
						}
					}
					else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			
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
	 * Adapter over an image array that shows each large image with a progress bar while it
	 * downloads.
	 */
	public class ImageAdapter extends BaseAdapter
	{
		private ImageContainer[] image;
		private LayoutInflater inflater = LayoutInflater.from(getActivity());
		ImageAdapter(ImageContainer [] image)
		{
			this.image = image;
		}

		@Override
		public int getCount() {
			return image.length;
		}

		@Override
		public Object getItem(int position) {
			return image[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			final ViewHolder holder;
			if (view == null) 
			{
				view = inflater.inflate(R.layout.item_grid_image, parent, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) view.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
				view.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) view.getTag();
			}
			// The holder is final so the loading callbacks update this cell's own progress bar.
			ImageLoader.getInstance().displayImage(image[pos].getLarge().getUrl(), 
					holder.imageView, App.getImageLoaderDisplayOpition(), new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							holder.progressBar.setProgress(0);
							holder.progressBar.setVisibility(View.VISIBLE);
						}
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							holder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							holder.progressBar.setVisibility(View.GONE);
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri, View view, int current, int total) {
							// Progress is a percentage of bytes; for example 30 of 120 bytes gives
							// 25.
							holder.progressBar.setProgress(Math.round(100.0f * current / total));
						}
					});
				return view;
		}
		
	}
	
	/**
	 * Binds comment rows: avatar, floor number, name (with the reply target), college, time, text,
	 * image grid and a like counter. Row taps open an action sheet whose items depend on ownership
	 * and delete permission.
	 */
	public class DynamicCommentAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private Context context;
		/**
		 * This is the same list object as the fragment's arrayList when the adapter was built, so
		 * appends made there appear here after notifyDataSetChanged.
		 */
		private List<Comment> arrayList;
		
		DynamicCommentAdapter(Context context, List<Comment> arrayList)
		{
			inflater = LayoutInflater.from(context);
			this.arrayList = arrayList;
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
			return position;
		}

		@Override
		public View getView(final int pos, View view, ViewGroup viewGroup) {
			ViewCommentHolder holder;
			if(view == null)
			{
				view = inflater.inflate(R.layout.circle_dynamic_comment_item, viewGroup, false);
				holder = new ViewCommentHolder();
				holder.comment_Portrait = (CircleImageView) view.findViewById(R.id.comment_portrait);
				holder.floor_tv = (TextView) view.findViewById(R.id.floor_tv);
				holder.item_comment_Content = (TextView)view.findViewById(R.id.item_comment_Content);
				holder.info_tv_name = (TextView) view.findViewById(R.id.info_tv_name);
				holder.from_time = (TextView) view.findViewById(R.id.from_time);
				holder.from_place = (TextView) view.findViewById(R.id.from_place);
				holder.tv_zan_num = (TextView) view.findViewById(R.id.pinglun_zan_num);
				holder.gridView = (WarpGridView)view.findViewById(R.id.img_grid);
				view.setTag(holder);
			}
			else 
			{
				holder = (ViewCommentHolder) view.getTag();
			}
			final Comment comment = arrayList.get(pos);
			final User user = comment.getUser();
			final User replyUser = comment.getReplyUser();
			
			if(!TextUtils.isEmpty(comment.getSmallPortrait()))
			{
				ImageLoader.getInstance().displayImage(arrayList.get(pos).getSmallPortrait(), holder.comment_Portrait, App.getPortraitImageLoaderDisplayOpition());
			}
			else
			{
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.comment_Portrait);
			}
			
			int floor = comment.getFloor();
			
			holder.floor_tv.setText(floor+"楼");
			
			if (user != null) 
			{
				// A reply shows as commenter, a grey bold separator, then the replied-to user's
				// name, rendered from HTML.
				if (replyUser != null) {
					String html = comment.getNickName() + "<font color='#999999'><b> 回复 </b></font>" + replyUser.getNickName();
					holder.info_tv_name.setText(Html.fromHtml(html));
				} else {
					holder.info_tv_name.setText(comment.getNickName());
				}
				// Whether a college line appears is decided by looking up the user's college id
				// through SelectCollegeActivity; the text shown is the comment's own college name.
				if(user.getCollegeId() == null || SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) 
				{
					holder.from_place.setText("");
				} 
				else 
				{
					String collegeName = comment.getCollegeName()==null ? "" : comment.getCollegeName();
					holder.from_place.setText("来自【" + collegeName + "】");
				}
				
				holder.comment_Portrait.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (!checkUserState()) 
						{
							Intent intent = new Intent(getActivity(), LoginActivity.class);
							startActivity(intent);
						} 
						else 
						{
							Intent intent = new Intent(context, UserInfoActivity.class);
							intent.putExtra("userId", user.getId());
							context.startActivity(intent);
						}
					}
				});
			}
			
			// Captured at bind time. After each like, notifyDataSetChanged rebinds the row, so the
			// next tap sees the updated flag.
			final boolean isLike = comment.getIsLiked() == 1 ? true : false;
			
			setLikeIcon(holder.tv_zan_num, isLike);
			
			holder.tv_zan_num.setText("" + comment.getLikeCount());
			
			holder.tv_zan_num.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (checkUserState()) 
					{
						// commentId is set before doCommentLike, which reads it for the request;
						// pos tells the callback which list element to patch.
						commentId = arrayList.get(pos).getId();
						if (!isLike) 
						{
							doCommentLike(true,pos);
						} 
						else 
						{
							doCommentLike(false,pos);
						}
					} 
					else 
					{
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						startActivity(intent);
					}
				}
			});
			
			// A row tap requires login. The author of the comment gets a delete-only sheet. Others
			// get a reply sheet, with delete added when the user has delete permission.
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (checkUserState()) {
						// USERINFO must be set whenever checkUserState passes, because its id is
						// read here without a null check.
						if (comment.getUserId().equals(AppConstants.USERINFO.getId())) {
							AlertView alertView = new AlertView("请选择操作", 
									null, "取消", new String[] {"删除"}, 
									null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
								
								@Override
								public void onItemClick(Object o, int position) {
									if (position == 0) {
										CustomDialog(context, "提示", "是否删除这条评论？", 0);
										okButton.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												dialog.cancel();
												// commentId is set immediately before
												// doDeleteComment because that method reads the
												// field, not a parameter.
												commentId = comment.getId();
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
								}
							});
							alertView.show();
						}
						else {
							if (isDeleteValidate) 
							{
								AlertView alertView = new AlertView("请选择操作", 
										null, "取消", new String[] {"回复", "删除"}, 
										null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
									
									@Override
									public void onItemClick(Object o, int position) {
										if (position == 0) {
											// Reply only retargets the comment input: it sets the
											// reply user id, clears the text and shows the
											// target's nickname as the hint. Sending is left to
											// CommentView.
											String replyUserId = comment.getUser().getId();
											commentView.setReplyUserId(replyUserId);
											commentView.getmEtText().setText("");
											commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
										}
										else if (position == 1) {
											CustomDialog(context, "提示", "是否删除这条评论？", 0);
											okButton.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													dialog.cancel();
													commentId = comment.getId();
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
									}
								});
								alertView.show();
							}
							else {
								AlertView alertView = new AlertView("请选择操作", 
										null, "取消", new String[] {"回复"}, 
										null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
									
									@Override
									public void onItemClick(Object o, int position) {
										if (position == 0) {
											String replyUserId = comment.getUser().getId();
											commentView.setReplyUserId(replyUserId);
											commentView.getmEtText().setText("");
											commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
										}
									}
								});
								alertView.show();
							}
						}
					}
					else {
						Intent intent = new Intent(context, LoginActivity.class);
						startActivity(intent);
					}
				}
			});
			
			holder.item_comment_Content.setText(comment.getText());
			
			holder.from_time.setText(TimeUtils.getBeforeTimeFromNow(arrayList.get(pos).getCreateTime()));
			
			final List<ImageContainer> contain = comment.getImage();
			
			// The grid is hidden for a null or empty image list, so a recycled row never shows
			// another comment's images.
			if(contain != null)
			{
				if(contain.size() > 0)
				{
					holder.gridView.setVisibility(View.VISIBLE);
					holder.gridView.setAdapter(new GridAdapter(getActivity(), contain));
					holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Intent intent = new Intent(context, DynamicListImageActivity.class);
								intent.putExtra("ImageConstants", 2);
								intent.putExtra("positionInner", position);
								// The viewer receives the comment's image list and starts at the
								// tapped grid position.
								intent.putExtra("images", (Serializable)contain);
								startActivity(intent);
							}
					});
				}
				else {
					holder.gridView.setVisibility(View.GONE);
				}
			}
			else {
				holder.gridView.setVisibility(View.GONE);
			}
			
			return view;
		}
		
	}
	
	/**
	 * Likes (POST) or unlikes (DELETE) the comment in commentId. On success it patches the comment
	 * at `position` in place and rebinds the list.
	 */
	private void doCommentLike(final boolean islike, final int position) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
        // The 100 ms cache expiry keeps repeated toggles from being answered from the HTTP cache.
        http.configCurrentHttpCacheExpiry(100);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("commentId", commentId);
        params.setHeader("Content-Type", "application/json");
        HttpRequest.HttpMethod method = null;
        String url = null;
        if (islike) 
        {
        	method = HttpMethod.POST;
        	url = Config.DYNAMIC_COMMENT_ZAN;
		} 
        else 
        {
        	method = HttpMethod.DELETE;
        	url = Config.DYNAMIC_COMMENT_DELETE_ZAN;
		}
		http.send(method, url, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				try {
					Thread.sleep(500);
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
				Log.d("Info", "dynamic comment do like***" + islike +  responseInfo.result);
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result.toString());
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						// This relies on the list not having been reloaded between the tap and the
						// response, so that `position` still points at the same comment. Example:
						// likeCount 3 with a like gives 4 and isLiked 1; an unlike gives 2 and
						// isLiked 0.
						Comment temp = arrayList.get(position);
						int count = temp.getLikeCount();
						if (islike) 
						{
							count = count + 1;
							temp.setIsLiked(1);
							arrayList.set(position, temp);
						} 
						else 
						{
							count = count - 1;
							temp.setIsLiked(0);

						}
						temp.setLikeCount(count);
						arrayList.set(position, temp);
						// Rebinding refreshes both the number and the icon, and gives the row's
						// listener the new liked state.
						commentAdapter.notifyDataSetChanged();
					}else {
						showCustomToast(obj.optInt("code")+ " " + obj.optString("message"));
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
	 * Deletes the comment in commentId with the user id and token. On success it reloads the first
	 * comment page, so any extra pages loaded through More are dropped, and then clears commentId.
	 */
	private void doDeleteComment() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("commentId", commentId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.DELETE, Config.DYNAMIC_COMMENT_DELETE, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String resposeResult = responseInfo.result;
				Log.d("result", resposeResult);
				try {
					JSONObject obj = new JSONObject(resposeResult);
					if (obj.optInt("code") == 200) {
						refreshComment();
						showCustomToast("删除成功");
						commentId = "";
					}
					else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
	

	@Override
	public void onSuccess() {
		ToastUtil.showL(getActivity(), "评论成功");
		refreshComment();
	}
	
	/**
	 * Closes the hosting activity, the same action as the back button.
	 */
	public void back(View view) {
		getActivity().finish();
	}
	
	/**
	 * Cached views of one comment row, filled once when the row is inflated and then reused
	 * through the view's tag.
	 */
	class ViewCommentHolder 
	{
		CircleImageView comment_Portrait;
		TextView floor_tv;
		TextView info_tv_name;
		TextView from_time;
		TextView from_place;
		TextView tv_zan_num;
		TextView item_comment_Content;
		WarpGridView gridView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		switch (requestCode) {
		case 100:
			if (resultCode == getActivity().RESULT_OK) {
				List listSelected = MediaPickerActivity.getMediaItemSelected(resultData);
				if (listSelected != null && listSelected.size() > 0) {
					commentView.setMediaItems(listSelected, getActivity());
				} else {
					Log.e("MediaChooseResult", "Error to get media, NULL");
				}
			}
			break;
		default:
			break;
		}
		// super is called for every request code, after this fragment's own handling.
		super.onActivityResult(requestCode, resultCode, resultData);
	}

	

}
