/*
 * Builds a ViewPager whose adapter turns each ImageContainer into an inflated page and hands its
 * URL to the shared Universal Image Loader, with a spinner that shows while loading and hides on
 * success or failure. The image list and the starting page come from the fragment's arguments, or
 * from the host activity's intent extras when the fragment has none.
 */
package com.brabeno.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.ImageContainer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Full-screen pager over the large pictures of a post: arguments "images" (a list of
 * ImageContainer) and "positionInner" (the page to open on). A tap closes the host activity.
 */
public class DynamicImagePagerFragment extends Fragment {

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_image_pager, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        // Lets the fragment run either when it is added with arguments or when the activity itself
        // was started with the same extras.
        Bundle bundle = getArguments() != null ? getArguments() : getActivity().getIntent().getExtras();
        List<ImageContainer> images = (List<ImageContainer>) bundle.getSerializable("images");
        pager.setAdapter(new ImageAdapter(images));
        // getInt gives 0 when the key is absent, so the pager then opens on the first page.
        pager.setCurrentItem(bundle.getInt("positionInner"));
        return rootView;
    }

    private class ImageAdapter extends PagerAdapter {

        private final List<ImageContainer> images;

        ImageAdapter(List<ImageContainer> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager rather than a failure when the pager asks for its
            // count.
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is the
            // right match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view, so removing it undoes the addView done in
            // instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(getActivity()).inflate(R.layout.item_pager_image, container, false);
            ImageView imageView = (ImageView) page.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) page.findViewById(R.id.loading);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            ImageContainer image = images.get(position);
            // Picks the large URL, else the small one, else null; an ImageContainer that has only
            // a small picture still shows that picture.
            String url = image.getLarge() != null ? image.getLarge().getUrl()
                    : image.getSmall() != null ? image.getSmall().getUrl() : null;
            ImageLoader.getInstance().displayImage(url, imageView, App.getImageLoaderDisplayOpition(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                            // Hiding the spinner here as well keeps a failed page from showing it
                            // forever.
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap loadedImage) {
                            spinner.setVisibility(View.GONE);
                        }
                    });
            // The adapter must attach the page itself, because the pager shows only the views that
            // are added to the container.
            container.addView(page, 0);
            return page;
        }
    }
}
