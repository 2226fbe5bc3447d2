/*
 * Shows college scenery pictures as a swipeable gallery, using the serializable "images" ArrayList
 * passed in the Intent. showGallery builds one page per item, each loading the item's small image
 * URL with Universal Image Loader while a progress bar follows the download. It also adds one
 * indicator dot per page. NavigationPageAdapter serves these prebuilt pages to the ViewPager.
 * NavigationPageChangeListener moves the focused dot and shows the selected item's name and
 * description. Tapping a page opens DynamicListImageActivity with the whole list.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.CollegeScenery;

import java.util.ArrayList;
import java.util.List;

public class CollegeConditionGalleryActivity extends NormalActivity{
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.viewGroup)
    LinearLayout viewGroup;
    @Bind(R.id.tv_pic_title)
    TextView tvPicTitle;
    @Bind(R.id.tv_pic_describ)
    TextView tvPicDescrib;
    /**
     * One entry per gallery page; the page index and the dot index are both positions in this
     * list.
     */
    private ArrayList<CollegeScenery> arrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_condition_gallery);
        ButterKnife.bind(this);
        arrayList = (ArrayList<CollegeScenery>)getIntent().getExtras().getSerializable("images");
        // A null or empty list closes the screen, and showGallery is not called; showGallery reads
        // item 0 directly, so it needs at least one item.
        if(arrayList==null||arrayList.size()<=0){
                showCustomToast("没有相关数据");
                finish();
        }else{
            showGallery();
        }
    }
    private void showGallery() {
        List<View> viewPages = new ArrayList<View>();
        for (int i = 0; i < arrayList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.gallery_item_image, null);
            final ImageView iv = (ImageView) view.findViewById(R.id.image);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
            CollegeScenery bean = arrayList.get(i);
            String picUrl="";
            // Any exception in the getImage().getSmall().getUrl() chain is printed, and picUrl
            // keeps its initial value.
            try {
                picUrl=bean.getImage().getSmall().getUrl();
            }catch (Exception e){
                e.printStackTrace();
            }
            ImageLoader.getInstance().displayImage(picUrl, iv, App.getImageLoaderDisplayOpition(),
                    new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            progressBar.setProgress(0);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            progressBar.setVisibility(View.GONE);
                        }
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            // Converts the download progress to a percentage, for example 512 of
                            // 2048 bytes gives round(25.0) = 25.
                            progressBar.setProgress(Math.round(100.0f * current / total));
                        }
                    });
            // Every page opens the full-list viewer with mode 4 and positionInner 0, passing the
            // whole arrayList as "images".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,DynamicListImageActivity.class);
                    intent.putExtra("ImageConstants",4);
                    intent.putExtra("positionInner",0);
                    intent.putExtra("images",arrayList);
                    startActivity(intent);
                }
            });
            viewPages.add(view);
        }
        // The page-change listener is attached only after setCurrentItem(0), so the first item's
        // texts are set here directly.
        tvPicTitle.setText(arrayList.get(0).getName());
        tvPicDescrib.setText(arrayList.get(0).getDesc());
        // Removes any dots from an earlier build, so the count of dots matches the count of pages.
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }
        // Each dot sits at the same index as its page, which lets onPageSelected use the page
        // position to pick the dot.
        ImageView[] mImageViews = new ImageView[viewPages.size()];
        for (int i = 0; i < viewPages.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px(5),
                    dp2px(5));
            // The dots are dp2px(5) in size, but these margins are plain pixel values, since
            // setMargins takes pixels.
            layoutParams.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(layoutParams);
            mImageViews[i] = imageView;
            if (i == 0) {
                // 默认选中第一张图片
                mImageViews[i].setBackgroundResource(R.drawable.dot_focused);
            } else {
                mImageViews[i].setBackgroundResource(R.drawable.dot_normal);
            }

            viewGroup.addView(mImageViews[i]);
        }
        NavigationPageAdapter mAdapter = new CollegeConditionGalleryActivity.NavigationPageAdapter(viewPages);
        viewpager.setAdapter(mAdapter);
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new CollegeConditionGalleryActivity.NavigationPageChangeListener(mImageViews));

    }
    /**
     * Holds views that were created upfront, so instantiateItem adds the stored view for a
     * position instead of inflating a new one.
     */
    class NavigationPageAdapter extends PagerAdapter {
        private List<View> viewPages;

        public NavigationPageAdapter(List<View> viewPages) {
            this.viewPages = viewPages;
        }

        /**
         * Removes the page from the pager but leaves it in viewPages, so the same view is added
         * back when the page is needed again.
         */
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView((View) object);
        }

        @Override
        public int getCount() {
            return viewPages.size();
        }

        @Override
        public Object instantiateItem(View view, int position) {
            View v = viewPages.get(position);
            ((ViewPager) view).addView(v);
            // Returns the page view itself as the key, which is why isViewFromObject can compare
            // by identity.
            return viewPages.get(position);
        }

        public void startUpdate(View view) {
            super.startUpdate(view);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
    /**
     * Keeps the dot row and the title and description text in step with the page the ViewPager
     * selects.
     */
    class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {

        private ImageView[] mImageViews;
        private boolean isScrolled = true;

        public NavigationPageChangeListener(ImageView[] mImageViews) {
            this.mImageViews = new ImageView[mImageViews.length];
            this.mImageViews = mImageViews;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // ViewPager reports 0 for idle, 1 for dragging and 2 for settling; only settling sets
            // isScrolled to true.
            switch (state) {
                case 0:
                    isScrolled = false;
                    break;
                case 1:
                    isScrolled = false;
                    break;
                case 2:
                    isScrolled = true;
                    break;
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * position indexes both mImageViews and arrayList, which both have one entry per page; all
         * dots except the one at position are set back to normal.
         */
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < mImageViews.length; i++) {
                mImageViews[position].setBackgroundResource(R.drawable.dot_focused);
                if (position != i) {
                    mImageViews[i].setBackgroundResource(R.drawable.dot_normal);
                }
            }
            CollegeScenery bean=arrayList.get(position);
            tvPicTitle.setText(bean.getName());
            tvPicDescrib.setText(bean.getDesc());
        }
    }
}
