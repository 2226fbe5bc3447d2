/*
 * Fills three SelectTakeSiteActivity fields from the source view on bind, failing with the quoted
 * field name when an id is missing or of the wrong type, and nulls them on unbind.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class SelectTakeSiteActivity$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.order.SelectTakeSiteActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    // Because R is imported from io.rong.imkit, titleTxt resolves there, while the other ids are
    // fully qualified to com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleTxt, "field 'titleText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.take_site_listview, "field 'takeSiteListview'");
    target.takeSiteListview = finder.castView(view, com.brabeno.app.R.id.take_site_listview, "field 'takeSiteListview'");
  }

  /**
   * Only the references are cleared, and listeners or adapters set by the activity stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleText = null;
    target.takeSiteListview = null;
  }
}
