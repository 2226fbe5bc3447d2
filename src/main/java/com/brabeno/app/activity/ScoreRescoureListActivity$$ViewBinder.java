/*
 * Binds the views of the score screen's layout into the fields of a ScoreRescoureListActivity and
 * releases them again. bind looks up each view by its ID in the given source through the
 * ButterKnife Finder, casts it to the field's type and stores it on the target. unbind sets to
 * null the same fourteen fields that bind fills, so the target stops holding views. The target's
 * code reads these fields only after bind has run.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * Generic over T so that any subclass of the activity can be bound by this same binder.
 */
public class ScoreRescoureListActivity$$ViewBinder<T extends ScoreRescoureListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each view is only held here until it is cast and
    // stored.
    View view;
    // findRequiredView throws when no view with the given ID exists in the layout. castView then
    // casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // Unqualified R resolves to io.rong.imkit.R through the import. Most other fields name
    // com.brabeno.app.R explicitly.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    // From here on the IDs come from com.brabeno.app.R.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_history_score, "field 'tv_history_score'");
    target.tv_history_score = finder.castView(view, com.brabeno.app.R.id.tv_history_score, "field 'tv_history_score'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_surplus_score, "field 'tv_surplus_score'");
    target.tv_surplus_score = finder.castView(view, com.brabeno.app.R.id.tv_surplus_score, "field 'tv_surplus_score'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_use_time, "field 'tv_use_time'");
    target.tv_use_time = finder.castView(view, com.brabeno.app.R.id.tv_use_time, "field 'tv_use_time'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_used_score, "field 'tv_used_score'");
    target.tv_used_score = finder.castView(view, com.brabeno.app.R.id.tv_used_score, "field 'tv_used_score'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
    target.tv_tab_1 = finder.castView(view, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
    target.tv_tab_2 = finder.castView(view, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
    // The radio group is bound here as well as its two buttons, so the activity can listen on the
    // group and restyle each button.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom_layout, "field 'title_bottom_layout'");
    target.title_bottom_layout = finder.castView(view, com.brabeno.app.R.id.title_bottom_layout, "field 'title_bottom_layout'");
    // The ID score_from_list1 fills the field score_module_list1, and score_from_list2 fills
    // score_module_list2.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.score_from_list1, "field 'score_module_list1'");
    target.score_module_list1 = finder.castView(view, com.brabeno.app.R.id.score_from_list1, "field 'score_module_list1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.score_from_list2, "field 'score_module_list2'");
    target.score_module_list2 = finder.castView(view, com.brabeno.app.R.id.score_from_list2, "field 'score_module_list2'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.mIvSearch = null;
    target.tv_history_score = null;
    target.tv_surplus_score = null;
    target.tv_use_time = null;
    target.tv_used_score = null;
    target.tv_tab_1 = null;
    target.tv_tab_2 = null;
    target.radiogroup = null;
    target.title_bottom_layout = null;
    target.score_module_list1 = null;
    target.score_module_list2 = null;
  }
}
