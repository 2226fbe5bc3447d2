/*
 * Shows the picked media tiles for a work-plan form and turns taps on them into edits of the
 * shared list or into picker launches. Each MediaItem's type picks the tile. Types 1 and 2 load
 * the item's uri through ImageLoader and show a delete badge, and type 2 also shows a play
 * overlay. Types 3 and 4 show fixed upload drawables with no badge. Removing a type 1 item also
 * drops its first uri match from Bimp.photos, while removing a type 2 item puts a type 4 tile at
 * index 0 and clears Bimp.videos. The list is the caller's instance as passed in, so each removal
 * changes the activity's data before notifyDataSetChanged redraws all rows.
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
import com.brabeno.app.activity.WorkPlanAddActivity;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.ToastUtil;

import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class WorkPlanAddAdapter extends RecyclerView.Adapter<WorkPlanAddAdapter.ViewHolder> {
    /**
     * Changed in place by the click handlers; its order is the display order, and index 0 receives
     * the type 4 tile after a video is removed.
     */
    private List<MediaItem> photos;
    /**
     * Used as the launching context for MediaPickerActivity and for toasts.
     */
    private WorkPlanAddActivity context;


    public WorkPlanAddAdapter(WorkPlanAddActivity context, List<MediaItem> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The play overlay is set on every bind, so a recycled holder does not keep it from an
        // earlier video row.
        if (photos.get(position).getType()==2) {
            holder.iv_play.setVisibility(View.VISIBLE);
        }else {
            holder.iv_play.setVisibility(View.GONE);
        }
        //路径为图片路径
        if (photos.get(position).getType()==1) {
            ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image,App.getImageLoaderDisplayOpition());
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else if(photos.get(position).getType()==2){//视频
            ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image,App.getImageLoaderDisplayOpition());
            holder.iv_delete.setVisibility(View.VISIBLE);
        }else if(photos.get(position).getType()==3){
            // Types 3 and 4 are action tiles: a fixed drawable replaces any loaded image, and the
            // delete badge is hidden, so they offer no removal.
            holder.iv_image.setImageResource(R.drawable.upload_image);
            holder.iv_delete.setVisibility(View.GONE);
        }else if(photos.get(position).getType()==4){//视频
            holder.iv_image.setImageResource(R.drawable.upload_video);
            holder.iv_delete.setVisibility(View.GONE);
        }
        // Tapping the tile itself removes media tiles (types 1 and 2) the same way the badge does,
        // and opens a picker for the upload tiles.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photos.get(position).getType()==1) {
                    // The match is by uriOrigin string, not by reference; only the first match is
                    // removed, and entries with a null uri are skipped.
                    MediaItem removed = photos.remove(position);
                    if(Bimp.photos!=null) {
                        for (int i=0; i<Bimp.photos.size();i++){
                            if(removed.getUriOrigin()!=null&&Bimp.photos.get(i).getUriOrigin()!=null)
                            if(Bimp.photos.get(i).getUriOrigin().toString().equals(removed.getUriOrigin().toString())){
                                Bimp.photos.remove(i);
                                break;
                            }
                        }
                    }
                    notifyDataSetChanged();
                }else if(photos.get(position).getType()==2){//视频
                    // Removing a video puts a type 4 add-video tile back at the front and empties
                    // Bimp.videos.
                    photos.remove(position);
                    photos.add(0, new MediaItem(4, Uri.parse("addVideo")));
                    notifyDataSetChanged();
                    if(Bimp.videos!=null){
                        Bimp.videos.clear();
                    }
                }else if(photos.get(position).getType()==3){
                    // The limit counts the whole list, tiles included: a size of 11 still opens
                    // the picker, while 12 shows the nine-image toast; the picker itself allows up
                    // to 9 picks per open.
                    if (photos.size() <= 11) {
                        MediaOptions options = new MediaOptions.Builder()
                                .canSelectMultiPhoto(true)
                                .setMaxCount(9)
                                .build();
                        if(options != null){
                            MediaPickerActivity.open(context, 100, options);
                        }
                    } else {
                        ToastUtil.showL(context, "最多9张图片");
                    }
                }else if(photos.get(position).getType()==4){//视频
                    // The video picker allows a single video; both pickers pass request code 100.
                    MediaOptions options = new MediaOptions.Builder().selectVideo().canSelectMultiVideo(false).build();
                    if(options != null){
                        MediaPickerActivity.open(context, 100, options);
                    }
                }
            }
        });
        // Same removal logic as the tile tap for types 1 and 2; the badge is hidden on types 3 and
        // 4, so those cases have no branch here.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photos.get(position).getType()==1) {
                    MediaItem removed = photos.remove(position);
                    if(Bimp.photos!=null) {
                        for (int i=0; i<Bimp.photos.size();i++){
                            if(removed.getUriOrigin()!=null&&Bimp.photos.get(i).getUriOrigin()!=null)
                            if(Bimp.photos.get(i).getUriOrigin().toString().equals(removed.getUriOrigin().toString())){
                                Bimp.photos.remove(i);
                                break;
                            }
                        }
                    }
                    notifyDataSetChanged();
                }else if(photos.get(position).getType()==2){//视频
                    photos.remove(position);
                    photos.add(0, new MediaItem(4, Uri.parse("addVideo")));
                    notifyDataSetChanged();
                    if(Bimp.videos!=null){
                        Bimp.videos.clear();
                    }
                }
            }
        });
    }

    @Override
     public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied
        // to the row.
        View view = View.inflate(parent.getContext(), R.layout.work_reply_imageview_item, null);
        return new ViewHolder(view);
    }

    /**
     * Holds the tile image, the play overlay and the delete badge, looked up once per inflated
     * row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public ImageView iv_play;
        public ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }

    }
}
