/*
 * Generated ButterKnife binder that connects BodyCheckItemMgrActivity's annotated fields to the
 * views in its inflated layout. bind looks up each view by id and casts it to the field's declared
 * type. For the buttons listed in the activity's @OnClick, it also attaches a debounced listener
 * that forwards the click to the single onViewClicked dispatcher. unbind clears the same fields
 * again, so bind must run after the content view is set and before any field is used.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The type parameter lets the same binder serve the activity or a subclass of it, with
 * package-level access to its fields.
 */
public class BodyCheckItemMgrActivity$$ViewBinder<T extends BodyCheckItemMgrActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed with each lookup only label the view in the error raised when a
   * required id is missing from the layout or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // This view is both stored in a field and given a click listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.look_btn, "field 'lookBtn' and method 'onViewClicked'");
    target.lookBtn = finder.castView(view, R.id.look_btn, "field 'lookBtn'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released, which keeps a fast double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sel_time, "field 'tvSelectTime' and method 'onViewClicked'");
    target.tvSelectTime = finder.castView(view, R.id.tv_sel_time, "field 'tvSelectTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleline is declared as a plain View, so it is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
    target.titleline = view;
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use framework ids because TabHost.setup looks for children with exactly
    // these ids.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabhost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.multiple_oper_btn, "field 'multipleOperBtn' and method 'onViewClicked'");
    target.multipleOperBtn = finder.castView(view, R.id.multiple_oper_btn, "field 'multipleOperBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.do_use_number_btn, "field 'doUseNumberBtn' and method 'onViewClicked'");
    target.doUseNumberBtn = finder.castView(view, R.id.do_use_number_btn, "field 'doUseNumberBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'nextStepBtn' and method 'onViewClicked'");
    target.nextStepBtn = finder.castView(view, R.id.next_step_btn, "field 'nextStepBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_next_btn, "field 'cancelNextBtn' and method 'onViewClicked'");
    target.cancelNextBtn = finder.castView(view, R.id.cancel_next_btn, "field 'cancelNextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // detail_top_btn only has a click handler and no backing field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.detail_top_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer references its views; listeners already set
   * on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.lookBtn = null;
    target.tvSelectTime = null;
    target.titleline = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.listView1 = null;
    target.listView2 = null;
    target.tabcontent = null;
    target.tabHost = null;
    target.multipleOperBtn = null;
    target.doUseNumberBtn = null;
    target.nextStepBtn = null;
    target.cancelNextBtn = null;
  }
}
