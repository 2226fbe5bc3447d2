/*
 * Connects the add/edit exam-item screen's layout to the activity's fields. bind looks up each
 * view by id through the given finder and casts it into the matching field on the target. It also
 * attaches a click listener to the three clickable views, and each listener forwards to the
 * activity's onViewClicked. unbind clears every field that bind assigned, so the activity no
 * longer holds its views.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class AddCheckItemActivity$$ViewBinder<T extends AddCheckItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after the cast, so it
    // always lands on the view that was just bound.
    View view;
    // findRequiredView treats a missing id as an error rather than leaving the field null. The
    // quoted text names the field (and method, where there is one) so that error can say which
    // binding failed.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.submit_top_btn, "field 'submitTopBtn' and method 'onViewClicked'");
    target.submitTopBtn = finder.castView(view, R.id.submit_top_btn, "field 'submitTopBtn'");
    // The debouncing listener passes a tap on to doClick and holds back taps that follow too
    // quickly. onViewClicked also runs its own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_check_item_name, "field 'etCheckItemName'");
    target.etCheckItemName = finder.castView(view, R.id.et_check_item_name, "field 'etCheckItemName'");
    view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'ivItemIcon'");
    target.ivItemIcon = finder.castView(view, R.id.iv_item_icon, "field 'ivItemIcon'");
    // The whole icon row takes the click, not the ImageView inside it. The ImageView is bound
    // separately so its tag and background can be changed.
    view = finder.findRequiredView(source, R.id.ll_item_icon, "field 'llItemIcon' and method 'onViewClicked'");
    target.llItemIcon = finder.castView(view, R.id.ll_item_icon, "field 'llItemIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_item_check_place, "field 'etItemCheckPlace'");
    target.etItemCheckPlace = finder.castView(view, R.id.et_item_check_place, "field 'etItemCheckPlace'");
    // The layout id item_container is stored in the field newItemContainer. Search by the id, not
    // the field name, when tracing this container.
    view = finder.findRequiredView(source, R.id.item_container, "field 'newItemContainer'");
    target.newItemContainer = finder.castView(view, R.id.item_container, "field 'newItemContainer'");
    view = finder.findRequiredView(source, R.id.add_time_item_btn, "field 'addTimeItemBtn' and method 'onViewClicked'");
    target.addTimeItemBtn = finder.castView(view, R.id.add_time_item_btn, "field 'addTimeItemBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_notice, "field 'etNotice'");
    target.etNotice = finder.castView(view, R.id.et_notice, "field 'etNotice'");
    view = finder.findRequiredView(source, R.id.content_lay, "field 'contentLay'");
    target.contentLay = finder.castView(view, R.id.content_lay, "field 'contentLay'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same eleven fields that bind set, in the same order. The click listeners stay
    // attached to the views themselves.
    target.tvTitle = null;
    target.submitTopBtn = null;
    target.etCheckItemName = null;
    target.ivItemIcon = null;
    target.llItemIcon = null;
    target.etItemCheckPlace = null;
    target.newItemContainer = null;
    target.addTimeItemBtn = null;
    target.etNotice = null;
    target.contentLay = null;
    target.scrollView = null;
  }
}
