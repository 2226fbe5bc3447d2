/*
 * Shows the comments on one vote in a pull-to-refresh list and lets a signed-in user post, reply
 * to, like, unlike and delete them. The vote id from the launching intent drives everything:
 * onCreate configures the embedded CommentView with it and loads the first page. onLoadMore pages
 * onward using the id of the last loaded comment, and onRefresh clears the list and reloads from
 * the start. All requests go through xUtils HttpUtils, and their callbacks replace, extend or edit
 * the commentlist field that the inner adapter reads. A post, a delete or a pull-down all end in
 * onRefresh.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import com.brabeno.app.model.VoteComment;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * Registers itself as the list's pull listener and as CommentView's result listener, so it
 * receives onRefresh, onLoadMore and onSuccess callbacks.
 */
public class VoteCommentActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener,CommentResultListener{
	private XSwipeMenuListView commentListview;
	private VoteCommentsAdapter adapter;
	private CommentView commentView;
	private RelativeLayout comment_input_lay;
	/**
	 * The default is overwritten in onCreate by getStringExtra, which yields null when the extra
	 * is absent, so onCreate checks for both null and empty.
	 */
	private String voteId = "";
	/**
	 * When true, comments by other users also offer delete in the action sheet. A user's own
	 * comments offer delete regardless of this flag.
	 */
	private boolean isDeleteValidate;
	
	/**
	 * Backing data for the adapter. A first-page load replaces it wholesale, later pages are
	 * appended to it, and a like or unlike edits one element in place.
	 */
	private List<VoteComment> commentlist = new ArrayList<VoteComment>();
	/**
	 * Set by onRefresh and onLoadMore before they send a request, and cleared by that request's
	 * callbacks or by the no-data branch. While it is true, further pulls are ignored, so only one
	 * pull-driven request is pending at a time.
	 */
	private boolean isRefresh = false;
	/**
	 * Paging cursor holding the id of the last comment in commentlist; an empty string means the
	 * first page.
	 */
	private String lastId = "";
	private String replyUserId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_comment);
		// The vote id is read before initViews, but it is only used after commentView has been
		// looked up.
		voteId = getIntent().getStringExtra("voteId");
		isDeleteValidate = getIntent().getBooleanExtra("isDeleteValidate", false);
		// Must run before the block below, because that block configures commentView, which
		// initViews looks up.
		initViews();
		if(voteId!=null&&!"".equals(voteId)){
			commentView.setConfigUrl(Config.VOTE_COMMENT);
			commentView.setModuleCode(13);//模块号
			// Template object that CommentView submits when posting, carrying the vote id and the
			// current user's id.
			VoteComment vcomment = new VoteComment();
			vcomment.setVoteId(voteId);
			vcomment.setUserId(AppConstants.TOKENINFO.getUserId());
			commentView.setRequestObject(vcomment);//评论时提交的数据
			RequestParams params = HttpTools.getRequestParams();
			// Token and user id go as query parameters on every post made through CommentView.
			params .addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			commentView.setRequestParams(params);//提交评论时的请求参数
			commentView.setCommentResultListener(this);
			getCommentList();
		}else{
			// Without a vote id nothing is configured or loaded, so the list stays empty.
			showCustomToast("参数传递错误");
		}
	}
	/**
	 * Wires the list and its adapter. It hides the input bar for users who fail checkUserState, so
	 * they can read comments but cannot post.
	 */
	private void initViews(){
		commentListview = (XSwipeMenuListView)findViewById(R.id.commentListview);
		commentListview.setPullRefreshEnable(true);
		commentListview.setPullLoadEnable(true);
		commentListview.setXListViewListener(this);
		adapter = new VoteCommentsAdapter();
		commentListview.setAdapter(adapter);

		comment_input_lay = (RelativeLayout)findViewById(R.id.comment_input_layout);

		if(!checkUserState()){
			comment_input_lay.setVisibility(View.GONE);
		}
		commentView = (CommentView)findViewById(R.id.commentview);
	}
	/**
	 * Loads the first page by sending an empty lastId. With code 200, the body array replaces
	 * commentlist; an empty result leaves the list empty and shows a toast. A non-200 code or a
	 * network failure stops the progress indicator and shows a message.
	 */
	private void getCommentList(){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// Sets the HTTP cache expiry to 500 for this request only.
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		// Credentials are added only for signed-in users, so anonymous viewers can still fetch
		// comments.
		if(checkUserState()){
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("voteId", voteId);
		params.addQueryStringParameter("lastId", "");
		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.GET, Config.VOTE_GET_COMMENT_BY_VOTEID,
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("Info", "vote get comment list***"+responseInfo.result);
						// Only refreshes started by onRefresh have a visible header to close. The
						// initial load from onCreate runs with isRefresh false and skips this.
						if (isRefresh) {
							commentListview.stopRefresh();
							isRefresh = false;
						}
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							Log.d("Info", "code"+object.optInt("code"));
							if (object.optInt("code") == 200) {
								String body = object.getJSONArray("body").toString();
								// Assigns a new list object to the field. The adapter reads the
								// field on every call, so notifyDataSetChanged picks up the new
								// list.
								commentlist = JSONBuilder.getBuilder().jsonToObjects(body,VoteComment.class);
								stopProcess();
								if(commentlist!=null&&commentlist.size()!=0){
									adapter.notifyDataSetChanged();
								}else{
									showCustomToast("暂时没有评论发布噢（>_<）");
								}
							}else {
								stopProcess();
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						if (isRefresh) {
							commentListview.stopRefresh();
							isRefresh = false;
						}
						showCustomToast("获取评论失败，请稍后重试");
					}
				});
	}
	/**
	 * Pages onward from the last loaded comment. For example, if commentlist holds 10 comments and
	 * the tenth has id "c10", it sends lastId=c10 and appends whatever comes back, or shows a
	 * toast when the page is empty.
	 */
	private void getMoreCommentList(){
		if(commentlist!=null&&commentlist.size()>0){
			lastId = commentlist.get(commentlist.size()-1).getId();
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			if(checkUserState()){
				params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			}
			params.addQueryStringParameter("voteId", voteId);
			params.addQueryStringParameter("lastId", lastId);
			params.setHeader("Content-Type", "application/json");
			http.send(HttpRequest.HttpMethod.GET, Config.VOTE_GET_COMMENT_BY_VOTEID,
					params, new RequestCallBack<String>() {
						@Override
						public void onStart() {
						}
						@Override
						public void onLoading(long total, long current, boolean isUploading) {
						}
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.d("Info", "vote get comment list***"+responseInfo.result);
							// This request came from onLoadMore, so the footer is closed with
							// stopLoadMore rather than stopRefresh.
							if (isRefresh) {
								commentListview.stopLoadMore();
								isRefresh = false;
							}
							try {
								JSONObject object = new JSONObject(responseInfo.result);
								Log.d("Info", "code"+object.optInt("code"));
								if (object.optInt("code") == 200) {
									String body = object.getJSONArray("body").toString();
									List<VoteComment> morecommentlist = JSONBuilder.getBuilder().jsonToObjects(body,VoteComment.class);
									stopProcess();
									if(morecommentlist!=null&&morecommentlist.size()!=0){
										adapter.addItemLast(morecommentlist);
										adapter.notifyDataSetChanged();
									}else{
										showCustomToast("没有更多数据了");
									}
								}else {
									stopProcess();
									showCustomToast(object.optInt("code")+" "+object.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							if (isRefresh) {
								commentListview.stopLoadMore();
								isRefresh = false;
							}
							showCustomToast("获取更多评论失败，请稍后重试");
						}
					});
		}else{
			// With nothing loaded there is no cursor to page from, so the pull is ended here
			// without any request.
			if (isRefresh) {
				commentListview.stopLoadMore();
				isRefresh = false;
			}
			showCustomToast("没有更多数据了");
		}
	}
	/**
	 * Sends an HTTP DELETE for the comment. With code 200 it calls onRefresh, which reloads only
	 * the first page, so any later pages the user had loaded are dropped.
	 */
	private void doDeleteComment(final String commentId){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("commentId", commentId);
		http.send(HttpRequest.HttpMethod.DELETE, Config.VOTE_COMMENT_DELETE,
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "vote comment do delete***"+responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							Log.d("Info", "code"+object.optInt("code"));
							if (object.optInt("code") == 200) {
								showCustomToast("评论已删除");
								onRefresh();
							}else {
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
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
	 * Likes or unlikes one comment, choosing the endpoint by islike. With code 200 it adjusts the
	 * local copy instead of reloading. For example, a likeCount of 4 becomes 5 with isLiked 1
	 * after a like, or 3 with isLiked 0 after an unlike. The position must still point to the same
	 * comment in commentlist when the response arrives.
	 */
	private void doCommentLike(final String commentId,final boolean islike,final int position){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// Sets the HTTP cache expiry to 100 for this request only.
		http.configCurrentHttpCacheExpiry(100);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("commentId", commentId);
		params.setHeader("Content-Type", "application/json");

		// Both branches use POST; only the URL depends on islike.
		http.send(islike?HttpRequest.HttpMethod.POST:HttpRequest.HttpMethod.POST, 
				islike?Config.VOTE_COMMENT_LIKE:Config.VOTE_COMMENT_CANCEL_LIKE, params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// Pauses the thread that runs onStart for 500 ms. An interrupt is only
						// printed and does not stop the request.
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
						Log.d("Info", "vote comment do like***"+islike+responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							Log.d("Info", "code"+object.optInt("code"));
							if (object.optInt("code") == 200) {
								// The element is edited in place, so the set calls put back the
								// same object.
								VoteComment comment = commentlist.get(position);
								int likeCount = comment.getLikeCount();
								if(islike){
									likeCount += 1;
									comment.setIsLiked(1);
									commentlist.set(position, comment);
								}
								else{
									likeCount -= 1;
									comment.setIsLiked(0);
								}
								comment.setLikeCount(likeCount);
								commentlist.set(position, comment);
								adapter.notifyDataSetChanged();
							}else {
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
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
	 * Holds no data of its own. Every method reads the outer commentlist, and item ids are simply
	 * positions.
	 */
	class VoteCommentsAdapter extends BaseAdapter{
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
			View view;
			if(convertView == null){
				view = LayoutInflater.from(context).inflate(R.layout.comment_list_item,null);
			}else{
				view = convertView;
			}
			CircleImageView image = (CircleImageView)view.findViewById(R.id.pinglun_profile_image);
			TextView nickName = (TextView)view.findViewById(R.id.pinglun_nickname);
			TextView zanNum = (TextView)view.findViewById(R.id.pinglun_zan_num);
			TextView come_collegeName = (TextView)view.findViewById(R.id.come_from_text);
			TextView phoneNum = (TextView)view.findViewById(R.id.pinglun_time);
			TextView content = (TextView)view.findViewById(R.id.pinglun_content);
			final WarpGridView gridView =(WarpGridView) view.findViewById(R.id.img_grid);
			final VoteComment comment = commentlist.get(position);
			User user = commentlist.get(position).getUser();
			User reply_user = commentlist.get(position).getReplyUser();
			// Only isLiked == 1 counts as liked. The value is captured here so the click listener
			// below toggles against the state shown at bind time.
			final boolean islike = commentlist.get(position).getIsLiked()==1?true:false;
			setLikeIcon(zanNum, islike);
			if(comment.getSmallPortrait()!=null){
				ImageLoader.getInstance().displayImage(comment.getSmallPortrait(),image,App.getPortraitImageLoaderDisplayOpition());
			}else{
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,image);
			}
			if(user!=null){
				if(reply_user != null){
					// For a reply, Html.fromHtml renders the commenter's name, a grey bold
					// separator word, then the replied-to user's name.
					nickName.setText(Html.fromHtml(commentlist.get(position).getNickName()+"<font color='#999999'><b> 回复 </b></font>"+reply_user.getNickName()));
				}else{
					nickName.setText(commentlist.get(position).getNickName());
				}
				// The college label appears only when the user's collegeId resolves to a non-empty
				// name through SelectCollegeActivity. The text itself comes from the comment's
				// collegeName, or is empty if that is null.
				if(user.getCollegeId()!=null&&!SelectCollegeActivity.getCollegeNameById(context,user.getCollegeId()).equals(""))
					come_collegeName.setText("来自【"+(commentlist.get(position).getCollegeName()==null?"":commentlist.get(position).getCollegeName())+"】");
				else
					come_collegeName.setText("");
			}
			zanNum.setText(commentlist.get(position).getLikeCount()+"");
			phoneNum.setText(TimeUtils.getBeforeTimeFromNow(commentlist.get(position).getCreateTime()));
			content.setText(commentlist.get(position).getText());
			
			// A tap on the like count sends the opposite of the bound state. Users who fail
			// checkUserState are sent to LoginActivity instead.
			zanNum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(checkUserState()){
						String id = commentlist.get(position).getId();
						if(!islike){
							doCommentLike(id, true, position);
						}
						else{
							doCommentLike(id, false, position);
						}
					}else{
						startActivity(new Intent(context,LoginActivity.class));
					}
				}
			});
			// The row action sheet is attached only for signed-in users.
			if(checkUserState()){
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final VoteComment coment =commentlist.get(position);
						// The comment's userId is compared with the signed-in user's id in
						// AppConstants.USERINFO.
						if(coment.getUserId().equals(AppConstants.USERINFO.getId())){//评论人是自己,点击只有删除
							//删除提示
							new AlertView("请选择操作",null,"取消",new String[]{"删除"},null,context, AlertView.Style.ActionSheet, new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {
									// Index 0 is the only action button here. CustomDialog,
									// inherited from NormalActivity, sets up okButton,
									// cancelButton and dialog, so their listeners must be attached
									// after it returns.
									if(position==0){
										CustomDialog(context, "提示", "是否删除这条评论？", 0);
										okButton.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												dialog.cancel();
												doDeleteComment(coment.getId());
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
						}else{ //评论人不是自己，有删除权限时可回复和删除，否则只能回复
							//回复提示
							if(isDeleteValidate){
								// For another user's comment with delete permission, index 0 is
								// reply and index 1 is delete.
								new AlertView("请选择操作",null,"取消",new String[]{"回复","删除"},null,context, AlertView.Style.ActionSheet, new OnItemClickListener() {
									@Override
									public void onItemClick(Object o, int position) {
										if(position ==0){
											// Stores the target user in CommentView, clears the
											// input and sets a hint with their nickname, so the
											// next post from CommentView goes out as a reply to
											// that user.
											replyUserId = coment.getUser().getId();
											commentView.setReplyUserId(replyUserId);
											commentView.getmEtText().setText("");
											commentView.getmEtText().setHint("回复 "+coment.getUser().getNickName()+":");
										}else if(position==1){
											CustomDialog(context, "提示", "是否删除这条评论？", 0);
											okButton.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													dialog.cancel();
													doDeleteComment(coment.getId());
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
							}else{
								// Without delete permission, reply is the only action offered for
								// another user's comment.
								new AlertView("请选择操作",null,"取消",new String[]{"回复"},null,context, AlertView.Style.ActionSheet, new OnItemClickListener() {
									@Override
									public void onItemClick(Object o, int position) {
										if(position ==0){
											replyUserId = coment.getUser().getId();
											commentView.setReplyUserId(replyUserId);
											commentView.getmEtText().setText("");
											commentView.getmEtText().setHint("回复 "+coment.getUser().getNickName()+":");
										}
									}
								}).show();
							}
						}
					}
				});
			}
			// A non-empty image list shows the grid with a GridAdapter, and an empty list hides
			// it. A null list leaves the grid's visibility as the recycled view had it.
			final List<ImageContainer> imageContainers = commentlist.get(position).getImage();
			if(imageContainers != null){
				if(imageContainers.size() > 0){
					gridView.setVisibility(View.VISIBLE);
					gridView.setAdapter(new GridAdapter(VoteCommentActivity.this,imageContainers));
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							String url = imageContainers.get(position).getLarge().getUrl();
							Intent intent;
							// URLs ending in "gif" open GifPhotoActivity and all others open
							// PhotoActivity. Either way the large image URL is passed as a Uri in
							// the "photo" extra.
							if(url.endsWith("gif")){
								intent = new Intent(VoteCommentActivity.this, GifPhotoActivity.class);
							}else{
								intent = new Intent(VoteCommentActivity.this, PhotoActivity.class);
							}
							Uri uri = Uri.parse(url);
							intent.putExtra("photo", uri);
							startActivity(intent);
						}
					});

				}else{
					gridView.setVisibility(View.GONE);
				}
			}
			return view;
		}

		 /**
		  * Appends to the outer list only; the caller must call notifyDataSetChanged afterwards.
		  */
		 public void addItemLast(List<VoteComment> data) {
		        commentlist.addAll(data);
	     } 
	}
	/**
	 * Without network it shows a toast and closes the header without touching the list. Otherwise
	 * it empties the list on screen at once, resets the cursor, stamps the refresh time in MM-dd
	 * HH:mm:ss form and reloads the first page.
	 */
	@Override
	public void onRefresh() {
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			commentListview.stopRefresh();
			return;
		}
		// A pull that arrives while another refresh or load-more is pending is ignored.
		if(!isRefresh){
			isRefresh = true;
			commentlist.clear();
			adapter.notifyDataSetChanged();
			lastId = "";
			SimpleDateFormat sdf = new SimpleDateFormat(
					"MM-dd HH:mm:ss");
			String time = sdf.format(new Date());
			commentListview.setRefreshTime(time);
			getCommentList();
		}
	}
	@Override
	public void onLoadMore() {
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			commentListview.stopLoadMore();
			return;
		}
		if(!isRefresh){
			isRefresh = true;
			getMoreCommentList();
		}
	}
	@Override
	public void back(View v) {
		finish();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 carries the media picker's result. Selected items are handed to
		// CommentView to attach to the comment being written, and an empty or null selection is
		// only logged.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			List listSelected = MediaPickerActivity.getMediaItemSelected(data);
			if (listSelected != null && listSelected.size() > 0) {
				commentView.setMediaItems(listSelected,VoteCommentActivity.this);
			}else{
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onSuccess() {
		ToastUtil.showL(this,"评论成功");
		onRefresh();
	}
	/**
	 * 根据是否已点赞设置点赞图标
	 */
	private void setLikeIcon(TextView view,boolean isclick){
		// setCompoundDrawables draws nothing unless the drawable has bounds, so both icons are
		// given bounds equal to their minimum size before one is chosen.
		Drawable drawable = this.getResources().getDrawable(R.drawable.zan_select);
		Drawable drawable1 = this.getResources().getDrawable(R.drawable.zan_selector);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		if(isclick){
			view.setCompoundDrawables(drawable, null, null, null);
		}
		else{
			view.setCompoundDrawables(drawable1, null, null, null);
		}
	}
}
