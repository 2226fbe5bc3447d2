/*
 * Binds the views of CheckUserListWithSwapActivity for ButterKnife. bind finds each required view
 * in source, casts it and stores it in the field of target with the same name as its @Bind
 * annotation. unbind sets all five fields back to null. Each lookup passes a field description
 * that findRequiredView reports when the view is absent.
 */
package com.brabeno.app.activity.workflow;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lunger.draglistview.DragListView;

import io.rong.imkit.R;

public class CheckUserListWithSwapActivity$$ViewBinder<T extends com.brabeno.app.activity.workflow.CheckUserListWithSwapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    // The title id is resolved through the imported io.rong.imkit.R. The other ids use
    // com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text2, "field 'right_text2'");
    target.right_text2 = finder.castView(view, com.brabeno.app.R.id.right_text2, "field 'right_text2'");
    // The drag list comes from the app_menu_gridview id, the same id that the activity's @Bind
    // annotation names.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.app_menu_gridview, "field 'mDragListView'");
    target.mDragListView = finder.castView(view, com.brabeno.app.R.id.app_menu_gridview, "field 'mDragListView'");
  }

  /**
   * After this call the activity's view fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.right_text2 = null;
    target.mDragListView = null;
  }
}
