/*
 * Shows a reply's attachments as full-width tiles. Each tile's height is taken from the small
 * image's stored width and height, so its aspect ratio is kept. A tap on a video (small type 1)
 * opens PlayVideoActivty. A tap on any other tile opens DynamicListImageActivity with only the
 * non-video items and the index of the tapped one among them. dp2px converts the fixed margins
 * using the screen density.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkReplyDetailMatchAdapter extends RecyclerView.Adapter<WorkReplyDetailMatchAdapter.ViewHolder> {
    private List<ImageContainer> datas;
    private Context context;
    /**
     * Cached once from the constructor's context, and used only for the screen width in pixels.
     */
    private DisplayMetrics dm;

    public WorkReplyDetailMatchAdapter(Context contexte, List<ImageContainer> datas) {
        this.context = contexte;
        dm = contexte.getResources().getDisplayMetrics();
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final ImageDetail imgd = datas.get(position).getSmall();
        // The tile is resized only when both dimensions are present. If they are not, the holder
        // keeps whatever layout params it had before. A non-numeric string makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(imgd.getWidth()) && !TextUtils.isEmpty(imgd.getHeight())) {
            // The height is the screen width minus 10dp on each side, scaled by height/width. For
            // example, at 1080px wide and density 3 the usable width is 1080 - 60 = 1020. A
            // 400x300 image then gives 1020 * 300 / 400 = 765px.
            int width = Integer.parseInt(imgd.getWidth());
            int height = Integer.parseInt(imgd.getHeight());
            // 设置ImageView的大小
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width);
            // Adds a 5dp gap below each tile. FIT_CENTER then fits the loaded image inside the
            // computed box.
            params.setMargins(0, 0, 0, dp2px(5));
            viewHolder.iv_image.setLayoutParams(params);
            viewHolder.iv_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        ImageLoader.getInstance().displayImage(imgd.getUrl(), viewHolder.iv_image,
                App.getImageLoaderDisplayOpition());
        if (imgd.getType() == 1) {
            viewHolder.iv_play.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_play.setVisibility(View.GONE);
        }
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgd is captured at bind time, so the tap branches on the type the tile was
                // bound with.
                if (imgd.getType() == 1) {
                    Intent intent = new Intent(context, PlayVideoActivty.class);
                    intent.putExtra("videoUrl", datas.get(position).getLarge().getUrl());
                    context.startActivity(intent);
                } else {
                    // Builds the gallery from the non-video items only. positionInner is the
                    // tapped item's index among them, matched by the small image's id. For
                    // example, for [photo A, video B, photo C], tapping C gives images [A, C] and
                    // positionInner 1.
                    List<ImageContainer> images = new ArrayList<ImageContainer>();
                    int positionInner = 0;
                    ImageContainer imgc = datas.get(position);
                    for (ImageContainer imc : datas) {
                        if (imc.getSmall().getType() != 1) {
                            images.add(imc);
                            if (imc.getSmall().getId().equals(imgc.getSmall().getId())) {
                                positionInner = images.size() - 1;
                            }
                        }
                    }
                    Intent intent = new Intent(context, DynamicListImageActivity.class);
                    // The gallery gets a fixed mode value of 2, the start index and the filtered
                    // list. The list is passed as a Serializable ArrayList.
                    intent.putExtra("ImageConstants", 2);
                    intent.putExtra("positionInner", positionInner);
                    intent.putExtra("images", (Serializable) images);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = View.inflate(viewGroup.getContext(), R.layout.work_reply_imageview_item_match, null);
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

    /**
     * 把dp转换成px
     */
    public int dp2px(int dp) {
        // applyDimension multiplies dp by the display density, and the cast truncates the result.
        // For example, 10dp at density 2.75 gives 27.5, which becomes 27px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
