/*
 * Wires the views of a CollegeConditionMainActivity to its fields and click handling. bind looks
 * up each view by resource id in the given source and, in one pass, stores views in the target's
 * fields, attaches click listeners, or does both. Every listener forwards to the same
 * target.onClick, so that method tells the views apart by id. unbind clears the same fields bind
 * filled, so the target stops holding views once it is unbound.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CollegeConditionMainActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeConditions.CollegeConditionMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Seven views get both a field and a listener (the four tab buttons and the three image-area
   * views), twelve get only a field, and seven get only a listener. findRequiredView fails with an
   * error that includes the description string if the id is absent from the inflated layout, so
   * any layout used with this target must contain all 26 ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the view is missing; it names
    // both uses so the message shows what depended on the view.
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1' and method 'onClick'");
    // castView converts the found View to the field's declared type, here Button, and reports the
    // same kind of descriptive error if the view is of another type.
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled. This stops a fast double tap from, for example, starting the same screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // All listeners route to one handler, so behaviour for every view is decided by the switch
        // in target.onClick.
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2' and method 'onClick'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3' and method 'onClick'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_4, "field 'tvTab4' and method 'onClick'");
    target.tvTab4 = finder.castView(view, R.id.tv_tab_4, "field 'tvTab4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ivDefaultImage, "field 'ivDefaultImage' and method 'onClick'");
    target.ivDefaultImage = finder.castView(view, R.id.ivDefaultImage, "field 'ivDefaultImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvImageDesc, "field 'tvImageDesc' and method 'onClick'");
    target.tvImageDesc = finder.castView(view, R.id.tvImageDesc, "field 'tvImageDesc'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvImageCount, "field 'tvImageCount' and method 'onClick'");
    target.tvImageCount = finder.castView(view, R.id.tvImageCount, "field 'tvImageCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    // From here on the views are only stored in fields. They have no listener, so clicking them
    // does nothing through this binder.
    view = finder.findRequiredView(source, R.id.tvCollegeDesc, "field 'tvCollegeDesc'");
    target.tvCollegeDesc = finder.castView(view, R.id.tvCollegeDesc, "field 'tvCollegeDesc'");
    view = finder.findRequiredView(source, R.id.tab1, "field 'tab1'");
    target.tab1 = finder.castView(view, R.id.tab1, "field 'tab1'");
    view = finder.findRequiredView(source, R.id.tab2, "field 'tab2'");
    target.tab2 = finder.castView(view, R.id.tab2, "field 'tab2'");
    view = finder.findRequiredView(source, R.id.tab3, "field 'tab3'");
    target.tab3 = finder.castView(view, R.id.tab3, "field 'tab3'");
    view = finder.findRequiredView(source, R.id.tab4, "field 'tab4'");
    target.tab4 = finder.castView(view, R.id.tab4, "field 'tab4'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabhost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.lvTab3Faculty, "field 'lvTab3Faculty'");
    target.lvTab3Faculty = finder.castView(view, R.id.lvTab3Faculty, "field 'lvTab3Faculty'");
    view = finder.findRequiredView(source, R.id.lvTab2Department, "field 'lvTab2Department'");
    target.lvTab2Department = finder.castView(view, R.id.lvTab2Department, "field 'lvTab2Department'");
    view = finder.findRequiredView(source, R.id.tvTelNum, "field 'tvTelNum'");
    target.tvTelNum = finder.castView(view, R.id.tvTelNum, "field 'tvTelNum'");
    view = finder.findRequiredView(source, R.id.tvEmailAddress, "field 'tvEmailAddress'");
    target.tvEmailAddress = finder.castView(view, R.id.tvEmailAddress, "field 'tvEmailAddress'");
    view = finder.findRequiredView(source, R.id.tv_no_pic, "field 'tvNoPic'");
    target.tvNoPic = finder.castView(view, R.id.tv_no_pic, "field 'tvNoPic'");
    view = finder.findRequiredView(source, R.id.rlTab1, "field 'rlTab1'");
    target.rlTab1 = finder.castView(view, R.id.rlTab1, "field 'rlTab1'");
    // These seven views only need a listener and are never read again by the target, so the local
    // view variable is reused and no field is assigned.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvNews, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvDic, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvGuide, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvBeauty, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvAction, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvVote, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Nulls the nineteen fields that bind assigned. The click listeners stay attached to the views
   * themselves, and they keep a reference to the target until the views are released.
   */
  @Override public void unbind(T target) {
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.ivDefaultImage = null;
    target.tvImageDesc = null;
    target.tvImageCount = null;
    target.tvCollegeDesc = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tabHost = null;
    target.lvTab3Faculty = null;
    target.lvTab2Department = null;
    target.tvTelNum = null;
    target.tvEmailAddress = null;
    target.tvNoPic = null;
    target.rlTab1 = null;
  }
}
