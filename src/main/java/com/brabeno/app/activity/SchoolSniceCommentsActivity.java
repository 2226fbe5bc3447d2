/*
 * Shows the comment list for one campus tour spot, whose id comes from the launching intent, and
 * lets the user like, unlike, reply to or delete comments. onCreate loads the list through
 * getSchoolGuideCommentById, which also points the CommentView at the reply endpoint.
 * CommentsAdapter renders the shared comments list, and its row handlers call the like,
 * cancel-like and delete requests. Two parallel lists hold the state: comments holds the models,
 * and commentsIsLike holds, for each comment whose isLiked is 0 or 1, a one-key map of its current
 * like state, read by row position. A successful like, unlike, delete or new comment sends the
 * UPDATE broadcast carrying the tour id.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.CampusTourComment;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.view.XListView;
import com.brabeno.app.view.XListView.IXListViewListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 景点评论页
 *
 */
public class SchoolSniceCommentsActivity extends NormalActivity implements OnClickListener, IXListViewListener,
		CommentResultListener {
	/**
	 * Action of the broadcast sent after each successful like, unlike, delete and new comment; the
	 * tour id travels under the extra "camusTourId".
	 */
	public static final String UPDATE_SCHOOL_GUIDE_AFTER_SEND_COMMENT = "com.ydt.app.update.school";
	private Context mContext;

	private CommentsAdapter adapter;

	/**
	 * Adapter backing list. A full reload clears it and refills it, a load with a commentId
	 * appends to it, a like refresh swaps one item in place, and a delete removes one item.
	 */
	private List<CampusTourComment> comments = new ArrayList<>();

	/**
	 * When set, the load callbacks call stopRefresh or stopLoadMore on the list and reset the
	 * flag.
	 */
	private boolean isRefresh = false, isLoadMore = false;

	private CommentView commentView;

	/**
	 * Tour id read from the intent extra "campusTourId". It is sent as the "id" query parameter
	 * and as the broadcast extra.
	 */
	private String camusTourId;

	private XListView listView;

	/**
	 * Like state per row, parallel to comments: entry i maps comment i's id to whether it is
	 * liked. The like button reads it through its tag position, so the list must be rebuilt
	 * whenever comments changes size or order, as the load and delete callbacks do.
	 */
	private List<Map<String, Boolean>> commentsIsLike = new ArrayList<>();
	/**
	 * Result of judgePermission for the feedback-delete resource. When true, the row action sheet
	 * also offers deleting other users' comments.
	 */
	private boolean isDeleteValidate;
	InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		setContentView(R.layout.school_snice_comment_replay_listlayout);
		// Checked once per creation; the row menus read the stored value.
		isDeleteValidate = judgePermission(ResourceId.PUBLISH_FEEDBACK_DELETE);
		this.mContext = this;
		initTitle();
		initViews();

		// Read after initViews, so the list and comment box exist before the request callback
		// touches them.
		this.camusTourId = getIntent().getStringExtra("campusTourId");

		// With an absent or empty id, only a toast is shown and no request is sent, so the list
		// stays empty.
		if (camusTourId == null || camusTourId.equals("")) {
			ToastUtil.showS(mContext, "无效参数，页面结束");
		} else {
			getSchoolGuideCommentById(camusTourId, "");
		}
	}

	private void initTitle() {
		ImageButton backBtn = (ImageButton)findViewById(R.id.title_left);
		TextView backText = (TextView) findViewById(R.id.title_lefttext);
		// The title view id comes from the io.rong.imkit R class, not the app's own R.
		TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);

		backBtn.setVisibility(View.VISIBLE);
		backText.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		titleText.setText("景点评论");

		backBtn.setOnClickListener(this);
		backText.setOnClickListener(this);
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.comments_listView);
		// Both pull gestures are switched off; the list is filled only by
		// getSchoolGuideCommentById.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setmColumnNumber(1);
		adapter = new CommentsAdapter();
		listView.setAdapter(adapter);
		commentView = (CommentView) findViewById(R.id.commentview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Required by IXListViewListener. It is empty, as is onRefresh, because pulling is disabled in
	 * initViews.
	 */
	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Appends the fetched comments to the existing list; a full reload (empty commentId) replaces
	 * comments and commentsIsLike once the new comments arrive. Each successful load also
	 * points the comment box at this tour, with "id" as its request parameter and module code 4.
	 */
	private void getSchoolGuideCommentById(final String camusTourId, final String commentId) {
		// commentId narrows the query. onCreate and onSuccess pass "" to load the whole list.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", camusTourId);
		params.addQueryStringParameter("commentId", commentId);

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A cache expiry of 0 keeps xUtils from answering this GET with an earlier cached
		// response.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpMethod.GET, Config.GET_COMMENTS_BY_SCHOOL_GUIDE_ID, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The progress indicator and any pull state are cleared on every outcome,
				// including the catch and onFailure paths below.
				stopProcess();
				if (isRefresh) {
					listView.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					listView.stopLoadMore();
					isLoadMore = false;
				}
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("code") == 200) {
						if (obj.has("body")) {
							// This local list shadows the field, which is why the field is reached
							// through SchoolSniceCommentsActivity.this below.
							List<CampusTourComment> comments = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), CampusTourComment.class);
							RequestParams replyParams = HttpTools.getRequestParams();
							replyParams.addQueryStringParameter("id", camusTourId);
							// The CommentView is configured on every successful load, even an
							// empty one. Its posts go to the comment endpoint with this tour's id,
							// and a successful post is reported to onSuccess here.
							commentView.setConfigUrl(Config.GIVE_COMMENT_FOR_SCHOOL_GUIDE_BY_ID);
							commentView.setModuleCode(4);
							commentView.setCommentResultListener(SchoolSniceCommentsActivity.this);
							commentView.setRequestParams(replyParams);
							if (comments.size() > 0) {
								// Both lists are cleared only for a full load (commentId ""), so
								// they are rebuilt together. For example, with 3 comments shown, a
								// reload returning 4 leaves 4 entries in each list, not 7. With a
								// non-empty commentId, the fetched items are appended.
								if (commentId.equals("")) {
									SchoolSniceCommentsActivity.this.comments.clear();
									commentsIsLike.clear();
								}
								//记录每条评论的点赞状态
								for (int i = 0; i < comments.size(); i++) {
									CampusTourComment comment = comments.get(i);
									// isLiked 0 is recorded as false and 1 as true, keyed by the
									// comment id.
									if (comment.getIsLiked() == 0) {
										Map<String, Boolean> tempMap = new HashMap<String, Boolean>();
										tempMap.put(comment.getId(), false);
										commentsIsLike.add(tempMap);
									} else if (comment.getIsLiked() == 1) {
										Map<String, Boolean> tempMap = new HashMap<String, Boolean>();
										tempMap.put(comment.getId(), true);
										commentsIsLike.add(tempMap);
									}
								}
								SchoolSniceCommentsActivity.this.comments.addAll(comments);
								adapter.notifyDataSetChanged();
							} else {
								ToastUtil.showS(mContext, "未获取到数据");
							}
						} else {
							ToastUtil.showS(mContext, "未获取到数据");
						}

					} else {
						ToastUtil.showS(mContext, "获取数据失败");
					}
				} catch (Exception e) {
					// A parse error, or an exception thrown while updating the lists, also clears
					// the progress indicator and pull state.
					stopProcess();
					if (isRefresh) {
						listView.stopRefresh();
						isRefresh = false;
					}
					if (isLoadMore) {
						listView.stopLoadMore();
						isLoadMore = false;
					}
					e.printStackTrace();
					ToastUtil.showS(mContext, "数据解析异常：" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				if (isRefresh) {
					listView.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					listView.stopLoadMore();
					isLoadMore = false;
				}
				ToastUtil.showS(mContext, "获取数据失败：" + msg);

			}

		});
	}

	/**
	 * Renders the activity's comments field directly. A row's position indexes both comments and
	 * commentsIsLike.
	 */
	class CommentsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are recycled, so each view below is set again on every bind. This includes
				// the grid's visibility, so a reused row does not keep the previous comment's
				// data.
				convertView = LayoutInflater.from(SchoolSniceCommentsActivity.this).inflate(R.layout.school_scnice_pinglun_list_iten_layout, null);
			}
			final CircleImageView head = (CircleImageView) convertView.findViewById(R.id.pinglun_profile_image);
			final TextView nickName = (TextView) convertView.findViewById(R.id.pinglun_nickname);
			final ImageButton zanBtn = (ImageButton) convertView.findViewById(R.id.pinglun_zan_button);
			// The row position is stored as the tag; the like handlers parse it back to index
			// commentsIsLike.
			zanBtn.setTag(position);
			//点赞图标
			if (comments.get(position).getIsLiked() == 0) {
				zanBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.zan_selector));
			} else if (comments.get(position).getIsLiked() == 1) {
				zanBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.zan_select));
			}
			final TextView zanNum = (TextView) convertView.findViewById(R.id.pinglun_zan_num);
			final TextView comeFrom = (TextView) convertView.findViewById(R.id.come_from_text);
			final TextView text = (TextView) convertView.findViewById(R.id.pinglun_time);
			final TextView btText = (TextView) convertView.findViewById(R.id.pinglun_content);

			//头像
			ImageLoader.getInstance().displayImage(comments.get(position).getSmallPortrait(), head, App.getPortraitImageLoaderDisplayOpition());
			//名字
			if (comments.get(position).getReplyUser() != null) {
				// Reply rows show "author 回复 target", with the middle word rendered grey and bold
				// through Html.fromHtml.
				nickName.setText(Html.fromHtml(comments.get(position).getNickName()
						+ "<font color='#999999'><b> 回复 </b></font>" + comments.get(position).getReplyUser().getNickName()));
			} else {
				nickName.setText(comments.get(position).getNickName());
			}

			//点赞按钮
			zanBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// After the fast-double-click guard, the button stays disabled until the
					// request callback re-enables it, so a second tap cannot send a duplicate
					// request.
					if (UIUtil.isFastDoubleClick()) {
						return;
					}
					zanBtn.setEnabled(false);
					String tag = zanBtn.getTag().toString();
					// The current state comes from commentsIsLike, which the like and cancel
					// callbacks update. The model's isLiked changes only when
					// getSchoolGuideDetailById swaps in the server copy.
					boolean isLikeChild = commentsIsLike
							.get(Integer.parseInt(tag))
							.get(comments.get(position).getId());
					if (!isLikeChild) {
						giveSchoolGuideCommentLike(comments.get(position), zanBtn, zanNum, tag);
					} else if (isLikeChild) {
						cancelSchoolGuideCommentLike(comments.get(position), zanBtn, zanNum, tag);
					}
				}
			});
			//点赞数
			zanNum.setText(comments.get(position).getLikeCount() + "");
			//来自
			comeFrom.setText("来自[" + SelectCollegeActivity.getCollegeNameById(mContext, comments.get(position).getCollegeId()) + "]");
			//评论于
			text.setText(TimeUtils.getBeforeTimeFromNow(comments.get(position).getCreateTime()));
			//评论内容
			btText.setText(comments.get(position).getText());

			// Tapping a row opens an action sheet whose options depend on the author and
			// isDeleteValidate. Your own comment offers delete only. Others' comments offer reply
			// and delete with the permission, and reply alone without it.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					final CampusTourComment comment = comments.get(position);

					if (comment != null) {
						// Compares the comment's author id with the logged-in user's id.
						if (comment.getUserId().equals(AppConstants.USERINFO.getId())) {
							new AlertView("请选择操作", null, "取消", new String[]{"删除"}, null,
									context, AlertView.Style.ActionSheet,
									new com.bigkoo.alertview.OnItemClickListener() {
										@Override
										public void onItemClick(Object o, int position) {
											if (position == 0) {
												// The confirm dialog's okButton and cancelButton get
												// their listeners after CustomDialog returns.
												// Confirming closes the dialog and sends the delete
												// request.
												CustomDialog(context, "提示", "是否删除这条评论？", 0);
												okButton.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View view) {
														dialog.cancel();
														deleteCommentByid(comment);
													}
												});

												cancelButton.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View view) {
														dialog.cancel();
													}
												});
											}
										}
									}).show();
						} else {
							if(isDeleteValidate) {
								new AlertView("请选择操作", null, "取消", new String[]{"回复", "删除"}, null,
										context, AlertView.Style.ActionSheet,
										new com.bigkoo.alertview.OnItemClickListener() {
											@Override
											public void onItemClick(Object o, int position) {
												if (position == 0) {
													// The reply targets the comment's author:
													// CommentView gets that user's id, and its input is
													// cleared and given a hint naming the author.
													String replyUserId = comment.getUser().getId();
													commentView.setReplyUserId(replyUserId);
													commentView.getmEtText().setText("");
													commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
												} else if (position == 1) {
													CustomDialog(context, "提示", "是否删除这条评论？", 0);
													okButton.setOnClickListener(new OnClickListener() {
														@Override
														public void onClick(View view) {
															dialog.cancel();
															deleteCommentByid(comment);
														}
													});

													cancelButton.setOnClickListener(new OnClickListener() {
														@Override
														public void onClick(View view) {
															dialog.cancel();
														}
													});
												}
											}
										}).show();
							} else {
								new AlertView("请选择操作", null, "取消", new String[]{"回复"}, null,
										context, AlertView.Style.ActionSheet,
										new com.bigkoo.alertview.OnItemClickListener() {
											@Override
											public void onItemClick(Object o, int position) {
												if (position == 0) {
													String replyUserId = comment.getUser().getId();
													commentView.setReplyUserId(replyUserId);
													commentView.getmEtText().setText("");
													commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
												}
											}
										}).show();
							}
						}
					}

				}
			});

			final WarpGridView gridView = (WarpGridView) convertView.findViewById(R.id.img_grid);
			// Images attached to the comment. A null or empty list hides the grid.
			final List<ImageContainer> imageContainers = comments.get(position).getImage();

			if (imageContainers != null) {
				if (imageContainers.size() > 0) {
					gridView.setVisibility(View.VISIBLE);
					gridView.setAdapter(new GridAdapter(mContext, imageContainers));
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							String url = imageContainers.get(position).getLarge().getUrl();
							Intent intent;
							//如果是gif图用GifPhotoActivity
							if (url.endsWith("gif")) {
								intent = new Intent(mContext, GifPhotoActivity.class);
							} else {
								intent = new Intent(mContext, PhotoActivity.class);
							}
							intent.putExtra("photo", Uri.parse(url));
							startActivity(intent);
						}
					});
				} else {
					gridView.setVisibility(View.GONE);
				}
			} else {
				gridView.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * 给评论点赞
	 *
	 * @param commentButton  点赞按钮
	 * @param commentNumberText
	 */
	private void giveSchoolGuideCommentLike(final CampusTourComment comment, final ImageButton commentButton
			, final TextView commentNumberText, final String tag) {
		// showProcess here pairs with the stopProcess calls in both callbacks.
		showProcess();
		RequestParams commentLikeParams = HttpTools.getRequestParams();
		commentLikeParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		commentLikeParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		// The comment id is appended to the base URL, followed by "/like".
		httpUtils.send(HttpMethod.POST, Config.GIVE_COMMENT_LIKE_FOR_SCHOOL_GUIDE + comment.getId() + "/like", commentLikeParams
				, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject object = new JSONObject(result);
							if (object.getInt("code") == 200) {
								commentButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.zan_select));
								commentButton.setEnabled(true);
								String commentNum = commentNumberText.getText().toString();
								// The counter is incremented from the text on screen, not from the
								// model; for example, "12" becomes "13". Non-numeric text makes
								// Integer.valueOf throw, which lands in the catch below.
								int num = Integer.valueOf(commentNum) + 1;
								commentNumberText.setText(num + "");
								// Marks the row as liked, so the next tap sends the cancel
								// request.
								commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), true);
								Intent refreshIntent = new Intent(UPDATE_SCHOOL_GUIDE_AFTER_SEND_COMMENT);
								refreshIntent.putExtra("camusTourId", camusTourId);
								sendBroadcast(refreshIntent);
								// Re-fetches this single comment so that its model in comments
								// matches the server.
								getSchoolGuideDetailById(comment);
							} else {
								// On refusal, a thrown exception or a network failure, the state
								// is set back to not liked and the button is re-enabled. The icon
								// is only changed on success.
								commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), false);
								commentButton.setEnabled(true);
								ToastUtil.showS(mContext, "评论点赞失败：" + object.getString("message"));
							}
						} catch (Exception e) {
							commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), false);
							commentButton.setEnabled(true);
							ToastUtil.showS(mContext, "评论点赞失败：");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), false);
						commentButton.setEnabled(true);
						ToastUtil.showS(mContext, "评论点赞失败：" + s);
					}

				});
	}

	/**
	 * 给评论取消点赞
	 *
	 * @param commentButton
	 * @param commentNumberText
	 */
	private void cancelSchoolGuideCommentLike(final CampusTourComment comment, final ImageButton commentButton
			, final TextView commentNumberText, final String tag) {
		showProcess();
		RequestParams cancelCommentLikeParams = HttpTools.getRequestParams();
		cancelCommentLikeParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		cancelCommentLikeParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		// The comment id is appended to the base URL, followed by "/cancleLike" exactly as
		// spelled.
		httpUtils.send(HttpMethod.POST, Config.CANCEL_COMMENT_LIKE_FOR_SCHOOL_GUIDE + comment.getId() + "/cancleLike", cancelCommentLikeParams
				, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject object = new JSONObject(result);
							if (object.getInt("code") == 200) {
								commentButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.zan_selector));
								commentButton.setEnabled(true);
								String commentNum = commentNumberText.getText().toString();
								// The counter is decremented from the shown text; for example,
								// "13" becomes "12".
								int num = Integer.valueOf(commentNum) - 1;
								commentNumberText.setText(num + "");
								commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), false);
								Intent refreshIntent = new Intent(UPDATE_SCHOOL_GUIDE_AFTER_SEND_COMMENT);
								refreshIntent.putExtra("camusTourId", camusTourId);
								sendBroadcast(refreshIntent);
								getSchoolGuideDetailById(comment);
							} else {
								// Restores the liked state, so the next tap tries the cancel
								// again.
								commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), true);
								commentButton.setEnabled(true);
								ToastUtil.showS(mContext, "评论取消赞失败：" + object.getString("message"));
							}
						} catch (Exception e) {
							commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), true);
							commentButton.setEnabled(true);
							ToastUtil.showS(mContext, "评论取消赞失败：");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), true);
						commentButton.setEnabled(true);
						ToastUtil.showS(mContext, "评论取消赞失败：" + s);
					}

				});
	}

	/**
	 * 给评论点赞或取消点赞之后查询该评论
	 * @param comment
	 */
	private void getSchoolGuideDetailById(final CampusTourComment comment) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// Queries with the comment's own tour id and its comment id, not with the activity's
		// camusTourId.
		params.addQueryStringParameter("id", comment.getCampusTourId());
		params.addQueryStringParameter("commentId", comment.getId());

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpMethod.GET, Config.GET_COMMENT_BY_COMMENT_ID, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") == 200) {
						if (object.has("body")) {
							List<CampusTourComment> msgList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CampusTourComment.class);
							if (msgList.size() > 0) {
								// Only the first returned element is used.
								CampusTourComment msg = msgList.get(0);
								List<CampusTourComment> tempList = comments;
								// Replaces the matching item at the same index, so row tags and
								// commentsIsLike stay aligned. The adapter is not notified here;
								// the new model appears the next time the row is bound.
								for (int i = 0; i < tempList.size(); i++) {
									CampusTourComment tempComment = tempList.get(i);
									if (tempComment.getId().equals(msg.getId())) {
										tempList.remove(i);
										tempList.add(i, msg);
										break;
									}
								}
								comments = tempList;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Failures are ignored; the row keeps the state the like callback set.
			@Override
			public void onFailure(HttpException e, String s) {

			}

		});
	}

	/**
	 * 删除评论
	 * @param comment
	 */
	private void deleteCommentByid(final CampusTourComment comment) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());


		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		// Sends a DELETE request with the comment id appended to the endpoint path.
		httpUtils.send(HttpMethod.DELETE, Config.DELETE_SCHOOL_GUIDE_COMMENT_BY_COMMENT_ID + comment.getId(), params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("code") == 200) {
						// Removes only the first item whose id matches.
						for (int i = 0; i < comments.size(); i++) {
							if (comments.get(i).getId().equals(comment.getId())) {
								comments.remove(i);
								break;
							}
						}

						// commentsIsLike is rebuilt from the remaining models so its indices match
						// them after the removal. When the last comment is removed, the rebuild is
						// skipped; the empty list means no row reads the old entry.
						if (comments.size() > 0) {
							//重新记录每条评论的点赞状态
							commentsIsLike.clear();
							for (int i = 0; i < comments.size(); i++) {
								CampusTourComment tempComment = comments.get(i);
								if (tempComment.getIsLiked() == 0) {
									Map<String, Boolean> tempMap = new HashMap<String, Boolean>();
									tempMap.put(tempComment.getId(), false);
									commentsIsLike.add(tempMap);
								} else if (tempComment.getIsLiked() == 1) {
									Map<String, Boolean> tempMap = new HashMap<String, Boolean>();
									tempMap.put(tempComment.getId(), true);
									commentsIsLike.add(tempMap);
								}
							}

						}
						// Refreshes the rows, then broadcasts the update with the tour id.
						adapter.notifyDataSetChanged();
						Intent refreshIntent = new Intent(UPDATE_SCHOOL_GUIDE_AFTER_SEND_COMMENT);
						refreshIntent.putExtra("camusTourId", camusTourId);
						sendBroadcast(refreshIntent);
					} else {
						// Shows the server's code when it is not 200.
						ToastUtil.showS(mContext, "删除失败：" + obj.getInt("code"));
					}
				} catch (Exception e) {
					ToastUtil.showS(mContext, "删除失败：" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(mContext, "删除失败：" + s);
			}

		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 with RESULT_OK carries the items chosen in MediaPickerActivity, which
		// are handed to commentView as attachments. An empty or null selection is only logged.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			List mSelected = MediaPickerActivity.getMediaItemSelected(data);
			if (mSelected != null && mSelected.size() > 0) {
				this.commentView.setMediaItems(mSelected, this.mContext);
			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}
		// super is called for every request code, handled here or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSuccess() {
		ToastUtil.showL(mContext, "评论成功");
		Intent refreshIntent = new Intent(UPDATE_SCHOOL_GUIDE_AFTER_SEND_COMMENT);
		refreshIntent.putExtra("camusTourId", camusTourId);
		sendBroadcast(refreshIntent);
		getSchoolGuideCommentById(camusTourId, "");
	}


}
