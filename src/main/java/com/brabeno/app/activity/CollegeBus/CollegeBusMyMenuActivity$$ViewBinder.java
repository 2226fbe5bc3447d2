/*
 * Connects the menu screen's four grid views and four container layouts to the views with matching
 * resource ids, and clears those references again. bind looks up each view in the source, casts it
 * to the field's type and assigns it on the target; unbind sets the same eight fields back to null
 * so the target no longer holds the views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class CollegeBusMyMenuActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CollegeBusMyMenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these eight ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.personal_service_list_view, "field 'personalServiceListView'");
    target.personalServiceListView = finder.castView(view, R.id.personal_service_list_view, "field 'personalServiceListView'");
    view = finder.findRequiredView(source, R.id.personal_lay, "field 'personalLay'");
    target.personalLay = finder.castView(view, R.id.personal_lay, "field 'personalLay'");
    view = finder.findRequiredView(source, R.id.fr_service_list_view, "field 'frServiceListView'");
    target.frServiceListView = finder.castView(view, R.id.fr_service_list_view, "field 'frServiceListView'");
    view = finder.findRequiredView(source, R.id.fr_lay, "field 'frLay'");
    target.frLay = finder.castView(view, R.id.fr_lay, "field 'frLay'");
    view = finder.findRequiredView(source, R.id.bus_service_list_view, "field 'busServiceListView'");
    target.busServiceListView = finder.castView(view, R.id.bus_service_list_view, "field 'busServiceListView'");
    view = finder.findRequiredView(source, R.id.bus_lay, "field 'busLay'");
    target.busLay = finder.castView(view, R.id.bus_lay, "field 'busLay'");
    // The id car_club_list_view fills the field clubListView; the quoted text names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.car_club_list_view, "field 'clubListView'");
    target.clubListView = finder.castView(view, R.id.car_club_list_view, "field 'clubListView'");
    view = finder.findRequiredView(source, R.id.club_lay, "field 'clubLay'");
    target.clubLay = finder.castView(view, R.id.club_lay, "field 'clubLay'");
  }

  /**
   * Must clear exactly the fields bind set, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.personalServiceListView = null;
    target.personalLay = null;
    target.frServiceListView = null;
    target.frLay = null;
    target.busServiceListView = null;
    target.busLay = null;
    target.clubListView = null;
    target.clubLay = null;
  }
}
