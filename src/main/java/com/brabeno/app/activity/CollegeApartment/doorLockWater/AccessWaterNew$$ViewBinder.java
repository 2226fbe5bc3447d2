/*
 * Wires each view field of AccessWaterNew to a view looked up by resource id in the given source,
 * and clears those fields again on unbind. bind must run before the activity reads any of these
 * fields. unbind sets the same set of fields back to null, so the activity no longer holds the
 * views.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The binder is generic over T, so the same binder also serves subclasses of the activity; it only
 * writes package-visible fields on the target.
 */
public  class AccessWaterNew$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterNew> extends Object implements butterknife.ButterKnife.ViewBinder<T>{
  
  public AccessWaterNew$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder,T target,Object source){
    android.view.View view;
    // The one local view is reused for every lookup, and each result is stored in its field before
    // the next id is looked up.
    view =  finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.leftButton, "field 'mLeftButton'");

    view =  finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, R.id.title_name, "field 'mTitleName'");

    view =  finder.findRequiredView(source, R.id.title_bottom, "field 'mTitleBottom'");
    target.mTitleBottom = finder.castView(view, R.id.title_bottom, "field 'mTitleBottom'");

    view =  finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");

    view =  finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");

    view =  finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");

    view =  finder.findRequiredView(source, R.id.today_box, "field 'mTodayBox'");
    target.mTodayBox = finder.castView(view, R.id.today_box, "field 'mTodayBox'");

    view =  finder.findRequiredView(source, R.id.week_box, "field 'mWeekBox'");
    target.mWeekBox = finder.castView(view, R.id.week_box, "field 'mWeekBox'");

    view =  finder.findRequiredView(source, R.id.month_box, "field 'mMonthBox'");
    target.mMonthBox = finder.castView(view, R.id.month_box, "field 'mMonthBox'");

    view =  finder.findRequiredView(source, R.id.start_time, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, R.id.start_time, "field 'mStartTime'");

    view =  finder.findRequiredView(source, R.id.end_time, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, R.id.end_time, "field 'mEndTime'");

    view =  finder.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.search_btn, "field 'mSearchBtn'");

    view =  finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, R.id.search_edit, "field 'mSearchEdit'");

    view =  finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.search_layout, "field 'mSearchLayout'");

    // These three radio buttons and their group make up the activity's top filter, which sets
    // topType.
    view =  finder.findRequiredView(source, R.id.tv_tab_1, "field 'tv_tab_1'");
    target.tv_tab_1 = finder.castView(view, R.id.tv_tab_1, "field 'tv_tab_1'");

    view =  finder.findRequiredView(source, R.id.tv_tab_2, "field 'tv_tab_2'");
    target.tv_tab_2 = finder.castView(view, R.id.tv_tab_2, "field 'tv_tab_2'");

    view =  finder.findRequiredView(source, R.id.tv_tab_3, "field 'tv_tab_3'");
    target.tv_tab_3 = finder.castView(view, R.id.tv_tab_3, "field 'tv_tab_3'");

    view =  finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
  }
  
  @Override
  public void unbind(final T target){
    target.mLeftButton=null;
    target.mTitleName=null;
    target.mTitleBottom=null;
    target.mRightText=null;
    target.mTabLayout=null;
    target.mViewPager=null;
    target.mTodayBox=null;
    target.mWeekBox=null;
    target.mMonthBox=null;
    target.mStartTime=null;
    target.mEndTime=null;
    target.mSearchBtn=null;
    target.mSearchEdit=null;
    target.mSearchLayout=null;
    target.tv_tab_1=null;
    target.tv_tab_2=null;
    target.tv_tab_3=null;
    target.radiogroup=null;
  }
  
}
