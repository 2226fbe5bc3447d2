/*
 * Shows a grid of MediaItems, where type 1 is an image, 2 a video, 3 an add-image tile and 4 an
 * add-video tile. Binding picks a thumbnail or placeholder, adds a play overlay for videos and a
 * delete icon for real media. Tapping a real item removes it, and tapping an add tile opens
 * MediaPickerActivity on the owning activity with request code 100. Deleting also removes the
 * matching entry from the static Bimp.photos list, or clears Bimp.videos. The photos list is the
 * caller's own list and is changed in place.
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
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.AddGoodsBeiXuanActivity;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.ToastUtil;

import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**新增物品备选列表适配器**/
public class AddGoodsBeiXuanAdapter extends
		RecyclerView.Adapter<AddGoodsBeiXuanAdapter.ViewHolder> {
	
	private AddGoodsBeiXuanActivity context;
	private List<MediaItem> photos;
	public AddGoodsBeiXuanAdapter(AddGoodsBeiXuanActivity context, List<MediaItem> photos) {
		this.context = context;
		this.photos = photos;
	}
	
	@Override
	public int getItemCount() {
		return photos.size();
	}
	

	// 类型：1 图片，2 视频，3 添加图片，4 添加视频
	@Override
	public void onBindViewHolder(final ViewHolder holder,final int position) {
		// Only videos get the play overlay; every other type hides it so recycled holders don't
		// keep it.
		if (photos.get(position).getType() == 2){
			holder.iv_play.setVisibility(View.VISIBLE);
        }else{
            holder.iv_play.setVisibility(View.GONE);
        }
        if (photos.get(position).getType() == 1){
			// Images and videos both load a thumbnail from the string form of their origin URI.
			ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
			holder.iv_delete.setVisibility(View.VISIBLE);
		}else if (photos.get(position).getType() == 2){
            ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
            holder.iv_delete.setVisibility(View.VISIBLE);
        }else if (photos.get(position).getType() == 3){
			// Add tiles show a fixed drawable and hide the delete icon, so they can't be removed.
			holder.iv_image.setImageResource(R.drawable.upload_image);
			holder.iv_delete.setVisibility(View.GONE);
		}else if (photos.get(position).getType() == 4){
            holder.iv_image.setImageResource(R.drawable.upload_video);
            holder.iv_delete.setVisibility(View.GONE);
        }
		
		// The position is captured at bind time. Every removal calls notifyDataSetChanged, which
		// rebinds all holders, so captured positions match the list again.
		holder.iv_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (photos.get(position).getType() == 1){
					photos.remove(position);
					notifyDataSetChanged();
				}else if (photos.get(position).getType() == 2){
                    photos.remove(position);
                    // Removing a video puts an add-video tile back at index 0, so the grid still
                    // offers a way to pick another video.
                    photos.add(0,new MediaItem(4,Uri.parse("addVideo")));
                    notifyDataSetChanged();
                }else if (photos.get(position).getType() == 3){
					// The picker opens only while the list holds at most 11 items, allowing
					// several photos per pick, capped at 4; otherwise a toast is shown.
					if(photos.size() <= 11){
						MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(4).build();
						if (options != null)
							MediaPickerActivity.open(context, 100, options);
					}else{
						ToastUtil.showL(context, "最多4张图片");
					}
				}else if (photos.get(position).getType() == 4){
                    // Video picking allows a single video, with a maximum duration of 1500*10
                    // passed to the picker.
                    MediaOptions  options = new MediaOptions.Builder().selectVideo().setMaxVideoDuration(1500*10).canSelectMultiVideo(false).build();
                    if (options != null)
                        MediaPickerActivity.open(context, 100, options);
                }
			}
		});
		
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (photos.get(position).getType() == 1){
					// The row is removed only when an entry in Bimp.photos has the same origin URI
					// string, so both lists drop the item together. A null Bimp.photos or no match
					// leaves the row in place.
					if (Bimp.photos != null){
						for (int j = 0; j < Bimp.photos.size(); j++) {
							if (photos.get(position).getUriOrigin() != null && Bimp.photos.get(j).getUriOrigin() != null && Bimp.photos.get(j).getUriOrigin().toString().equals(photos.get(position).getUriOrigin().toString())) {
								Bimp.photos.remove(j);
								photos.remove(position);
								break;
							}
						}
					}
					notifyDataSetChanged();
				}else if (photos.get(position).getType() == 2){
					photos.remove(position);
                    photos.add(0,new MediaItem(4,Uri.parse("addVideo")));
                    notifyDataSetChanged();
                    // Deleting a video clears every entry in Bimp.videos, not just the matching
                    // one.
                    if (Bimp.videos != null){
                        Bimp.videos.clear();
                    }
				}
			}
		});
		
	}
	
	@Override
	public AddGoodsBeiXuanAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflating with a null root means the item layout's own layout params are not applied by
		// a parent.
		View itemView = View.inflate(viewGroup.getContext(), R.layout.work_reply_imageview_item, null);
		ViewHolder viewHolder = new ViewHolder(itemView);
		return viewHolder;
	}

	/**
	 * Caches the thumbnail, play overlay and delete icon so binding does no view lookups.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView iv_image, iv_play, iv_delete;
		public ViewHolder(View itemView) {
			super(itemView);
			iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
			iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
			iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
		}
	}
}
