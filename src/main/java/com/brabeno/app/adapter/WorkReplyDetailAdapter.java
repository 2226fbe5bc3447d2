/*
 * Shows a read-only grid of a reply's attachments from ImageContainer entries. The small
 * ImageDetail supplies the thumbnail and its type, and the large one is what a tap opens. Small
 * type 1 is treated as a video: it gets a play overlay and opens PlayVideoActivty. Every other
 * type opens PhotoActivity.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.model.ImageContainer;

import java.util.List;

import vn.tungdx.mediapicker.activities.PhotoActivity;

public class WorkReplyDetailAdapter extends RecyclerView.Adapter<WorkReplyDetailAdapter.ViewHolder> {
    private List<ImageContainer> datas;
    private Context context;

    public WorkReplyDetailAdapter(Context contexte, List<ImageContainer> datas) {
        this.context = contexte;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The thumbnail always comes from the small image's URL. The large URL is used only when
        // the tile is tapped.
        ImageLoader.getInstance().displayImage(datas.get(position).getSmall().getUrl()
                , viewHolder.iv_image, App.getImageLoaderDisplayOpition());
        // The else branch resets the overlay, because recycled holders may still show it from a
        // video tile.
        if (datas.get(position).getSmall().getType() == 1) {
            viewHolder.iv_play.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_play.setVisibility(View.GONE);
        }
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(datas.get(position).getSmall().getType() == 1){
                    Intent intent = new Intent(context, PlayVideoActivty.class);
                    // PlayVideoActivty gets the large URL as the string extra "videoUrl".
                    intent.putExtra("videoUrl",datas.get(position).getLarge().getUrl());
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, PhotoActivity.class);
                    // PhotoActivity gets the large URL parsed into a Uri, under the extra "photo".
                    intent.putExtra("photo",Uri.parse(datas.get(position).getLarge().getUrl()));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflates the same item layout as WorkReplyAdapter, but this holder uses only the image
        // and the play icon.
        View v = View.inflate(viewGroup.getContext(), R.layout.work_reply_imageview_item, null);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public ImageView iv_play;

        public ViewHolder(View v) {
            super(v);
            iv_image = (ImageView) v.findViewById(R.id.iv_image);
            iv_play = (ImageView) v.findViewById(R.id.iv_play);
        }
    }
}
