/*
 * Binds a list of Moment posts to reusable rows: each row shows text trimmed to 60 characters,
 * like and comment counts, portrait, nickname, college, relative time, and either a video
 * thumbnail or a horizontal strip of images. getView caches view lookups in a ViewHolder kept as
 * the row's tag and re-attaches every click listener on each bind. Listeners call
 * startActivityForResult through a cast, so the context must be an Activity. Tapping the like
 * count checks the stored login flag, then assistLike sends the request; on success it edits the
 * cached Moment and calls notifyDataSetChanged so getView redraws the count and icon.
 */
package com.brabeno.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Moment;
import com.brabeno.app.model.User;
import com.brabeno.app.model.VideoContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.CustomHorizontalListView;
import com.brabeno.app.view.HandyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的(人员空间)动态支持点赞适配器
 */
@SuppressLint("InflateParams")
public class DynamicListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Held by reference, not copied; getView and assistLike both index into it by position, so it
	 * must stay in step with what the list view shows.
	 */
	private List<Moment> arrayList = null;
	private Context context;
	/**
	 * Read only when a row is first inflated, to show or hide the delete button.
	 */
	private boolean isMy = false;// 是否是自己空间
	/**
	 * Its widthPixels sets the scaled height of video thumbnails in getView.
	 */
	protected DisplayMetrics dm;

	/**
	 * @param arrayList
	 *            数据
	 */
	public DynamicListAdapter(Context context, List<Moment> arrayList,
			boolean isMy) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
		this.isMy = isMy;
		dm = context.getResources().getDisplayMetrics();
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int position) {
		return arrayList.get(position);
	}

	/**
	 * Ids are positions, so they are not stable when items are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row's child views so a recycled row skips findViewById; stored with setTag and
	 * read back with getTag.
	 */
	class ViewHolder {

		private TextView from_time;
		private TextView from_place;
		private RelativeLayout video_lay;
		private TextView dianzan_num;
		private TextView pinglun_num;
		private CircleImageView portrait;
		private TextView tv_username;
		private Button delete_button;
		private TextView tvTitle;
		private TextView tvType;
		protected CustomHorizontalListView listView;
		private LinearLayout imagesLayout;
		private ImageView video_image;
	}

	@SuppressWarnings("static-access")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a freshly inflated row looks up its views and sets the delete button, since isMy is
		// fixed for the adapter's lifetime.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fr_image_grid, null);

			viewHolder = new ViewHolder();
			viewHolder.from_time = (TextView) convertView
					.findViewById(R.id.from_time);

			viewHolder.from_place = (TextView) convertView
					.findViewById(R.id.from_place);
			viewHolder.dianzan_num = (TextView) convertView
					.findViewById(R.id.dianzan_num);
			viewHolder.pinglun_num = (TextView) convertView
					.findViewById(R.id.pinglun_num);

			viewHolder.portrait = (CircleImageView) convertView
					.findViewById(R.id.portrait);
			viewHolder.tv_username = (TextView) convertView
					.findViewById(R.id.info_tv_name);
			viewHolder.delete_button = (Button) convertView
					.findViewById(R.id.delete_button);
			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_Content);

			viewHolder.tvType = (TextView) convertView
					.findViewById(R.id.info_tv_type);
			viewHolder.tvType.setVisibility(View.GONE);

			viewHolder.listView = (CustomHorizontalListView) convertView
					.findViewById(R.id.chlv_dynamic_imgs);
			viewHolder.imagesLayout = (LinearLayout) convertView
					.findViewById(R.id.images_layout);
			viewHolder.video_lay = (RelativeLayout) convertView
					.findViewById(R.id.video_lay);
			viewHolder.video_image=(ImageView)convertView.findViewById(R.id.video_image);

			if (isMy) {
				viewHolder.delete_button.setVisibility(View.VISIBLE);
			} else {
				viewHolder.delete_button.setVisibility(View.GONE);
			}
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Final so the listeners below capture this row's item; they are replaced on every bind,
		// so a recycled row never fires for its previous item.
		final Moment moment = arrayList.get(position);
		String content=moment.getText();
		if (content!=null) {
			// Example: a 75-character text becomes its first 60 characters plus "...", 63 in
			// total; null text hides the view.
			if (content.length()>60) {
				content=content.substring(0, 60)+"...";
			}
			viewHolder.tvTitle.setVisibility(View.VISIBLE);
			viewHolder.tvTitle.setText(content);
		} else {
			viewHolder.tvTitle.setVisibility(View.GONE);
		}
		
     
		// A zero count shows the label "点赞" instead of "0"; the comment count below works the same
		// way with "评论".
		if (moment.getLikeCount() != 0)
			viewHolder.dianzan_num.setText(String.valueOf(moment.getLikeCount()));
		else 
			viewHolder.dianzan_num.setText("点赞");
        //点赞图标
		if (moment.getIsLiked() == 1) {
			//如果当前被点赞
			this.setLikeIcon(viewHolder.dianzan_num,true);
		} else {
			this.setLikeIcon(viewHolder.dianzan_num,false);
		}
		viewHolder.dianzan_num.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Login state comes from the "hasLogin" preference; when it is false the user is
				// sent to LoginActivity instead.
				if (checkUserState()) {
					// Only an isLiked of 1 counts as liked; both branches pass the flipped state,
					// so a liked post is unliked and any other value sends a like.
					boolean tag = moment.getIsLiked() == 1 ? true : false;
					if (tag) {
						//赞已存在
						assistLike(moment, !tag, (TextView) view,position);
					} else {
					//	（添加）点赞
						assistLike(moment, !tag, (TextView) view,position);
					}
				} else {
					context.startActivity(new Intent(context,LoginActivity.class));
				}
			}
		});
		if (moment.getCommentCount() != 0) {
			viewHolder.pinglun_num.setText(String.valueOf(moment.getCommentCount()));
		} else {
			viewHolder.pinglun_num.setText("评论");
		}
		if (moment.getSmallPortrait() != null
				&& !"".equals(moment.getSmallPortrait())) {

			ImageLoader.getInstance().displayImage(moment.getSmallPortrait(),
					viewHolder.portrait, App.getPortraitImageLoaderDisplayOpition());
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, viewHolder.portrait);
		}


		final User user = moment.getUser();
		// Nickname, college text and the portrait listener are set only when the moment carries a
		// User.
		if(user!=null){
			if(user.getNickName() != null){
				viewHolder.tv_username.setText(moment.getNickName());
			}else{
				viewHolder.tv_username.setText("");
			}

			viewHolder.portrait.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,CustomImageShowDetailActivity.class);
					intent.putExtra("ImageConstants",11);
					intent.putExtra("user",user);
					intent.putExtra("tag",2);
					((Activity) context).startActivityForResult(intent,1);
				}
			});
			// The college line appears only when the user's collegeId resolves to a non-empty
			// name; the text shown is the moment's collegeName, or empty brackets when that is
			// null.
			if(user.getCollegeId()!=null&&!SelectCollegeActivity.getCollegeNameById(context,user.getCollegeId()).equals("")){
				String college_name=moment.getCollegeName()==null?"":moment.getCollegeName();
				
				viewHolder.from_place.setText("来自【"+college_name+"】");	
			}else{
				viewHolder.from_place.setText("");
			}

		}
		// optime takes priority over createTime; when both are empty the time is cleared.
		if(!TextUtils.isEmpty(moment.getOptime())){
			viewHolder.from_time.setText(TimeUtils.getBeforeTimeFromNow(moment.getOptime()));
		}else if(!TextUtils.isEmpty(moment.getCreateTime())){
			viewHolder.from_time.setText(TimeUtils.getBeforeTimeFromNow(moment.getCreateTime()));
		}else{
			viewHolder.from_time.setText("");
		}
		// A video takes priority over images: the image strip is hidden and the video layout
		// shown.
		if (arrayList.get(position).getVideo() != null) {
			final VideoContainer videoContainer=arrayList.get(position).getVideo();
			viewHolder.imagesLayout.setVisibility(View.VISIBLE);
			viewHolder.listView.setVisibility(View.GONE);
			viewHolder.video_lay.setVisibility(View.VISIBLE);
			//取得高和宽
			int width=Integer.parseInt(videoContainer.getSmall().getWidth());
			int height=Integer.parseInt(videoContainer.getSmall().getHeight());
			
			// Height keeps the thumbnail's aspect ratio at screen width minus two 10dp margins,
			// multiplying before the integer division. Example: 1080px wide at density 3 gives
			// 1080 - 60 = 1020, and a 640x360 thumbnail gives 1020 * 360 / 640 = 573px.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height
					/ width);
			viewHolder.video_image.setLayoutParams(layoutParams);
			ImageLoader.getInstance().displayImage(videoContainer.getSmall().getUrl(), viewHolder.video_image,App.getImageLoaderDisplayOpition());
			viewHolder.video_lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PlayVideoActivty.class);
					intent.putExtra("videoUrl", videoContainer.getVideo().getUrl());
					((Activity) context).startActivityForResult(intent, 1);
				}
			});
		}else if (arrayList.get(position).getImage() != null) {
			// An empty array hides the whole images layout, as does a null one below.
			if (arrayList.get(position).getImage().length > 0) {
				viewHolder.listView.setVisibility(View.VISIBLE);
				viewHolder.video_lay.setVisibility(View.GONE);
				final ImageContainer[] images = arrayList.get(position).getImage();

			
				// A new inner adapter is built on every bind, so a recycled row never shows the
				// previous item's images.
				viewHolder.listView.setAdapter(new DynamicListImageAdapter(context, images));
				viewHolder.listView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@SuppressWarnings("unchecked")
							@Override
							public void onItemClick(AdapterView<?> parentView,
													View itemView, int i, long id) {
								Intent intent = new Intent(context, DynamicListImageActivity.class);
								intent.putExtra("ImageConstants",2);
								intent.putExtra("positionInner",i);
								// The whole array goes along as a Serializable list, with i as the
								// tapped image's index.
								intent.putExtra("images", (Serializable) Arrays.asList(images));
								((Activity) context).startActivityForResult(intent,1);
							}
						});
				viewHolder.imagesLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.imagesLayout.setVisibility(View.GONE);
			}
		} else {
			viewHolder.imagesLayout.setVisibility(View.GONE);
		}
		
		// Tapping anywhere else on the row opens the post's detail screen with the Moment passed
		// as an extra.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CustomImageShowDetailActivity.class);
				intent.putExtra("moment", moment);
				intent.putExtra("ImageConstants",3);
				((Activity) context).startActivityForResult(intent,1);
			}
		});



		return convertView;
	}

	/**
	 * Converts dp to pixels at the current density and truncates the result, e.g. 10dp at density
	 * 3 gives 30.
	 */
	public int dp2px(int dp) {
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics());
		return px;
	}

	/**
	 * 点赞/点赞或取消点赞接口
	 *
	 * @param moment
	 * @param islike
	 *            true-点赞，false-取消
	 * @param textView
	 *            当前View
	 * @param position
	 *            位置
	 */
	private void assistLike(final Moment moment, final boolean islike,
			final TextView textView, final int position) {

		// The token and user ids come from the shared AppConstants.TOKENINFO, and the post is
		// identified by its id.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId",String.valueOf(moment.getId()));
		params.setHeader("Content-Type", "application/json");
		// Liking POSTs to the create URL; unliking sends DELETE to the delete URL.
		HttpMethod method = islike ? HttpMethod.POST : HttpMethod.DELETE;
		String url = islike ? Config.DYNAMIC_CREAT_DIANZAN
				: Config.DYNAMIC_DELITE_ZAN;
		HttpTools.getHttpUtils().send(method, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The progress indicator is stopped on both failure and success paths.
						HttpTools.stopProcess();

						showCustomToast("操作失败，请稍后重试");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						HttpTools.stopProcess();
						Log.d("Info",
								"moment do like***" + islike + responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							Log.d("Info",
									"code"
											+ String.valueOf(jsonObject
													.optInt("code")));
							// Only code 200 changes local state; any other code is shown as a
							// toast with the code and message, and unparsable JSON only prints a
							// stack trace.
							if (jsonObject.optInt("code") == 200) {
								// The count is adjusted locally rather than read from the
								// response. Example: 5 likes and a like give 6 with isLiked 1; an
								// unlike gives 4 with isLiked 0.
								Moment currentMoment = arrayList.get(position);
								int likeCount = currentMoment.getLikeCount();
								if (islike) {
									likeCount += 1;
									currentMoment.setIsLiked(1);// 点赞
								} else {
									likeCount -= 1;
									currentMoment.setIsLiked(0);// 取消点赞
								}
								currentMoment.setLikeCount(likeCount);
								arrayList.set(position, currentMoment);
								// Redraws the visible rows, so getView applies the new count and
								// setLikeIcon picks the matching icon.
								notifyDataSetChanged();
							} else {
								showCustomToast(jsonObject.optInt("code") + " "
										+ jsonObject.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * 设置点赞图标
	 *
	 * @param flag
	 *            true-点赞，false-取消
	 */
	@SuppressWarnings("deprecation")
	private void setLikeIcon(final TextView textView, boolean flag) {
		// Bounds are set from each drawable's minimum size because setCompoundDrawables draws with
		// the drawable's own bounds, and unset bounds show nothing.
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.zan_select);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		Drawable drawable_unlike = context.getResources().getDrawable(
				R.drawable.zan_unselect);
		drawable_unlike.setBounds(0, 0, drawable_unlike.getMinimumWidth(),
				drawable_unlike.getMinimumHeight());

		if (flag) {
			textView.setCompoundDrawables(drawable, null, null, null);
		} else {
			textView.setCompoundDrawables(drawable_unlike, null, null, null);
		}
	}

	/**
	 * 按自定义数据字典转换显示值
	 */
	public String transValue(int type, String oldText) {
		// Looks up ConfigDetail rows whose model equals the type, copies them into parallel value
		// and key arrays, and maps oldText through the array version; with no rows the result is
		// "".
		String newText = "";
		DbHelper dbHelper = DbHelper.getInstance(context);
		List arrayList = dbHelper.searchByConditionEquals(
				ConfigDetail.class, "model", "" + type);
		if (arrayList != null && arrayList.size() > 0) {
			String[] values = new String[arrayList.size()];
			String[] keys = new String[arrayList.size()];

			for (int i = 0; i < arrayList.size(); i++) {
				ConfigDetail configDetail = (ConfigDetail) arrayList.get(i);
				values[i] = configDetail.getValue();
				// Appending "" turns the key into its string form so it can match entries split
				// from text.
				keys[i] = configDetail.getKey() + "";
			}
			newText = transValue(values, keys, oldText);
		}
		return newText;
	}

	/**
	 * Replaces each entry of the comma-separated text that matches a key, and other entries stay
	 * as they are. Example: keys {"1","2"}, values {"A","B"}, "1,2" gives "A,B". If nothing
	 * matches, the result is "".
	 */
	public String transValue(String[] value, String[] key, String oldValue) {
		// A limit of -1 keeps trailing empty entries, so "1,," splits into three parts and the
		// join below still yields two commas.
		String[] tempSplit = oldValue.split(",", -1);
		boolean found = false;
		for (int n = 0; n < tempSplit.length; n++) {
			for (int i = 0; i < key.length; i++) {
				if (key[i].equals(tempSplit[n])) {
					tempSplit[n] = value[i];
					found = true;
					// Stops at the first matching key, so when keys repeat the earliest value is
					// used.
					break;
				}
			}
		}
		return found ? TextUtils.join(",", tempSplit) : "";
	}

	/**
	 * Shows msg in the common_toast layout, centered, for the short duration.
	 */
	private void showCustomToast(String msg) {
		View toastRoot = LayoutInflater.from(context).inflate(
				R.layout.common_toast, null);
		((HandyTextView) toastRoot.findViewById(R.id.toast_text))
				.setText(msg);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}

	/**
	 * Reads the "hasLogin" flag from the private "userinfo" preferences, defaulting to false when
	 * it is absent.
	 */
	public boolean checkUserState() {
		return context
				.getSharedPreferences("userinfo", 0)
				.getBoolean("hasLogin", false);
	}
}
