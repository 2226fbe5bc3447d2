/*
 * Adapts an array of image containers to square thumbnail views, using the small picture's URL
 * when there is one and the large one otherwise. A null array gives no rows.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brabeno.app.App;
import com.brabeno.app.model.ImageContainer;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The small pictures of a post, square, side by side.
 */
public class DynamicListImageAdapter extends BaseAdapter {

    private final Context context;
    private final ImageContainer[] images;

    public DynamicListImageAdapter(Context context, ImageContainer[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.length;
    }

    @Override
    public ImageContainer getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the view is built only once and the picture is loaded again on
        // each call.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // The side is 80 dp in pixels, so density 2.0 gives 160 px squares. The 4 px padding
            // is not scaled.
            int side = (int) (80 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            // CENTER_CROP fills the square, trimming the longer edge of a non-square picture.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(4, 4, 4, 4);
            imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
        }
        ImageContainer image = images[position];
        // A null entry, or a container with neither size, gives a null URL, which is handed to the
        // loader like any other.
        String url = image == null ? null
                : image.getSmall() != null ? image.getSmall().getUrl()
                : image.getLarge() != null ? image.getLarge().getUrl() : null;
        ImageLoader.getInstance().displayImage(url, imageView, App.getImageLoaderDisplayOpition());
        return imageView;
    }
}
