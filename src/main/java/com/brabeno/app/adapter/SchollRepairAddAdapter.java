/*
 * Shows the photos and video attached to a repair request as RecyclerView tiles. Each MediaItem's
 * type picks its tile: 1 a picked photo, 2 a picked video, 3 an add-photo tile, 4 an add-video
 * tile. The list is shared with the activity and edited in place. Tapping a picked photo or video
 * removes it, and tapping an add tile opens MediaPickerActivity from the activity with request
 * code 100. The delete button also keeps the static Bimp.photos and Bimp.videos in step.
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
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairAddActivity;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.ToastUtil;

import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 报修添加图片和视频
 */

public class SchollRepairAddAdapter extends RecyclerView.Adapter<SchollRepairAddAdapter.ViewHolder> {

    /**
     * Owned by the activity and edited here in place, so both sides see every removal and
     * insertion.
     */
    private List<MediaItem> photos;
    private SchoolRepairAddActivity context;


    public SchollRepairAddAdapter(SchoolRepairAddActivity context, List<MediaItem> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only videos, type 2, show the play icon over the tile.
        if(photos.get(position).getType() == 2){
            holder.iv_play.setVisibility(View.VISIBLE);
        }else{
            holder.iv_play.setVisibility(View.GONE);
        }
        // Photos and videos load from their origin URI through ImageLoader and can be deleted; add
        // tiles show a fixed drawable and no delete button. Any other type leaves the recycled
        // image showing.
        if (photos.get(position).getType() == 1) {
            ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else if ( photos.get(position).getType() == 2) {
            ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else if (photos.get(position).getType() == 3) {
            holder.iv_image.setImageResource(R.drawable.upload_image);
            holder.iv_delete.setVisibility(View.GONE);
        } else if (photos.get(position).getType() == 4) {
            holder.iv_image.setImageResource(R.drawable.upload_video);
            holder.iv_delete.setVisibility(View.GONE);
        }

        // The position is captured at bind time; each edit calls notifyDataSetChanged, which
        // rebinds every tile and refreshes the positions.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(photos.get(position).getType() == 1){
                    // Tapping a photo removes it from this list only; Bimp.photos is left as it is
                    // here.
                    photos.remove(position);
                    notifyDataSetChanged();
                }else if(photos.get(position).getType() == 2){
                    photos.remove(position);
                    // Removing the video puts an add-video tile back at index 0.
                    photos.add(0, new MediaItem(4, Uri.parse("addVideo")));
                    notifyDataSetChanged();
                }else if(photos.get(position).getType() == 3){
                    // Only picked photos count, not the tiles. Each picker open is capped at the
                    // photos still allowed out of 9.
                    int picked = 0;
                    // Only type 1 counts; e.g. 4 photos allow up to 5 more in this pick.
                    for (MediaItem item : photos) {
                        if (item.getType() == 1)
                            picked++;
                    }
                    if (picked < 9) {
                        MediaOptions mediaOptions = new MediaOptions.Builder()
                                .canSelectMultiPhoto(true).setMaxCount(9 - picked).build();
                        if(mediaOptions != null) {
                            MediaPickerActivity.open(context, 100, mediaOptions);
                        }
                    } else {
                        ToastUtil.showL(context, "最多9张图片");
                    }
                }else if(photos.get(position).getType() == 4){
                    // The video picker allows one video of at most 15 * 1000 ms, 15 seconds.
                    MediaOptions mediaOptions = new MediaOptions.Builder()
                            .selectVideo()
                            .setMaxVideoDuration(15* 1000)
                            .canSelectMultiVideo(false)
                            .build();
                    if(mediaOptions != null) {
                        MediaPickerActivity.open(context, 100, mediaOptions);
                    }
                }
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A photo is deleted only when its origin URI string matches an entry in
                // Bimp.photos, and then it leaves both lists; with no match it stays.
                if(photos.get(position).getType() == 1){
                    if (Bimp.photos != null) {
                        for (int i = 0; i < Bimp.photos.size(); i++) {
                            if (photos.get(position).getUriOrigin()!=null&&Bimp.photos.get(i).getUriOrigin() != null &&
                                    Bimp.photos.get(i).getUriOrigin().toString().equals(photos.get(position).getUriOrigin().toString())) {
                                Bimp.photos.remove(i);
                                photos.remove(position);
                                break;
                            }
                        }
                    }
                    notifyDataSetChanged();
                }else if(photos.get(position).getType() == 2){
                    // Deleting the video restores the add-video tile at the front and empties
                    // Bimp.videos.
                    photos.remove(position);
                    photos.add(0, new MediaItem(4, Uri.parse("addVideo")));
                    notifyDataSetChanged();
                    if (Bimp.videos != null) {
                        Bimp.videos.clear();
                    }
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View.inflate with a null root does not apply the layout params of the item XML's root.
        View view = View.inflate(viewGroup.getContext(), R.layout.work_reply_imageview_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    /**
     * Static, since it holds only the three views of a tile.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView iv_image;
        public ImageView iv_play;
        public ImageView iv_delete;
        public ViewHolder(View view){
            super(view);

            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            iv_play = (ImageView) view.findViewById(R.id.iv_play);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }
}
