/*
 * Connects a TaskSelectRoomGrade's view fields to the views found in a layout source, and clears
 * them again. bind looks up each required view by id through the ButterKnife Finder, casts it to
 * the field's type and assigns it. unbind sets the same six fields to null so the target stops
 * holding those views. bind must run before the activity reads any of these fields.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class TaskSelectRoomGrade$$ViewBinder<T extends TaskSelectRoomGrade> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field follows the same pair of steps: a required lookup, whose description string names
    // the field if the view is absent, then a cast into the field.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.select_all_layout, "field 'selectAllLayout'");
    target.selectAllLayout = finder.castView(view, R.id.select_all_layout, "field 'selectAllLayout'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.rightText = null;
    target.selectAll = null;
    target.recyclerView = null;
    target.titleText = null;
    target.selectAllLayout = null;
  }
}
