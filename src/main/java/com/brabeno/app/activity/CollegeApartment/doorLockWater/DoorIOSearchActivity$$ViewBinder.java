/*
 * Connects the activity's layout views to its fields and click handling at bind time, then drops
 * those field references at unbind. bind looks up each view by id in the source and casts it into
 * the matching target field. For every clickable view it attaches a listener that forwards the
 * click to the single onViewClicked method, which tells the views apart by id. titleTxt is the
 * only bound view with no listener.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DoorIOSearchActivity$$ViewBinder<T extends DoorIOSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if its id is absent from the source, so the layout must hold all
   * eight ids; the quoted description only feeds that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // The debouncing listener ignores a further click that arrives before the earlier one has been
    // handled. It passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up and cast in one statement, since this view gets no click listener and the view
    // variable is not needed afterwards.
    target.titleTxt = finder.castView((View) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'"), R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_search_start_time, "field 'tvSearchStartTime' and method 'onViewClicked'");
    target.tvSearchStartTime = finder.castView(view, R.id.tv_search_start_time, "field 'tvSearchStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_end_time, "field 'tvSearchEndTime' and method 'onViewClicked'");
    target.tvSearchEndTime = finder.castView(view, R.id.tv_search_end_time, "field 'tvSearchEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_grade, "field 'tvSearchGrade' and method 'onViewClicked'");
    target.tvSearchGrade = finder.castView(view, R.id.tv_search_grade, "field 'tvSearchGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_faculty, "field 'tvSearchFaculty' and method 'onViewClicked'");
    target.tvSearchFaculty = finder.castView(view, R.id.tv_search_faculty, "field 'tvSearchFaculty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_peoples, "field 'tvSearchPeoples' and method 'onViewClicked'");
    target.tvSearchPeoples = finder.castView(view, R.id.tv_search_peoples, "field 'tvSearchPeoples'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pop_door_lock_search, "field 'popDoorLockSearch' and method 'onViewClicked'");
    target.popDoorLockSearch = finder.castView(view, R.id.pop_door_lock_search, "field 'popDoorLockSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; listeners attached in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.tvSearchStartTime = null;
    target.tvSearchEndTime = null;
    target.tvSearchGrade = null;
    target.tvSearchFaculty = null;
    target.tvSearchPeoples = null;
    target.popDoorLockSearch = null;
  }
}
