/*
 * Attaches the views of the score-choosing screen to the fields of a ChooseScoreActivity and
 * releases them again. bind looks up each required view by its id in source, casts it to the
 * field's type and stores it on target. The submit view also gets a click listener that forwards
 * to target.onViewClicked. unbind sets the same eight fields back to null, so bind must run before
 * any of them is read.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.FlowLayout;
import com.brabeno.app.view.WarpGridView;

public class ChooseScoreActivity$$ViewBinder<T extends ChooseScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the text argument names the field
    // in that failure message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_score_selected, "field 'tvScoreSelected'");
    target.tvScoreSelected = finder.castView(view, R.id.tv_score_selected, "field 'tvScoreSelected'");
    view = finder.findRequiredView(source, R.id.tv_sub_item, "field 'tvSubItem'");
    target.tvSubItem = finder.castView(view, R.id.tv_sub_item, "field 'tvSubItem'");
    view = finder.findRequiredView(source, R.id.selected_score_lay, "field 'selectedScoreLay'");
    target.selectedScoreLay = finder.castView(view, R.id.selected_score_lay, "field 'selectedScoreLay'");
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
    // One view serves both a field and a click method, so the description names both.
    view = finder.findRequiredView(source, R.id.btn_do_submit, "field 'btnDoSubmit' and method 'onViewClicked'");
    target.btnDoSubmit = finder.castView(view, R.id.btn_do_submit, "field 'btnDoSubmit'");
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays on the button
    // view.
    target.tvTitle = null;
    target.tvScoreSelected = null;
    target.tvSubItem = null;
    target.selectedScoreLay = null;
    target.photoGridview = null;
    target.btnDoSubmit = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
