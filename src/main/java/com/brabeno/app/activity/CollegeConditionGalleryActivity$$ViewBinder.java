/*
 * Connects CollegeConditionGalleryActivity's @Bind fields to views in its layout through
 * ButterKnife's Finder. bind looks up each id with findRequiredView, which fails with the given
 * field description if the view is missing. It then casts the view to the field's type. unbind
 * sets the same six fields to null, so the activity stops holding references to the views.
 */
package com.brabeno.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class CollegeConditionGalleryActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeConditionGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup; the matching castView call on the next line assigns
    // the found view to the field.
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.viewGroup, "field 'viewGroup'");
    target.viewGroup = finder.castView(view, R.id.viewGroup, "field 'viewGroup'");
    view = finder.findRequiredView(source, R.id.tv_pic_title, "field 'tvPicTitle'");
    target.tvPicTitle = finder.castView(view, R.id.tv_pic_title, "field 'tvPicTitle'");
    view = finder.findRequiredView(source, R.id.tv_pic_describ, "field 'tvPicDescrib'");
    target.tvPicDescrib = finder.castView(view, R.id.tv_pic_describ, "field 'tvPicDescrib'");
  }

  @Override public void unbind(T target) {
    target.titleName = null;
    target.back = null;
    target.viewpager = null;
    target.viewGroup = null;
    target.tvPicTitle = null;
    target.tvPicDescrib = null;
  }
}
