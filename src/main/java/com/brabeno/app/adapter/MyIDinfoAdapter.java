/*
 * RecyclerView adapter that shows a list of MediaItem entries in one of two modes, chosen by the
 * type string given to the constructor. With "-1", onCreateViewHolder inflates a circular-photo
 * layout, the ViewHolder looks up only iv_photo, and onBindViewHolder only loads the image. With
 * any other value, a tile layout is used: each item's integer type picks between a loaded image or
 * a fixed upload drawable, and sets the play and delete overlays. The type field has no setter, so
 * all three methods see the same mode for the adapter's whole life. Tapping a tile opens one of
 * two activities, chosen by the itemClickAble flag that setItemClickAble changes.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.MyInfoAblumActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 个人信息简历图片和视屏
 *
 */
public class MyIDinfoAdapter extends RecyclerView.Adapter<MyIDinfoAdapter.ViewHolder> {
    private Context context;
    private List<MediaItem> photos;
    private String type, name;//类别
    private boolean itemClickAble = true;

    public MyIDinfoAdapter(Context context, List<MediaItem> photos, String type, String name) {
        this.context = context;
        this.photos = photos;
        this.type = type;
        this.name = name;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public ImageView iv_play;
        public ImageView iv_delete;
        public CircleImageView iv_photo;

        public ViewHolder(View view) {
            super(view);
            // ViewHolder is an inner class, so it reads the adapter's type here. In "-1" mode only
            // iv_photo is found and the other three fields stay null, so onBindViewHolder must
            // take the same branch on type or it would dereference a null view.
            if(type.equals("-1")){
                iv_photo = (CircleImageView) view.findViewById(R.id.iv_photo);
            }else {
                iv_image = (ImageView) view.findViewById(R.id.iv_image);
                iv_play = (ImageView) view.findViewById(R.id.iv_play);
                iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if(!type.equals("-1")) {
            // Play visibility is set on every bind, not only when shown, because a recycled holder
            // may still carry the visibility of an earlier item.
            if (photos.get(position).getType() == 2) {
                holder.iv_play.setVisibility(View.VISIBLE);
            } else {
                holder.iv_play.setVisibility(View.GONE);
            }
            if (photos.get(position).getType() == 1) {
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(),
                        holder.iv_image, App.getImageLoaderDisplayOpition());
                holder.iv_delete.setVisibility(View.GONE);
            } else if (photos.get(position).getType() == 2) {
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(),
                        holder.iv_image, App.getImageLoaderDisplayOpition());
                holder.iv_delete.setVisibility(View.VISIBLE);
            } else if (photos.get(position).getType() == 3) {
                holder.iv_image.setImageResource(R.drawable.upload_image);
                holder.iv_delete.setVisibility(View.GONE);
            } else if (photos.get(position).getType() == 4) {
                holder.iv_image.setImageResource(R.drawable.upload_video);
                holder.iv_delete.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind, and it captures the final position. A click
            // therefore acts on the item that was bound last into this holder.
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickAble) {
                        // The "max" extra is 10 minus the current list size. For example, 7 items
                        // pass 3 and 10 items pass 0. The count includes every entry in photos,
                        // whatever its item type.
                        context.startActivity(new Intent(context, MyInfoAblumActivity.class)
                                .putExtra("type", type)
                                .putExtra("name", name)
                                .putExtra("max", (10 - photos.size()))
                        );
                    } else {
                        // This path is taken only after setItemClickAble(false). It passes the
                        // tapped item's origin Uri under "photo".
                        Intent intent = new Intent(context, PhotoActivity.class);
                        intent.putExtra("photo", photos.get(position).getUriOrigin());
                        context.startActivity(intent);
                    }
                }
            });
        }else {
            // "-1" mode sets no click listener, so items in this mode do nothing when tapped.
            ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(),
                    holder.iv_photo, App.getImageLoaderDisplayOpition());
        }
    }

    public void setItemClickAble(boolean itemClickAble) {
        this.itemClickAble = itemClickAble;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(type.equals("-1")){
            // View.inflate with a null root ignores the layout_* attributes on the item layout's
            // root, so the RecyclerView's layout manager supplies default layout params instead.
            View view = View.inflate(parent.getContext(), R.layout.ablum_photo_list_item, null);
            return new ViewHolder(view);
        }else{
            View view = View.inflate(parent.getContext(), R.layout.work_reply_imageview_item, null);
            return new ViewHolder(view);
        }
    }

}
