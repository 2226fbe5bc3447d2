/*
 * Shows task statistics as three swipeable pages, built from YuanXiFragment, TimeFragment and
 * PremisesFragment. Each fragment gets the task id from the launching intent. The radio group and
 * the view pager are kept in step: checking a tab moves the pager to its page, and selecting a
 * page checks the matching tab. The back button closes the screen.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment.PremisesFragment;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment.TimeFragment;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment.YuanXiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：选房人数统计页面
 */
public class SelectRoomTongJiActivity extends FragmentActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.yuan_xi_btn)
    RadioButton yuanXiBtn;
    @Bind(R.id.apply_time_btn)
    RadioButton applyTimeBtn;
    @Bind(R.id.promises_btn)
    RadioButton promisesBtn;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.right_text)
    TextView rightText;

    /**
     * Holds the three pages in tab order. Both listeners in initViews use the index here as the
     * page number.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyAdapter adapter;

    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_tong_ji_layout);
        ButterKnife.bind(this);

        // Null when the caller sends no taskId. It is passed on to all three fragments as it is.
        taskId = getIntent().getStringExtra("taskId");

        initDatas();
        initViews();
    }

    /**
     * Each fragment gets its own Bundle holding the task id. The add order 0, 1, 2 must match the
     * tab cases in both listeners in initViews.
     */
    private void initDatas() {
        YuanXiFragment yuanXiFragment = new YuanXiFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("taskId",taskId);
        yuanXiFragment.setArguments(bundle1);
        TimeFragment timeFragment = new TimeFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("taskId",taskId);
        timeFragment.setArguments(bundle2);
        PremisesFragment premisesFragment = new PremisesFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("taskId",taskId);
        premisesFragment.setArguments(bundle3);
        fragmentList.add(yuanXiFragment);
        fragmentList.add(timeFragment);
        fragmentList.add(premisesFragment);
    }

    private void initViews() {
        // Serves the list filled by initDatas, which onCreate runs first. Otherwise the pager
        // would start with no pages.
        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The two listeners call each other. Tapping a tab moves the pager, and the pager's
        // onPageSelected checks that same tab again. The tab is already checked, so the RadioGroup
        // does not report a change and the cycle stops there.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.yuan_xi_btn:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.apply_time_btn:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.promises_btn:
                        viewPager.setCurrentItem(2);
                        break;
                }

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        yuanXiBtn.setChecked(true);
                        break;
                    case 1:
                        applyTimeBtn.setChecked(true);
                        break;
                    case 2:
                        promisesBtn.setChecked(true);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        viewPager.setCurrentItem(0);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightText.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {

            }
        });
    }

    /**
     * Returns the prebuilt fragments from fragmentList by position. The page count follows the
     * list size, which is three here.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

}
