/*
 * Shows college rankings as a tabbed pager with one page per entry in TITLES. init sets the title,
 * installs MyPagerAdapter, then links the tab strip to the pager; each page is a
 * CollegeRankFragment created with a one-letter type chosen by position in getItem. TITLES and the
 * switch in getItem must stay in the same order, since the tab text comes from one and the
 * fragment's type from the other. The activity finishes itself through back or onClick.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.brabeno.app.R;
import com.brabeno.app.fragment.CollegeRankFragment;

public class SearchByRankActivity extends FragmentActivity implements CollegeRankFragment.OnFragmentInteractionListener, View.OnClickListener {
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;



    /**
     * Seventeen tabs; getCount returns this length, so adding a title adds a page whose type falls
     * to the default "a" unless the switch gains a case.
     */
    private final String[] TITLES = {"综合水平", "校园面积", "建筑面积", "学生总人数", "教工总人数", "建校时间", "图书馆纸质图书", "图书馆电子图书", "博士后流动站数", "国家重点学科数", "国家重点实验室", "博士生人数", "留学生人数", "专任教师", "正副教授", "两院院士", "国家级教学名师"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_rank);
        // The fields must be bound before init reads them.
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        tvTitlebarTitle.setText("大学排行");

        MyPagerAdapter pageAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // The adapter is set before tabs.setViewPager, because the strip reads the page count and
        // titles from the pager's adapter when linked.
        pager.setAdapter(pageAdapter);

        //设置Page间间距
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        //将tab标签栏与ViewPager关联起来
        tabs.setViewPager(pager);
        tabs.setDrawingCacheEnabled(false);

        // The listener is given to the strip, not the pager, because the strip registers its own
        // listener on the pager to move its indicator and forwards events on; all three callbacks
        // are empty here.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's left button id is handled; init registers this listener on no
            // view.
            case R.id.title_bar_left_ib:
                finish();
                break;
        }
    }


    /**
     * Public with a single View parameter, the signature that a layout's android:onClick attribute
     * needs.
     */
    public void back(View view) {
        finish();
    }

    /**
     * 滑动分页器的适配器
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {


        /**
         * FragmentStatePagerAdapter destroys fragments that leave the offscreen range and
         * recreates them through getItem.
         */
        public MyPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // A leading space is prepended and both spans start at index 1, so the space stays
            // unstyled; for " 建校时间" the spans cover indices 1 to 5.
            final SpannableStringBuilder sp = new SpannableStringBuilder(" " + TITLES[position]);
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_bg)), 1, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
            // Tab text is drawn at 1.2 times the strip's base size.
            sp.setSpan(new RelativeSizeSpan(1.2f), 1, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sp;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(final int position) {
            // The default "a" is kept for positions outside 0 to 16.
            String type = "a";
            switch (position) {
                case 0:
                    type = "a";
                    break;
                case 1:
                    type = "b";
                    break;
                case 2:
                    type = "c";
                    break;
                case 3:
                    type = "d";
                    break;
                case 4:
                    type = "e";
                    break;
                case 5:
                    type = "f";
                    break;
                case 6:
                    type = "g";
                    break;
                case 7:
                    type = "h";
                    break;
                case 8:
                    type = "i";
                    break;
                case 9:
                    type = "j";
                    break;
                case 10:
                    type = "k";
                    break;
                case 11:
                    type = "l";
                    break;
                case 12:
                    type = "m";
                    break;
                case 13:
                    type = "n";
                    break;
                case 14:
                    type = "o";
                    break;
                case 15:
                    type = "p";
                    break;
                case 16:
                    // Position 16 maps to "r"; no position produces "q".
                    type = "r";
                    break;
                default:
                    break;
            }
            return CollegeRankFragment.newInstance(type);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Both this override and destroyItem only delegate to the superclass.
            final Object ret = super.instantiateItem(container, position);
            return ret;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            super.destroyItem(container, position, object);
        }

    }
}
