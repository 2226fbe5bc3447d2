/*
 * Finds each of the eight views NewSignDetailActivity declares with @Bind, casts it to the field's
 * type and stores it on the target, and unbind sets those same fields back to null. bind has to
 * run before the activity reads any of these fields, which its onCreate ensures by calling
 * ButterKnife.bind right after setContentView.
 */
package com.brabeno.app.activity.newSign;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class NewSignDetailActivity$$ViewBinder<T extends NewSignDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is not in the inflated layout, and castView throws if the
   * view has the wrong type; the quoted field name appears in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // The title id is resolved through the imported R class, while every other id here uses the
    // fully qualified app R class.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) finder.castView(view, com.brabeno.app.R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_today_time, "field 'tv_today_time'");
    target.tv_today_time = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_today_time, "field 'tv_today_time'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.iv_arrow_left, "field 'iv_arrow_left'");
    target.iv_arrow_left = (ImageView) finder.castView(view, com.brabeno.app.R.id.iv_arrow_left, "field 'iv_arrow_left'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.iv_arrow_right, "field 'iv_arrow_right'");
    target.iv_arrow_right = (ImageView) finder.castView(view, com.brabeno.app.R.id.iv_arrow_right, "field 'iv_arrow_right'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.iv_keyboard, "field 'iv_keyboard'");
    target.iv_keyboard = (ImageView) finder.castView(view, com.brabeno.app.R.id.iv_keyboard, "field 'iv_keyboard'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview, "field 'listview'");
    target.listview = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.listview, "field 'listview'");
  }

  /**
   * After this runs, any code that still reads these fields gets null rather than the old views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.tv_today_time = null;
    target.iv_arrow_left = null;
    target.iv_arrow_right = null;
    target.iv_keyboard = null;
    target.listview = null;
  }
}
