/*
 * Feeds a ListView with reply rows showing the sender's nickname, portrait, relative post time,
 * linkified text, a voice button and a grid of media. getView inflates a new row on every call and
 * fills it from data.get(position). A first video, if present, leads the grid, followed by the
 * reply's images. Tapping a grid cell opens PlayVideoActivty for type 1 entries and PhotoActivity
 * otherwise.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.ReplyItem;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.MusicPlayer;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.activities.PhotoActivity;

public class ReplyAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<ReplyItem> data;
	private boolean isFromHomework = false;
	private SimpleDateFormat formatter;

	public ReplyAdapter(Context context, List<ReplyItem> data) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		this.data = data;
	}

	public void setIsFromHomework(boolean isFromHomework) {
		this.isFromHomework = isFromHomework;
	}

	/**
	 * Returns 0 when the sender id equals the logged-in user's id and 1 otherwise; a null sender
	 * id throws NullPointerException.
	 */
	@Override
	public int getItemViewType(int position) {

		if (data.get(position).getSentUserId()
				.equals(AppConstants.USERINFO.getId())) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getCount() {
		return data.size();

	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids are not stable when the data list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The recycled convertView is ignored and a new row is inflated with no parent each time.
		convertView = inflater.inflate(R.layout.work_reply_list_item, null);
		final TextView itemTitle = (TextView) convertView
				.findViewById(R.id.act_alarm_litem_title);
		TextView itemTime = (TextView) convertView
				.findViewById(R.id.act_alarm_litem_timeAndWhere);
		CircleImageView itemIcon = (CircleImageView) convertView
				.findViewById(R.id.iv_photo);
		ImageView itemReporter = (ImageView) convertView
				.findViewById(R.id.act_alarm_litem_rimg);
		TextView itemDescribe = (TextView) convertView
				.findViewById(R.id.act_alarm_litem_describe);
		WarpGridView itemImg = (WarpGridView) convertView
				.findViewById(R.id.act_alarm_litem_gridImg);
		// The voice button appears only for a non-empty voice list, and each tap plays the first
		// entry's URL on a new MusicPlayer.
		if(data.get(position).getVoice()!=null&&data.get(position).getVoice().size()>0){
			itemReporter.setVisibility(View.VISIBLE);
		}else {
			itemReporter.setVisibility(View.GONE);
		}
		itemReporter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//如果点击了音频
				String voiceUrl = data.get(position).getVoice().get(0).getUrl();
				MusicPlayer musicPlayer = new MusicPlayer();
				musicPlayer.startPlay(voiceUrl);
			}
		});
		itemTitle.setText(data.get(position).getNickName());
		// 设置头像
		ImageLoader.getInstance().displayImage(
				data.get(position).getSmallPortrait(), itemIcon,
				App.getPortraitImageLoaderDisplayOpition());
		itemTime.setText(TimeUtils.getBeforeTimeFromNow(data.get(position)
				.getCreateTime()));
		itemDescribe.setText(data.get(position).getText());
		// Linkify.ALL detects web, email, phone and map links, and LinkMovementMethod makes them
		// respond to taps.
		itemDescribe.setAutoLinkMask(Linkify.ALL);
		itemDescribe.setMovementMethod(LinkMovementMethod.getInstance());
		final List<ImageContainer> images = new ArrayList<ImageContainer>();
		// Only the first video is used; the thumbnail URL goes into small, the video URL into
		// large, and both take the video part's type.
		if (data.get(position).getVideo() != null
				&& data.get(position).getVideo().size() > 0) {
			ImageDetail small = new ImageDetail();
			small.setUrl(data.get(position).getVideo().get(0).getSmall()
					.getUrl());
			small.setType(data.get(position).getVideo().get(0).getVideo()
					.getType());
			ImageDetail large = new ImageDetail();
			large.setUrl(data.get(position).getVideo().get(0).getVideo()
					.getUrl());
			large.setType(data.get(position).getVideo().get(0).getVideo()
					.getType());
			ImageContainer imageContainer = new ImageContainer();
			imageContainer.setSmall(small);
			imageContainer.setLarge(large);
			images.add(imageContainer);
		}
		// The reply's own image containers are appended after any video, so a video always sits at
		// grid index 0.
		if (data.get(position).getImage() != null) {
			List<ImageContainer> imageList = data.get(position).getImage();
			for (int i = 0; i < imageList.size(); i++) {
				images.add(imageList.get(i));
			}
		}
		if (images.size() > 0) {
			itemImg.setVisibility(View.VISIBLE);
			itemImg.setAdapter(new GridAdapter(context, images));
			itemImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// This position parameter shadows the row's one and is the tapped grid cell's
					// index; a small type of 1 means a video.
					if (images.get(position).getSmall().getType() == 1) {
						Intent intent = new Intent(context,
								PlayVideoActivty.class);
						intent.putExtra("videoUrl",
								images.get(position).getLarge().getUrl());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								PhotoActivity.class);
						// The large URL is parsed into a Uri, which is a Parcelable extra for
						// PhotoActivity.
						intent.putExtra(
								"photo",
								Uri.parse(images.get(position).getLarge()
										.getUrl()));
						context.startActivity(intent);
					}

				}
			});
		} else {
			itemImg.setVisibility(View.GONE);
		}

		return convertView;
	}

}
