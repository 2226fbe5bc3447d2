/*
 * Campus square screen with four tabs over a ViewPager of four RefreshCustomSchoolFrament pages,
 * each created with a different number. Tab buttons move the pager, and the page change listener
 * recolours the tabs. Both share the tag field, which holds the index of the highlighted tab. The
 * send button checks the login flag stored in SharedPreferences and the module permission before
 * opening the publish screen; otherwise it opens login or shows the permission result.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.fragment.RefreshCustomSchoolFrament;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.view.SortFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 校园广场列表
 */

public class SchoolSceneCollegeMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Button tv_tab_1, tv_tab_2, tv_tab_3, tv_tab_4;
    private ViewPager mPager;//页卡内容
    private Resources resources;
    private ArrayList<Fragment> fragmentsList;
    /**
     * Index of the highlighted tab, from 0 to 3. It starts at 0, sets the initial page and
     * highlight, and is updated only at the end of onPageSelected.
     */
    private int tag = 0;
    private Button send_btn;
    private Button btn_identify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.school_scene_main);
        resources = this.getResources();


        send_btn = (Button) findViewById(R.id.send_btn);
        send_btn.setOnClickListener(this);

        // Order matters: intTextColor uses the tab buttons that InitTextView looks up, and
        // InitViewPager reads tag for the first page.
        InitTextView();
        intTextColor();
        InitViewPager();
    }

    //将选中的变色，表明是处在哪一个页面
    private void intTextColor() {
        if (tag == 0) {
            tv_tab_1.setTextColor(resources.getColor(R.color.white));
            tv_tab_1.setBackgroundResource(R.color.springgreen);
        } else if (tag == 1) {
            tv_tab_2.setTextColor(resources.getColor(R.color.white));
            tv_tab_2.setBackgroundResource(R.color.springgreen);
        } else if (tag == 2) {
            tv_tab_3.setTextColor(resources.getColor(R.color.white));
            tv_tab_3.setBackgroundResource(R.color.springgreen);
        } else if (tag == 3) {
            tv_tab_4.setTextColor(resources.getColor(R.color.white));
            tv_tab_4.setBackgroundResource(R.color.springgreen);
        }

    }

    private void InitTextView() {

        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
        tv_tab_4 = (Button) findViewById(R.id.tv_tab_4);
        btn_identify = (Button) findViewById(R.id.identify_btn);
        // The identify button is shown and wired only for a logged-in user whose auth status is
        // exactly 3. A null status or any other value leaves it as the layout set it.
        if (checkUserState() && AppConstants.USERINFO.getAuthStatus() != null && AppConstants.USERINFO.getAuthStatus() == 3) {
            btn_identify.setVisibility(View.VISIBLE);
            btn_identify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SchoolSceneCollegeMainActivity.this, SchoolViewUnauthListActivity.class));
                }
            });
        }

        tv_tab_1.setVisibility(View.VISIBLE);

        // Each listener holds a fixed page index, so tab button n always selects page n.
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        tv_tab_3.setOnClickListener(new MyOnClickListener(2));
        tv_tab_4.setOnClickListener(new MyOnClickListener(3));

    }

    private void InitViewPager() {

        mPager = (ViewPager) findViewById(R.id.vPager);
        fragmentsList = new ArrayList<Fragment>();

        // List order is tab order. The number passed to each fragment is the only thing that tells
        // the four pages apart.
        RefreshCustomSchoolFrament fangleFragment = new RefreshCustomSchoolFrament(this, 257);
        RefreshCustomSchoolFrament myCircleFragment = new RefreshCustomSchoolFrament(this, 258);
        RefreshCustomSchoolFrament activityFragment = new RefreshCustomSchoolFrament(this, 259);
        RefreshCustomSchoolFrament otherCircleFragment = new RefreshCustomSchoolFrament(this, 260);

        fragmentsList.add(fangleFragment);
        fragmentsList.add(myCircleFragment);
        fragmentsList.add(activityFragment);
        fragmentsList.add(otherCircleFragment);

        mPager.setAdapter(new SortFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        // The listener is attached after this call, so the initial page fires no onPageSelected.
        // The first highlight comes from intTextColor instead.
        mPager.setCurrentItem(tag);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_btn) {
            if (checkUserState()) {//判断是否登录状态
                // Module 3 is checked for publishing rights. Only an enable value of 1 opens the
                // publish screen, while null or any other value shows the auth result dialog.
                PostAuthResult result = CollegeParamsConfigActivity.checkModuleAuthByCid(3);
                if (result.getEnable() != null && result.getEnable() == 1) {
                    Intent intent = new Intent(SchoolSceneCollegeMainActivity.this, PublishSchoolViewActivity.class);
                    startActivity(intent);
                } else {
                    PublishMenuActivity.showAuthResultDialog(this, result);
                }
            } else {
                Intent intent = new Intent(SchoolSceneCollegeMainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    //广场右上角的监听,弹出右上角的对话框
    public void schoolViewMenu(View v) {
        Intent intent = new Intent(this, SchoolViewTopRightDialog.class);
        startActivity(intent);
    }

    /**
     * Click listener that carries the page index it should select.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    // 页卡切换监听
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    if (tag == 1) {
                        tv_tab_2.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 2) {
                        tv_tab_3.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 3) {
                        tv_tab_4.setTextColor(resources.getColor(R.color.black));
                    }
                    tv_tab_1.setTextColor(resources.getColor(R.color.white));
                    tv_tab_2.setBackgroundResource(R.color.white);
                    tv_tab_3.setBackgroundResource(R.color.white);
                    tv_tab_4.setBackgroundResource(R.color.white);
                    tv_tab_1.setBackgroundResource(R.color.springgreen);
                    break;
                case 1:
                    if (tag == 0) {
                        tv_tab_1.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 2) {
                        tv_tab_3.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 3) {
                        tv_tab_4.setTextColor(resources.getColor(R.color.black));
                    }
                    tv_tab_2.setTextColor(resources.getColor(R.color.white));
                    tv_tab_1.setBackgroundResource(R.color.white);
                    tv_tab_2.setBackgroundResource(R.color.springgreen);
                    tv_tab_3.setBackgroundResource(R.color.white);
                    tv_tab_4.setBackgroundResource(R.color.white);
                    break;
                case 2:
                    if (tag == 0) {
                        tv_tab_1.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 1) {
                        tv_tab_2.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 3) {
                        tv_tab_4.setTextColor(resources.getColor(R.color.black));
                    }
                    tv_tab_3.setTextColor(resources.getColor(R.color.white));
                    tv_tab_1.setBackgroundResource(R.color.white);
                    tv_tab_2.setBackgroundResource(R.color.white);
                    tv_tab_4.setBackgroundResource(R.color.white);
                    tv_tab_3.setBackgroundResource(R.color.springgreen);
                    break;
                case 3:
                    if (tag == 0) {
                        tv_tab_1.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 1) {
                        tv_tab_2.setTextColor(resources.getColor(R.color.black));
                    } else if (tag == 2) {
                        tv_tab_3.setTextColor(resources.getColor(R.color.black));
                    }
                    tv_tab_4.setTextColor(resources.getColor(R.color.white));
                    tv_tab_1.setBackgroundResource(R.color.white);
                    tv_tab_2.setBackgroundResource(R.color.white);
                    tv_tab_3.setBackgroundResource(R.color.white);
                    tv_tab_4.setBackgroundResource(R.color.springgreen);
                    break;
            }
            // With four pages, positions run from 0 to 3, so every position hits a case above
            // before tag is stored.
            tag = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Login state comes only from the "hasLogin" flag in the "userinfo" preferences, and a missing
     * flag counts as logged out.
     */
    @Override
    public boolean checkUserState() {
        SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        boolean hasLogin = preferences.getBoolean("hasLogin", false);
        return hasLogin;
    }
}
