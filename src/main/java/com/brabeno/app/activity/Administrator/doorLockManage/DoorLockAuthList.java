/*
 * Shows the authorization list for one entrance as two swipeable tabs, one backed by
 * StudentAuthFragment and one by ManagerAuthFragment. onCreate inflates the layout, binds the
 * views and reads the Entrance passed under the "item" extra, then calls initViews. initViews
 * fills the title from that entrance, builds both fragments with it as argument and links a
 * ViewPager to a TabLayout. The activity listens both to tab selection, where it bolds the
 * selected tab's label, and to data-change callbacks from the fragments, where it resets a tab's
 * label by position.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.adapter.AuthFragmentAdapter;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.Administrator.doorLockManage.fragment.ManagerAuthFragment;
import com.brabeno.app.activity.Administrator.doorLockManage.fragment.StudentAuthFragment;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.DataChangeInterface;

import java.util.ArrayList;
import java.util.List;

public class DoorLockAuthList extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener, DataChangeInterface {
    @Bind(R.id.title_count)
    TextView mTitleCount;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_bottom)
    TextView mTitleBottom;
    @Bind(R.id.title_name_layout)
    LinearLayout mTitleNameLayout;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.left_button)
    ImageButton mLeftButton;

    private TextView memberTextView, authTextView;

    /**
     * This is the entrance chosen on the previous screen. It is null when the extra is missing;
     * the title then keeps its layout text and both fragments receive null under "item".
     */
    private Entrance item;
    /**
     * The page order is index 0 for the student fragment and index 1 for the manager fragment.
     * This must match the tab positions tested in onTabSelected and addDataChangeInterface.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    AuthFragmentAdapter mFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_auth_list_layout);
        ButterKnife.bind(this);
        // Resizes the window for the soft keyboard and keeps the keyboard hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        item = (Entrance) getIntent().getSerializableExtra("item");
        initViews();

    }

    private void initViews() {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getPremisesName())) {
                mTitleName.setText(item.getPremisesName());
            }
            if (!TextUtils.isEmpty(item.getAreaName())) {
                mTitleBottom.setText(item.getAreaName());
            }
        }
        // The activity itself is the click listener. Its onClick finishes the screen only when the
        // clicked view is mLeftButton.
        mLeftButton.setOnClickListener(this);
        StudentAuthFragment studentAuthFragment = new StudentAuthFragment();
        // Both fragments receive this same Bundle, so both read the same entrance under "item".
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        studentAuthFragment.setArguments(bundle);
        studentAuthFragment.addDataChangeInterface(this);
        ManagerAuthFragment managerAuthFragment = new ManagerAuthFragment();
        managerAuthFragment.addDataChangeInterface(this);
        managerAuthFragment.setArguments(bundle);
        // Clearing first keeps the list at exactly two pages even if initViews runs again.
        fragmentList.clear();
        fragmentList.add(studentAuthFragment);
        fragmentList.add(managerAuthFragment);
        mFragmentAdapter = new AuthFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        mTabLayout.addOnTabSelectedListener(this);
        // 关联 ViewPager
        mTabLayout.setupWithViewPager(mViewPager);
        // Overrides whatever title the adapter gave the second page. The first tab keeps the
        // adapter's title until it is selected.
        mTabLayout.getTabAt(1).setText("管理员");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mLeftButton) {
            finish();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Html.fromHtml turns the bold markup into a styled label. Position 0 gets the student
        // label and position 1 the manager label; any other position is left unchanged.
        if (tab.getPosition() == 0) {
            tab.setText(Html.fromHtml("<b>授权学生</b>"));
        } else if (tab.getPosition() == 1) {
            tab.setText(Html.fromHtml("<b>管理员</b>"));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Either fragment calls this through DataChangeInterface. The position picks which tab label
     * is set back to plain, unbolded text, and jo is not used.
     */
    @Override
    public void addDataChangeInterface(int position, Object jo) {
        if (position == 0) {
            mTabLayout.getTabAt(0).setText("授权学生");
        } else if (position == 1) {
            mTabLayout.getTabAt(1).setText("管理员");
        }
    }
}
