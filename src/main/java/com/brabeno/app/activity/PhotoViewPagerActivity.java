/*
 * Shows a list of photos passed in the launching Intent as a swipeable, zoomable pager and lets
 * the user flip each photo's selection flag. onCreate reads the list and the start index, counts
 * the selected items for the counter label, installs the adapter, and then matches the check
 * button to the current page; after that, the page-change listener keeps the button in step. The
 * check button edits the same PhotoItem list in place. Both the back and finish buttons hand that
 * list back under FILES with result code VIEW_PAGER_CODE. SamplePagerAdapter decodes each photo
 * once, rotates it by its camera orientation, and reuses it from a path-keyed cache.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.PhotoItem;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.view.HackyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片放大播放效果界面
 */
public class PhotoViewPagerActivity extends NormalActivity {
    /**
     * Extra key used both for the incoming photo list and for the list returned to the caller.
     */
    public final static String FILES = "files";
    /**
     * Extra key for the page shown first; it defaults to 0 when absent.
     */
    public final static String CURRENT_INDEX = "currentIndex";
    private ArrayList<PhotoItem> files = new ArrayList<PhotoItem>();
    private ViewPager mViewPager;// 主窗口
    public int index;//当前页
    private Button btnCheck;//选中按钮
    /**
     * Passed to setResult as the result code, so the caller receives 1122 rather than RESULT_OK.
     */
    private final int VIEW_PAGER_CODE = 1122;
    private TextView tv;
    /**
     * Count of flagged items. onCreate sets it by counting, and the check handler moves it by one
     * per toggle, so the label never needs a recount.
     */
    private int chooseNum = 0;

    /**
     * Decoded and rotated drawables keyed by photo path. Entries are only ever added, so a page
     * whose view the pager destroyed reuses its drawable instead of decoding again.
     */
    private Map<String, BitmapDrawable> cacheBitmap = new HashMap<String, BitmapDrawable>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        // Replaces the empty list from the field initialiser; these same PhotoItem objects are
        // edited and later sent back.
        files = getIntent().getParcelableArrayListExtra(FILES);
        index = getIntent().getIntExtra(CURRENT_INDEX, 0);

        // For example, five items with two flagged set the label to "选中2个".
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).isSelect()) {
                chooseNum ++;
            }
        }

        tv = (TextView) findViewById(R.id.photo_album_chooseNum);
        tv.setText("选中" + chooseNum + "个");

        Button back = (Button) findViewById(R.id.btnBack);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The back button returns the list too, so selection changes reach the caller on
                // either exit.
                intent.putParcelableArrayListExtra(FILES, files);
                setResult(VIEW_PAGER_CODE, intent);
                finish();
            }
        });

        btnCheck = (Button) findViewById(R.id.btnCheck);
        btnCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the pager's live position; index only records the starting page.
                int currentItem = mViewPager.getCurrentItem();
                boolean isSelect = files.get(currentItem).isSelect();
                files.get(currentItem).setSelect(!isSelect);
                // Trace: the current item is selected and the count is 2, so the flag becomes
                // false, the count becomes 1, and the unselected icon is shown.
                if(isSelect){
                    chooseNum -- ;
                    btnCheck.setBackgroundResource(R.drawable.image_unselected_icon);
                }else{
                    chooseNum ++;
                    btnCheck.setBackgroundResource(R.drawable.image_selected_icon);
                }
                tv.setText("选中" + chooseNum + "个");
            }
        });

        // The adapter must be set before setCurrentItem, or the target position would not exist
        // yet.
        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.setCurrentItem(index);

        // Needed because the page-change listener is registered after setCurrentItem and does not
        // fire for the initial page.
        if(files.get(mViewPager.getCurrentItem()).isSelect()){
            btnCheck.setBackgroundResource(R.drawable.image_selected_icon);
        }else{
            btnCheck.setBackgroundResource(R.drawable.image_unselected_icon);
        }

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the button icon is refreshed here; the counter does not depend on which
                // page is shown.
                if(files.get(position).isSelect()){
                    btnCheck.setBackgroundResource(R.drawable.image_selected_icon);
                }else{
                    btnCheck.setBackgroundResource(R.drawable.image_unselected_icon);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        Button btnFinish = (Button) findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(FILES, files);
                setResult(VIEW_PAGER_CODE, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // On a cache miss the photo is decoded compressed, its camera orientation is read, and
            // the bitmap is rotated and wrapped before being cached under its path.
            if (cacheBitmap.get(files.get(position).getPhotoPath()) == null) {
                Bitmap bm = PictureManageUtil.getCompressBm(files.get(position).getPhotoPath());
                int degress = PictureManageUtil.getCameraPhotoOrientation(files.get(position).getPhotoPath());
                Bitmap resultBitmap = PictureManageUtil.rotateBitmap(bm, degress);
                BitmapDrawable bd = new BitmapDrawable(getResources(), resultBitmap);
                cacheBitmap.put(files.get(position).getPhotoPath(),
                        bd);
                photoView.setImageDrawable(bd);
            } else {
                photoView.setImageDrawable(cacheBitmap.get(files.get(position).getPhotoPath()));
            }
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The returned view is the page key that isViewFromObject compares against.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; its drawable stays in cacheBitmap for later reuse.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so an identity check is enough.
            return view == object;
        }
    }
}
