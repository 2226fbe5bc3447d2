/*
 * Binds the five views that HealthInfoListActivity reads to its annotated fields by id, and clears
 * them again. In bind, each view is looked up as a required view and cast to its field's type; the
 * description string names the field in any error. All ids resolve through the imported
 * io.rong.imkit.R class except listview, which uses com.brabeno.app.R. unbind sets every bound
 * field back to null.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class HealthInfoListActivity$$ViewBinder<T extends HealthInfoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
    target.top_layout = (LinearLayout) finder.castView(view, R.id.top_layout, "field 'top_layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, com.brabeno.app.R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.top_layout = null;
    target.listview = null;
  }
}
