/*
 * Copies five views from the activity's layout into its fields when ButterKnife.bind(activity)
 * runs, and clears the same five fields again in unbind. For each field, findRequiredView looks
 * the id up in the source, and castView narrows the result to the field's type. Each call passes a
 * "field 'name'" label, which ButterKnife puts in its error if a required view is missing or of
 * the wrong type. Ids come from either io.rong.imkit.R or com.brabeno.app.R, so each field reads
 * only the id its line names.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import io.rong.imkit.R;

/**
 * Fills the activity's view fields when the activity calls ButterKnife.bind. R here is
 * io.rong.imkit.R, so most of the app's own ids are fully qualified.
 */
public class AuthStudentApplyListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.AuthStudentApplyListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Any missing view stops the binding at that line, so fields later in the sequence stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.titleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Nulls every field that bind sets, in the same order, so the activity keeps no view references
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.listView = null;
    target.recyclerView = null;
  }
}
