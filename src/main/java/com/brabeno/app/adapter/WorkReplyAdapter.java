/*
 * Shows the reply's editable media strip as a grid of tiles, backed by a list of MediaItem objects
 * that the caller passes in. Type 1 is a picked photo and type 2 a picked video; both load their
 * origin Uri through ImageLoader. Types 3 and 4 show the upload_image and upload_video drawables,
 * and tapping them opens MediaPickerActivity. Removing a photo or video changes this list and also
 * the static Bimp.photos or Bimp.videos lists, so both stay in step. Each change calls
 * notifyDataSetChanged to rebind every tile.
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
import com.brabeno.app.activity.WorkPlanReplyActivity;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.ToastUtil;

import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class WorkReplyAdapter extends RecyclerView.Adapter<WorkReplyAdapter.ViewHolder> {
    /**
     * This is the caller's own list object, not a copy, so each remove and add below is also seen
     * by WorkPlanReplyActivity.
     */
    private List<MediaItem> photos;
    private WorkPlanReplyActivity context;

    public WorkReplyAdapter(WorkPlanReplyActivity context, List<MediaItem> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Only type 2 (a picked video) shows the play overlay, and the else branch resets it on
        // recycled holders.
        if (photos.get(position).getType() == 2)
            viewHolder.iv_play.setVisibility(View.VISIBLE);
        else
            viewHolder.iv_play.setVisibility(View.GONE);
        // Picked media (types 1 and 2) can be deleted, so the delete icon shows. The add tiles
        // (types 3 and 4) use fixed drawables and hide the delete icon.
        if (photos.get(position).getType() == 1) {
            ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin()
                    .toString(), viewHolder.iv_image, App.getImageLoaderDisplayOpition());
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
        } else if (photos.get(position).getType() == 2) {
            ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin()
                    .toString(), viewHolder.iv_image, App.getImageLoaderDisplayOpition());
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
        } else if (photos.get(position).getType() == 3) {
            viewHolder.iv_image.setImageResource(R.drawable.upload_image);
            viewHolder.iv_delete.setVisibility(View.GONE);
        } else if (photos.get(position).getType() == 4) {
            viewHolder.iv_image.setImageResource(R.drawable.upload_video);
            viewHolder.iv_delete.setVisibility(View.GONE);
        }
        // position is captured when the tile is bound. Tapping a picked photo removes it, just
        // like the delete icon does.
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photos.get(position).getType() == 1) {
                    MediaItem removed = photos.remove(position);
                    // Bimp.photos is matched on the origin Uri's string form, and only the first
                    // match is removed. If either Uri is null the entry is skipped.
                    if(Bimp.photos != null){
                        for(int i = 0 ; i < Bimp.photos.size() ; i++){
                            if(removed.getUriOrigin() != null && Bimp.photos.get(i).getUriOrigin() != null
                                    && Bimp.photos.get(i).getUriOrigin().toString().equals(removed.getUriOrigin().toString())){
                                Bimp.photos.remove(i);
                                break;
                            }
                        }
                    }
                    notifyDataSetChanged();
                } else if (photos.get(position).getType() == 2) {
                    photos.remove(position);
                    // When a video is removed, a type-4 tile is put back at index 0 so the strip
                    // offers to add a video again. Bimp.videos is then cleared.
                    photos.add(0, new MediaItem(4, Uri.parse("addVideo")));
                    notifyDataSetChanged();
                    if(Bimp.videos != null){
                        Bimp.videos.clear();
                    }
                } else if (photos.get(position).getType() == 3) {
                    // The check is on the whole list, add tiles included. With 11 items the picker
                    // opens; with 12 it shows a toast instead.
                    if (photos.size() <= 11) {
                        // The picker allows several photos, up to 9, and uses request code 100,
                        // with the hosting activity as the context.
                        MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(9).build();
                        if (options != null)
                            MediaPickerActivity.open(context, 100, options);
                    } else {
                        ToastUtil.showL(context, "最多9张图片");
                    }
                } else if (photos.get(position).getType() == 4) {
                    // The video picker allows only one video and uses the same request code 100 as
                    // the photo picker.
                    MediaOptions options = new MediaOptions.Builder().selectVideo().canSelectMultiVideo(false).build();
                    if (options != null)
                        MediaPickerActivity.open(context, 100, options);
                }
            }
        });
        // The delete icon runs the same removal as tapping types 1 and 2. It does nothing for
        // types 3 and 4, whose icon is hidden anyway.
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photos.get(position).getType() == 1) {
                    MediaItem removed = photos.remove(position);
                    if(Bimp.photos != null){
                        for(int i = 0 ; i < Bimp.photos.size() ; i++){
                            if(removed.getUriOrigin() != null && Bimp.photos.get(i).getUriOrigin() != null
                                    && Bimp.photos.get(i).getUriOrigin().toString().equals(removed.getUriOrigin().toString())){
                                Bimp.photos.remove(i);
                                break;
                            }
                        }
                    }
                    notifyDataSetChanged();
                } else if (photos.get(position).getType() == 2) {
                    photos.remove(position);
                    photos.add(0, new MediaItem(4, Uri.parse("addVideo")));
                    notifyDataSetChanged();
                    if(Bimp.videos != null){
                        Bimp.videos.clear();
                    }
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The view is inflated without a parent, so the layout params on the item's root come from
        // the RecyclerView's layout manager.
        View v = View.inflate(viewGroup.getContext(), R.layout.work_reply_imageview_item, null);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public ImageView iv_play;
        public ImageView iv_delete;

        public ViewHolder(View v) {
            super(v);
            iv_image = (ImageView) v.findViewById(R.id.iv_image);
            iv_play = (ImageView) v.findViewById(R.id.iv_play);
            iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
        }
    }

}
