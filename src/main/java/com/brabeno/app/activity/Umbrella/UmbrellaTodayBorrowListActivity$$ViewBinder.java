/*
 * Binds the activity's nine view fields once its layout is inflated, and wires click handling for
 * three of them; unbind clears the same fields. For each id, bind looks the view up in the source
 * through the finder, casts it to the field's declared type and stores it on the target.
 * leftButton, scanButton and btnDoSearch also get a listener that forwards to the target's single
 * onViewClicked, which tells them apart by view id.
 */
package com.brabeno.app.activity.Umbrella;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

// Generated code from Butter Knife. Do not modify!
public class UmbrellaTodayBorrowListActivity$$ViewBinder<T extends com.brabeno.app.activity.Umbrella.UmbrellaTodayBorrowListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the layout. The
    // description string appears in that error and names the field and method that need the view.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops clicks that follow too closely after one already delivered,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.scan_button, "field 'scanButton' and method 'onViewClicked'");
    target.scanButton = finder.castView(view, R.id.scan_button, "field 'scanButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone_search, "field 'etPhoneSearch'");
    target.etPhoneSearch = finder.castView(view, R.id.et_phone_search, "field 'etPhoneSearch'");
    view = finder.findRequiredView(source, R.id.et_num_search, "field 'etNumSearch'");
    target.etNumSearch = finder.castView(view, R.id.et_num_search, "field 'etNumSearch'");
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
    // titleline is declared as a plain View, so the found view is stored without a cast.
    target.titleline = view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Only the fields are reset here; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.scanButton = null;
    target.etPhoneSearch = null;
    target.etNumSearch = null;
    target.btnDoSearch = null;
    target.searchLayout = null;
    target.titleline = null;
    target.listView = null;
  }
}
