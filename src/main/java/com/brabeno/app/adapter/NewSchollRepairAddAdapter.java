/*
 * Backs the RecyclerView of media tiles in NewSchoolRepairAddActivity. Entries of types 1 and 2
 * display the picked item's URI, and entries of types 3 and 4 show fixed upload drawables with no
 * delete icon. Tapping a type 3 or 4 tile opens MediaPickerActivity with request code 100. Tapping
 * or deleting a picked tile edits the shared photos list in place and refreshes. Removing a type 2
 * item also clears Bimp.videos and puts a type 4 tile back at index 0.
 */
package com.brabeno.app.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.NewSchoolRepairAddActivity;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.ToastUtil;

import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class NewSchollRepairAddAdapter extends RecyclerView.Adapter<NewSchollRepairAddAdapter.ViewHolder> {

	/**
	 * This is the caller's list, mutated here, so the activity sees every removal and insertion.
	 */
	private List<MediaItem> photos;
	private NewSchoolRepairAddActivity context;

	public NewSchollRepairAddAdapter(NewSchoolRepairAddActivity context,List<MediaItem> photos){
		this.context = context;
		this.photos = photos;
	}
	
	@Override
	public int getItemCount() {
		// There is no null guard; photos must be non-null before the adapter is attached.
		return photos.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder h, final int p) {

		// Only type 2 entries show the play overlay.
		if (photos.get(p).getType() == 2) {
			h.iv_play.setVisibility(View.VISIBLE);
		}else{
			h.iv_play.setVisibility(View.GONE);
		}
		// Types outside 1 to 4 leave iv_image and iv_delete as the recycled holder last had them.
		if (photos.get(p).getType() == 1) {
			ImageLoader.getInstance().displayImage(photos.get(p).getUriOrigin().toString(), h.iv_image,
					App.getImageLoaderDisplayOpition());
			h.iv_delete.setVisibility(View.VISIBLE);
		} else if (photos.get(p).getType() == 2) {
			ImageLoader.getInstance().displayImage(photos.get(p).getUriOrigin().toString(), h.iv_image,
					App.getImageLoaderDisplayOpition());
			h.iv_delete.setVisibility(View.VISIBLE);
		} else if (photos.get(p).getType() == 3) {
			h.iv_image.setImageResource(R.drawable.upload_image);
			h.iv_delete.setVisibility(View.GONE);
		} else if (photos.get(p).getType() == 4) {
			h.iv_image.setImageResource(R.drawable.upload_video);
			h.iv_delete.setVisibility(View.GONE);
		}

		// 响应选择图片或视频
		h.iv_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// p is captured at bind time; notifyDataSetChanged after each removal rebinds
				// every row, so listeners then get current positions.
				if (photos.get(p).getType() == 1) {
					// Tapping a type 1 tile removes it only from this list, whereas the delete
					// icon also removes the matching Bimp.photos entry.
					photos.remove(p);
					notifyDataSetChanged();
				} else if (photos.get(p).getType() == 2) {
					photos.remove(p);
					// Inserting at index 0 shifts every other tile down by one.
					photos.add(0, new MediaItem(4, Uri.parse("addVideo")));
					notifyDataSetChanged();
					if (Bimp.videos != null)
						Bimp.videos.clear();
				} else if (photos.get(p).getType() == 3) {
					// This count includes only picked photos. The picker caps a selection at
					// what remains of 9 photos.
					int picked = 0;
					// For example, three type 1 entries give picked = 3, so the picker is opened
					// with setMaxCount(6).
					for (MediaItem item : photos) {
						if (item.getType() == 1)
							picked++;
					}
					if (picked < 9) {
						MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(9 - picked)
								.build();
						if (options != null) {
							MediaPickerActivity.open(context, 100,
									options);
						}
					} else {
						// At nine or more picked photos, a toast replaces the picker.
						ToastUtil.showL(context, "最多9张图片");
					}
				} else if (photos.get(p).getType() == 4) {
					// Opens the picker for a single video, with 15*1000 passed as the maximum
					// duration.
					MediaOptions options = new MediaOptions.Builder().selectVideo().setMaxVideoDuration(15*1000)
							.canSelectMultiVideo(false).build();
					if (options != null) {
						MediaPickerActivity.open(context, 100,
								options);
					}
				}
			}
		});

		// 响应删除图片或视频
		h.iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (photos.get(p).getType() == 1) {
					if (Bimp.photos != null) {
						// Matches on the URI strings, with both URIs required to be non-null. The
						// tile leaves this list only when a match is found; otherwise the list is
						// just refreshed.
						for (int i = 0; i < Bimp.photos.size(); i++) {
							if ((photos.get(p).getUriOrigin() != null)
									&& (Bimp.photos.get(i).getUriOrigin() != null)
									&& Bimp.photos.get(i).getUriOrigin().toString()
											.equals(photos.get(p).getUriOrigin().toString())) {
								Bimp.photos.remove(i);
								photos.remove(p);
								// The break is needed because photos.remove(p) shifts the list, so
								// p would then name a different item.
								break;
							}
						}
					}
					notifyDataSetChanged();
				} else if (photos.get(p).getType() == 2) {
					photos.remove(p);
					photos.add(0, new MediaItem(4, Uri.parse("addVideo")));
					notifyDataSetChanged();
					if (Bimp.videos != null)
						Bimp.videos.clear();
				}
			}
		});

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with no parent, so the item's root layout parameters are not resolved against
		// the RecyclerView.
		View v = View.inflate(parent.getContext(), R.layout.work_reply_imageview_item,
				null);
		return new ViewHolder(v);
	}

	/**
	 * Caches the three image views of a tile so that onBindViewHolder skips findViewById.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView iv_image, iv_play, iv_delete;

		public ViewHolder(View v) {
			super(v);
			iv_image = (ImageView) v.findViewById(R.id.iv_image);
			iv_play = (ImageView) v.findViewById(R.id.iv_play);
			iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
		}
	}

}
