/*
 * Looks up each view the activity declares with @Bind by its resource id, casts it to the field's
 * type and stores it on the target, then wires four of those views to the target's single
 * onViewClicked handler. bind must run before the activity touches any of these fields. unbind
 * later clears every field that bind set, so the two methods must stay in step whenever a field is
 * added or removed.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class GreenManageIndexActivity$$ViewBinder<T extends GreenManageIndexActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when the id is absent from the inflated
   * layout, so a layout missing any of these ids breaks bind instead of leaving a null field. The
   * description string is used only in that error message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // titleTxt is looked up under the id from the io.rong.imkit resources, not the app's own R, so
    // the layout must carry that library id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops clicks that arrive right after one already handled, so a
    // double tap on back calls onViewClicked once. The clicked view is passed through so the
    // target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use the platform ids android.R.id.tabs and android.R.id.tabcontent,
    // which a TabHost expects to find among its children.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    // last_week, back_to_now_week and next_week get the same kind of debounced listener as back,
    // and all of them route into onViewClicked.
    view = finder.findRequiredView(source, R.id.last_week, "field 'lastWeek' and method 'onViewClicked'");
    target.lastWeek = finder.castView(view, R.id.last_week, "field 'lastWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_to_now_week, "field 'backToNowWeek' and method 'onViewClicked'");
    target.backToNowWeek = finder.castView(view, R.id.back_to_now_week, "field 'backToNowWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_week, "field 'nextWeek' and method 'onViewClicked'");
    target.nextWeek = finder.castView(view, R.id.next_week, "field 'nextWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl0, "field 'rl0'");
    target.rl0 = finder.castView(view, R.id.rl0, "field 'rl0'");
    view = finder.findRequiredView(source, R.id.reclistView, "field 'reclistView'");
    target.reclistView = finder.castView(view, R.id.reclistView, "field 'reclistView'");
    view = finder.findRequiredView(source, R.id.record_list_layout, "field 'recordListLayout'");
    target.recordListLayout = finder.castView(view, R.id.record_list_layout, "field 'recordListLayout'");
    view = finder.findRequiredView(source, R.id.userlistView, "field 'userlistView'");
    target.userlistView = finder.castView(view, R.id.userlistView, "field 'userlistView'");
    view = finder.findRequiredView(source, R.id.green_user_list_layout, "field 'greenUserListLayout'");
    target.greenUserListLayout = finder.castView(view, R.id.green_user_list_layout, "field 'greenUserListLayout'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabhost, "field 'tabHost'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.back = null;
    target.topLayout = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.lastWeek = null;
    target.backToNowWeek = null;
    target.nextWeek = null;
    target.rl0 = null;
    target.reclistView = null;
    target.recordListLayout = null;
    target.userlistView = null;
    target.greenUserListLayout = null;
    target.tabcontent = null;
    target.tabHost = null;
  }
}
