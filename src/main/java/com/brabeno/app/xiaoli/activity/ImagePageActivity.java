/*
 * Shows the picture addresses from the "pics" extra as full-screen zoomable pages, opening at the
 * "index" extra, and closes when any picture is tapped. Each page is a PhotoView built on demand
 * and loaded through the shared ImageLoader with the app's display options.
 */
package com.brabeno.app.xiaoli.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.brabeno.app.App;
import com.brabeno.app.activity.NormalActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The pictures of a task (extra "pics", a list of addresses) full screen, from extra "index";
 * pinch to zoom, tap to close.
 */
public class ImagePageActivity extends NormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> pics = getIntent().getStringArrayListExtra("pics");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives no pages instead of a failure.
                return pics == null ? 0 : pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photo = new PhotoView(container.getContext());
                // get is only reached for positions below getCount, so pics is not null here.
                ImageLoader.getInstance().displayImage(pics.get(position), photo, App.getImageLoaderDisplayOpition());
                photo.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that leave the pager's kept range are removed here, then rebuilt and
                // reloaded when they come back.
                container.removeView((View) object);
            }
        });
        // Defaults to the first page; ViewPager clamps an index past the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
