// Replacement of the media picker library (vn.tungdx.mediapicker), written from this project's calls.
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;
import vn.tungdx.mediapicker.MediaItem;

/**
 * Shows, full screen and zoomable, the picture given as the "photo" extra (a Uri, or a MediaItem):
 * a local file, a MediaStore item or a URL. A tap closes it.
 */
public class PhotoActivity extends Activity {

    public static final String EXTRA_PHOTO = "photo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = createImageView();
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        root.setOnClickListener(close);
        image.setOnClickListener(close);

        Uri uri = photoUri();
        if (uri != null) {
            Glide.with(this).load(uri).into(image);
        }
    }

    protected ImageView createImageView() {
        PhotoView view = new PhotoView(this);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }

    /** The picture's uri from the "photo" extra. */
    protected Uri photoUri() {
        Parcelable p = getIntent().getParcelableExtra(EXTRA_PHOTO);
        if (p instanceof Uri) {
            return (Uri) p;
        }
        if (p instanceof MediaItem) {
            return ((MediaItem) p).getUriOrigin();
        }
        String s = getIntent().getStringExtra(EXTRA_PHOTO);
        return s == null ? null : Uri.parse(s);
    }
}
