/*
 * Connects the list screen's fields to the views in a given source and wires up its click
 * handling. bind looks up each id through the Finder, casts the view to the field's declared type
 * and stores it on the target. Fourteen of these views also get a debouncing listener that
 * forwards to the target's single onClick, which dispatches on view id. unbind sets the same
 * twenty-seven fields back to null. bind has to run before the target touches any of these fields,
 * and they are null again once unbind has run.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The type bound lets one binder serve the activity or any subclass of it, because the binder only
 * reads and writes fields declared on the activity.
 */
public class MemorabiliaListActivity$$ViewBinder<T extends com.brabeno.app.activity.SchoolMemorabilia.MemorabiliaListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each view that needs both a field and a listener. The description string
    // passed with each lookup names the field, and the method where there is one, so a failed
    // lookup or cast reports what depended on that id.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    // castView fails with the given description if the view found is not of the field's declared
    // type. For example, tv_time1 must be a TextView and time1_left a LinearLayout.
    target.menuBtn = finder.castView(view, R.id.menu_btn, "field 'menuBtn'");
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, and re-enables clicks on the next main-thread pass. A fast double tap
    // therefore opens one dialog or sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's onClick switches on the view id, so this one handler serves all fourteen
        // clickable views.
        target.onClick(p0);
      }
    });
    // The four tab buttons get a field only. Their click behaviour is attached later by the
    // activity's own listener, which switches the TabHost.
    target.tvTab1 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'"), R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab2 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab3 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'"), R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab4 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_4, "field 'tvTab4'"), R.id.tv_tab_4, "field 'tvTab4'");
    view = finder.findRequiredView(source, R.id.tv_time1, "field 'tvTime1' and method 'onClick'");
    target.tvTime1 = finder.castView(view, R.id.tv_time1, "field 'tvTime1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time1_left, "field 'time1Left' and method 'onClick'");
    target.time1Left = finder.castView(view, R.id.time1_left, "field 'time1Left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time1_right, "field 'time1Right' and method 'onClick'");
    target.time1Right = finder.castView(view, R.id.time1_right, "field 'time1Right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // List and container views get no listener here. The activity sets their adapters, pull
    // actions and item clicks after bind, and uses the containers as tab contents.
    target.listView1 = finder.castView(finder.findRequiredView(source, R.id.listView1, "field 'listView1'"), R.id.listView1, "field 'listView1'");
    target.linear1 = finder.castView(finder.findRequiredView(source, R.id.linear1, "field 'linear1'"), R.id.linear1, "field 'linear1'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tvStartTime2' and method 'onClick'");
    target.tvStartTime2 = finder.castView(view, R.id.tv_start_time2, "field 'tvStartTime2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tvEndTime2' and method 'onClick'");
    target.tvEndTime2 = finder.castView(view, R.id.tv_end_time2, "field 'tvEndTime2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView2 = finder.castView(finder.findRequiredView(source, R.id.listView2, "field 'listView2'"), R.id.listView2, "field 'listView2'");
    target.linear2 = finder.castView(finder.findRequiredView(source, R.id.linear2, "field 'linear2'"), R.id.linear2, "field 'linear2'");
    view = finder.findRequiredView(source, R.id.tv_start_time3, "field 'tvStartTime3' and method 'onClick'");
    target.tvStartTime3 = finder.castView(view, R.id.tv_start_time3, "field 'tvStartTime3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time3, "field 'tvEndTime3' and method 'onClick'");
    target.tvEndTime3 = finder.castView(view, R.id.tv_end_time3, "field 'tvEndTime3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_range, "field 'tvRange' and method 'onClick'");
    target.tvRange = finder.castView(view, R.id.tv_range, "field 'tvRange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type3, "field 'tvType3' and method 'onClick'");
    target.tvType3 = finder.castView(view, R.id.tv_type3, "field 'tvType3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView3 = finder.castView(finder.findRequiredView(source, R.id.listView3, "field 'listView3'"), R.id.listView3, "field 'listView3'");
    target.linear3 = finder.castView(finder.findRequiredView(source, R.id.linear3, "field 'linear3'"), R.id.linear3, "field 'linear3'");
    view = finder.findRequiredView(source, R.id.tv_start_time4, "field 'tvStartTime4' and method 'onClick'");
    target.tvStartTime4 = finder.castView(view, R.id.tv_start_time4, "field 'tvStartTime4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time4, "field 'tvEndTime4' and method 'onClick'");
    target.tvEndTime4 = finder.castView(view, R.id.tv_end_time4, "field 'tvEndTime4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool' and method 'onClick'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type4, "field 'tvType4' and method 'onClick'");
    target.tvType4 = finder.castView(view, R.id.tv_type4, "field 'tvType4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView4 = finder.castView(finder.findRequiredView(source, R.id.listView4, "field 'listView4'"), R.id.listView4, "field 'listView4'");
    target.linear4 = finder.castView(finder.findRequiredView(source, R.id.linear4, "field 'linear4'"), R.id.linear4, "field 'linear4'");
    // tabhost is bound last. The activity's tab setup uses linear1 to linear4 from the same source
    // as tab contents, so they must be bound first.
    target.tabhost = finder.castView(finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'"), R.id.tabhost, "field 'tabhost'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind so the target no longer holds the views. Listeners already
    // attached to those views are not removed by this method.
    target.menuBtn = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.tvTime1 = null;
    target.time1Left = null;
    target.time1Right = null;
    target.listView1 = null;
    target.linear1 = null;
    target.tvStartTime2 = null;
    target.tvEndTime2 = null;
    target.listView2 = null;
    target.linear2 = null;
    target.tvStartTime3 = null;
    target.tvEndTime3 = null;
    target.tvRange = null;
    target.tvType3 = null;
    target.listView3 = null;
    target.linear3 = null;
    target.tvStartTime4 = null;
    target.tvEndTime4 = null;
    target.tvSchool = null;
    target.tvType4 = null;
    target.listView4 = null;
    target.linear4 = null;
    target.tabhost = null;
  }
}
