/*
 * Binds the views of the add-or-update dictionary entry screen to the activity's fields when bind
 * runs, and nulls those fields again in unbind. Each view is looked up by id in the source and
 * cast to its field's type. The quoted string names the field in the error raised when a required
 * view is missing. The two clickable containers, rlCommit and llType, both send clicks to the
 * single target.onClick, which tells them apart by view id.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

public class AddOrUpdateDicActivity$$ViewBinder<T extends AddOrUpdateDicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tvCollegeName, "field 'tvCollegeName'");
    target.tvCollegeName = finder.castView(view, R.id.tvCollegeName, "field 'tvCollegeName'");
    view = finder.findRequiredView(source, R.id.vote_add_optionpic_gridview, "field 'photoGridView'");
    target.photoGridView = finder.castView(view, R.id.vote_add_optionpic_gridview, "field 'photoGridView'");
    view = finder.findRequiredView(source, R.id.etDesc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.etDesc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
    view = finder.findRequiredView(source, R.id.rlCommit, "field 'rlCommit' and method 'onClick'");
    target.rlCommit = finder.castView(view, R.id.rlCommit, "field 'rlCommit'");
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.llType, "field 'llType' and method 'onClick'");
    target.llType = finder.castView(view, R.id.llType, "field 'llType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.wordcount, "field 'wordcount'");
    target.wordcount = finder.castView(view, R.id.wordcount, "field 'wordcount'");
  }

  /**
   * Clears the same nine fields that bind set, so the activity no longer holds references to the
   * views.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.tvCollegeName = null;
    target.photoGridView = null;
    target.etDesc = null;
    target.tvCommit = null;
    target.rlCommit = null;
    target.tvType = null;
    target.llType = null;
    target.wordcount = null;
  }
}
