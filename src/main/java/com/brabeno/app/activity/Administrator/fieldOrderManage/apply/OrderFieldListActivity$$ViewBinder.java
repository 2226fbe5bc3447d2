/*
 * Connects the views of an OrderFieldListActivity to its fields and sends taps to its one
 * onViewClicked handler. bind looks up each required view in the source, casts it to the field's
 * declared type and stores it on the target. For the eleven tappable views, bind also installs a
 * debouncing click listener that passes the tapped view on. unbind clears the same fifteen fields,
 * so bind must run before any of them is read.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * Binder for the venue list screen; the generic bound lets one binder serve the activity and any
 * subclass of it.
 */
public class OrderFieldListActivity$$ViewBinder<T extends OrderFieldListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for each tappable view, so the same found view gets both the field
    // assignment and the click listener.
    View view;
    // The leftButton, titleTxt and listView ids come from the imported io.rong.imkit R class; the
    // remaining ids are qualified with the app's own R. findRequiredView fails if the id is
    // absent, and the quoted text names the field and method in that error.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    // castView checks that the found view fits the field's type; the string only labels the field
    // in the failure message.
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // ButterKnife's debouncing listener ignores repeat clicks that come in before the previous one
    // has been handled, so a fast double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view itself is forwarded so that onViewClicked can tell the sources apart by
        // id; every tappable view shares this one handler.
        target.onViewClicked(clicked);
      }
    });
    // The title gets no listener; it is only a display field.
    target.titleTxt = finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_field_bulletin, "field 'btnFieldBulletin' and method 'onViewClicked'");
    target.btnFieldBulletin = finder.castView(view, com.brabeno.app.R.id.btn_field_bulletin, "field 'btnFieldBulletin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The notice count and search box are bound without listeners; the activity attaches the
    // search box's editor-action handling itself.
    target.tvNoticeCount = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_notice_count, "field 'tvNoticeCount'"), com.brabeno.app.R.id.tv_notice_count, "field 'tvNoticeCount'");
    target.searchEdit = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.search_edit, "field 'searchEdit'"), com.brabeno.app.R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_search_purpose, "field 'tvSearchPurpose' and method 'onViewClicked'");
    target.tvSearchPurpose = finder.castView(view, com.brabeno.app.R.id.tv_search_purpose, "field 'tvSearchPurpose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_search_capacity, "field 'tvSearchCapacity' and method 'onViewClicked'");
    target.tvSearchCapacity = finder.castView(view, com.brabeno.app.R.id.tv_search_capacity, "field 'tvSearchCapacity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list gets no click listener here; item clicks and pull-to-refresh callbacks are set up
    // by the activity after binding.
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_mgr_entrance, "field 'btnMgrEntrance' and method 'onViewClicked'");
    target.btnMgrEntrance = finder.castView(view, com.brabeno.app.R.id.btn_mgr_entrance, "field 'btnMgrEntrance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_my_order, "field 'btnMyOrder' and method 'onViewClicked'");
    target.btnMyOrder = finder.castView(view, com.brabeno.app.R.id.btn_my_order, "field 'btnMyOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_sort_type, "field 'btnSortType' and method 'onViewClicked'");
    target.btnSortType = finder.castView(view, com.brabeno.app.R.id.btn_sort_type, "field 'btnSortType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_sort_name, "field 'btnSortName' and method 'onViewClicked'");
    target.btnSortName = finder.castView(view, com.brabeno.app.R.id.btn_sort_name, "field 'btnSortName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_sort_area, "field 'btnSortArea' and method 'onViewClicked'");
    target.btnSortArea = finder.castView(view, com.brabeno.app.R.id.btn_sort_area, "field 'btnSortArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_sort_capacity, "field 'btnSortCapacity' and method 'onViewClicked'");
    target.btnSortCapacity = finder.castView(view, com.brabeno.app.R.id.btn_sort_capacity, "field 'btnSortCapacity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_sort_recent, "field 'btnSortRecent' and method 'onViewClicked'");
    target.btnSortRecent = finder.castView(view, com.brabeno.app.R.id.btn_sort_recent, "field 'btnSortRecent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity no longer references its views; listeners
   * already placed on the views are not removed.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.btnFieldBulletin = null;
    target.tvNoticeCount = null;
    target.searchEdit = null;
    target.tvSearchPurpose = null;
    target.tvSearchCapacity = null;
    target.listView = null;
    target.btnMgrEntrance = null;
    target.btnMyOrder = null;
    target.btnSortType = null;
    target.btnSortName = null;
    target.btnSortArea = null;
    target.btnSortCapacity = null;
    target.btnSortRecent = null;
  }
}
