// Replacement of the media picker library (vn.tungdx.mediapicker), written from this project's calls.
package vn.tungdx.mediapicker.activities;

import android.widget.ImageView;

/**
 * Shows the "photo" extra like PhotoActivity, in a plain ImageView so that an animated GIF plays
 * (the image loader animates GIFs by itself).
 */
public class GifPhotoActivity extends PhotoActivity {

    @Override
    protected ImageView createImageView() {
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }
}
