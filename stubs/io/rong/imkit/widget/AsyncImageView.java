// Stand-in for the RongCloud IM kit's AsyncImageView: an ImageView that loads the picture of a
// Resource through Universal Image Loader (when the app has set it up).
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sea_monster.resource.Resource;

public class AsyncImageView extends ImageView {

    private Resource mResource;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResource(Resource resource) {
        mResource = resource;
        // Without the app's image loader set up the view keeps its current picture.
        if (resource == null || !ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoader.getInstance().displayImage(resource.getUri().toString(), this);
    }
}
