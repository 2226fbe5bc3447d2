/*
 * Pages through the options of one vote that arrives as a serialized extra, with a horizontal
 * strip of tabs above a ViewPager. initData reads the vote and a start index "pos", then builds
 * one tab per option name in initTabColumn and one VoteOptionFragment per option in initFragment,
 * both in the same order. Clicking a tab moves the pager. A page change then calls selectTab,
 * which centres that tab, restyles every tab and records columnSelectIndex. Tab index, page index
 * and the index into voteItems and CONTENT all refer to the same option.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.fragment.VoteOptionFragment;
import com.brabeno.app.model.ItemStatistics;
import com.brabeno.app.model.Vote;
import com.brabeno.app.model.VoteItem;
import com.brabeno.app.model.VoteRecord;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.ColumnHorizontalScrollView;

import java.util.ArrayList;

public class VoteOptionDetailActivity extends  FragmentActivity{
	private Context context;
	/**
	 * Tab titles, one per vote item in voteItems order; its length sets how many tabs and how many
	 * fragments are built.
	 */
	private String[] CONTENT;//每个投票选项的名称
    
    /** 自定义HorizontalScrollView */
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout mRadioGroup_content;
	private RelativeLayout rl_column;
    /** 左阴影部分*/
	public ImageView shade_left;
    /** 右阴影部分 */
	public ImageView shade_right;
    /** 屏幕宽度 */
	private int mScreenWidth = 0;
    /** Item宽度 */
	private int mItemWidth = 0;
    /**  当前选中的栏目 */
	private int columnSelectIndex = 0;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragments=new ArrayList<Fragment>();
	
	private Vote voteDetail;//传递过来的投票对象
	private VoteItem[] voteItems;//投票的所有选项
	private ItemStatistics[] itemStatistics;//投票每个选项的统计信息
	private VoteRecord[] voteRecords;//每个选项的投票记录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context=this;
		setContentView(R.layout.activity_vote_option_detail);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mScreenWidth = metrics.widthPixels;
		// For example, a 1080 px wide screen gives 360 px tabs, so about three tabs fit at once
		// before the 5 px side margins.
		mItemWidth = mScreenWidth / 3;// 一个Item宽度为屏幕的1/3
		
		initView();
	}
	
	private void initView() {
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		shade_left = (ImageView) findViewById(R.id.shade_left);
		shade_right = (ImageView) findViewById(R.id.shade_right);
		initData();
	}

	private void initData() {
		voteDetail=(Vote) getIntent().getSerializableExtra("vote");
		columnSelectIndex=getIntent().getIntExtra("pos", 0);
		// Without a vote extra the screen shows only a toast and builds no tabs or pages.
		if(voteDetail==null){
			ToastUtil.showL(context, "参数传递错误");
		}else{
			voteItems=voteDetail.getVoteItems();
			CONTENT=new String[voteItems.length];
			for(int i=0;i<voteItems.length;i++){
				CONTENT[i]=voteItems[i].getName();
			}
			voteItems=voteDetail.getVoteItems();
			voteRecords=voteDetail.getRecords();
			itemStatistics=voteDetail.getStatistics();
			initTabColumn();
			initFragment();
			// initFragment has already attached pageListener, so a start page other than 0 goes
			// through onPageSelected and selectTab, which corrects the tab styling made in
			// initTabColumn.
			mViewPager.setCurrentItem(columnSelectIndex);
			if(columnSelectIndex>1){
				// Posted so that it runs after layout, when getMeasuredWidth is no longer 0; for
				// example, a 2000 px strip with 5 options and index 3 scrolls to 2000*3/5 = 1200
				// px.
				mColumnHorizontalScrollView.post(new Runnable() {
					@Override
					public void run() {
						mColumnHorizontalScrollView.smoothScrollTo((mRadioGroup_content.getMeasuredWidth()*columnSelectIndex)/CONTENT.length,0);
					}
				});
			}
		}
	}

	/**
	 * 初始化Column栏目项
	 */
	private void initTabColumn() {
		// Clearing first means calling this again rebuilds the strip instead of adding duplicate
		// tabs.
		mRadioGroup_content.removeAllViews();
		int count = CONTENT.length;
		mColumnHorizontalScrollView.setParam(context, mScreenWidth, mRadioGroup_content, shade_left, shade_right, rl_column);
		Drawable drawable = context.getResources().getDrawable(R.drawable.tab_base);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			TextView columnTextView=new TextView(this);
			columnTextView.setBackgroundColor(Color.parseColor("#5599E5"));
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setPadding(5, 5, 5, 0);
			// Each tab's view id equals its option index.
			columnTextView.setId(i);
			columnTextView.setText(CONTENT[i]);
			columnTextView.setTextColor(Color.parseColor("#80ffffff"));
			columnTextView.setMaxLines(2);
			columnTextView.setEllipsize(TextUtils.TruncateAt.END);
			// The first tab always gets the bright text and underline here, whatever the start
			// index; selectTab later moves the styling to the real page.
			if (i == 0) {
				columnTextView.setTextColor(Color.parseColor("#ffffffff"));
				columnTextView.setCompoundDrawables(null, null, null, drawable);
			}
			if(columnSelectIndex==i){
				columnTextView.setSelected(true);
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Scans all tabs to find the clicked view's index; moving the pager to it
					// triggers onPageSelected, which applies the text colour and underline
					// styling.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View tab = mRadioGroup_content.getChildAt(i);
						if (tab != v)
							tab.setSelected(false);
						else {
							tab.setSelected(true);
							mViewPager.setCurrentItem(i);
						}
					}
				}
			});
			mRadioGroup_content.addView(columnTextView, i ,params);
		}
	}
	
	/**
	  * 当栏目项发生变化时候调用
	  * @param tab_postion 选中的页面
	  */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;		
		View checkView = mRadioGroup_content.getChildAt(tab_postion);
		int w = checkView.getMeasuredWidth();
		int l = checkView.getLeft();
		// Centres the tab in the screen: for example, a tab at left 1100 with width 360 on a 1080
		// px screen gives 1100 + 180 - 540 = 740.
		int scrollPos = l + w / 2 - mScreenWidth / 2;
		mColumnHorizontalScrollView.smoothScrollTo(scrollPos, 0);
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			TextView checkView1 = (TextView) mRadioGroup_content.getChildAt(i);
			boolean ischeck;
			if (i == tab_postion) {
				ischeck = true;
				Drawable drawable = context.getResources().getDrawable(R.drawable.tab_base);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
				checkView1.setTextColor(Color.parseColor("#ffffffff"));
				checkView1.setCompoundDrawables(null, null, null, drawable);
			} else {
				ischeck = false;
				checkView1.setTextColor(Color.parseColor("#80ffffff"));
				checkView1.setCompoundDrawables(null, null, null, null);
			}
			checkView1.setSelected(ischeck);
		}	
	}
	
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		
//		position :当前页面，及你点击滑动的页面 ； 
//		positionOffset:当前页面偏移的百分比； 
//		positionOffsetPixels:当前页面偏移的像素位置；
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		/**
		 *  state滑动中的状态  有三种状态（0，1，2）
		 *  1表示正在滑动，2表示滑动完毕了，0表示什么都没做 
		 *  */
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		
		@Override
		public void onPageSelected(int position) {
			mViewPager.setCurrentItem(position);
			selectTab(position);
		}
	};
	
	/**
	 *  初始化Fragment
	 */
	private void initFragment() {
		// The list is cleared before refilling, and each fragment gets its VoteItem under "item"
		// in the same order as the tabs.
		fragments.clear();
		int count = CONTENT.length;
		for (int i = 0; i < count; i++) {
			Fragment f=new VoteOptionFragment();
			Bundle b=new Bundle();
			b.putSerializable("item", voteItems[i]);
			f.setArguments(b);
			fragments.add(f);
		}
		VoteOptionDetailAdapter fragmentAdapter=new VoteOptionDetailAdapter(getSupportFragmentManager(),fragments);
		mViewPager.setAdapter(fragmentAdapter);
		mViewPager.setOnPageChangeListener(pageListener);
	}
	
	class VoteOptionDetailAdapter extends FragmentPagerAdapter{
		private FragmentManager fm;
		private ArrayList<Fragment> fragments; 
		
		public VoteOptionDetailAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}
		
		public VoteOptionDetailAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
		
		public void setFragments(ArrayList<Fragment> fragments){
			// Old fragments are removed from the FragmentManager and the removal runs at once;
			// otherwise FragmentPagerAdapter would find them by tag and show them again instead of
			// the new list.
			if(this.fragments != null){
				FragmentTransaction ft = fm.beginTransaction();
				for(Fragment f : this.fragments){
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
			}
			this.fragments = fragments;
			
		    notifyDataSetChanged();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every page count as changed, so notifyDataSetChanged rebuilds
			// all pages, which setFragments relies on.
			return POSITION_NONE;
		}
	}
	
	//返回按钮
	public void back(View view) {
		finish();
	}

}
