/*
 * Looks up the activity's header, date-range and list views by id in a source and stores each in
 * the matching field of the target. Clicks on the close button, both date fields and the search
 * button are all routed to target.onViewClicked, which tells them apart by view id. bind must run
 * before the activity touches any of these fields, and unbind clears all nine references.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class LeaveMgrByAreaPremisesActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.askForLeave.LeaveMgrByAreaPremisesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // DebouncingOnClickListener drops a second click delivered before the first has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from a different R class than every other id in this binder, so the layout
    // must use that exact id for the title.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, R.id.txt_title_layout, "field 'txtTitleLayout'");
    // The shared view variable is reassigned before each field, so every listener has to be
    // attached right after its own lookup and before the next findRequiredView.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'");
    target.houseManageListview = finder.castView(view, R.id.house_manage_listview, "field 'houseManageListview'");
  }

  @Override
  public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnDoSearch = null;
    target.houseManageTitleLayout = null;
    target.houseManageListview = null;
  }
}
