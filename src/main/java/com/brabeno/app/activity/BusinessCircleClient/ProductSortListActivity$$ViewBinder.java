/*
 * Connects the product sort list screen's views to the fields of its activity, sends clicks on six
 * of those views to the activity's single onClick handler, and clears the fields again on unbind.
 * bind finds each view by resource id in the source through the Finder, casts it to the field's
 * type and stores it in the target. findRequiredView throws when a required view is missing, and
 * the quoted description names the field involved. unbind only nulls the fields, so the views keep
 * the listeners that bind attached.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The bound type is any subclass of the activity, so one binder covers subclasses too, because it
 * only touches fields that the activity declares.
 */
public class ProductSortListActivity$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.ProductSortListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view variable is reused for each clickable view, so the listener goes onto the same
   * view object that was cast into the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myconcerned_btn, "field 'myconcernedBtn' and method 'onClick'");
    target.myconcernedBtn = finder.castView(view, R.id.myconcerned_btn, "field 'myconcernedBtn'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap on this button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    // Display-only views are found and cast in one expression, because no listener needs the view
    // reference afterwards.
    target.tvQueryDistance = finder.castView(finder.findRequiredView(source, R.id.tvQueryDistance, "field 'tvQueryDistance'"), R.id.tvQueryDistance, "field 'tvQueryDistance'");
    view = finder.findRequiredView(source, R.id.llQueryDistance, "field 'llQueryDistance' and method 'onClick'");
    target.llQueryDistance = finder.castView(view, R.id.llQueryDistance, "field 'llQueryDistance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQueryType = finder.castView(finder.findRequiredView(source, R.id.tvQueryType, "field 'tvQueryType'"), R.id.tvQueryType, "field 'tvQueryType'");
    view = finder.findRequiredView(source, R.id.llQueryType, "field 'llQueryType' and method 'onClick'");
    target.llQueryType = finder.castView(view, R.id.llQueryType, "field 'llQueryType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQueryKind = finder.castView(finder.findRequiredView(source, R.id.tvQueryKind, "field 'tvQueryKind'"), R.id.tvQueryKind, "field 'tvQueryKind'");
    view = finder.findRequiredView(source, R.id.llQuery, "field 'llQuery' and method 'onClick'");
    target.llQuery = finder.castView(view, R.id.llQuery, "field 'llQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_sort_layout = finder.castView(finder.findRequiredView(source, R.id.search_sort_layout, "field 'search_sort_layout'"), R.id.search_sort_layout, "field 'search_sort_layout'");
    target.et_search = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'et_search'"), R.id.et_search, "field 'et_search'");
    target.tv_tab_1 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_1, "field 'tv_tab_1'"), R.id.tv_tab_1, "field 'tv_tab_1'");
    target.tv_tab_2 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_2, "field 'tv_tab_2'"), R.id.tv_tab_2, "field 'tv_tab_2'");
    target.tv_tab_3 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_3, "field 'tv_tab_3'"), R.id.tv_tab_3, "field 'tv_tab_3'");
    target.tv_tab_4 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_4, "field 'tv_tab_4'"), R.id.tv_tab_4, "field 'tv_tab_4'");
    target.radiogroup = finder.castView(finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'"), R.id.radiogroup, "field 'radiogroup'");
    // The field name differs from the resource id here: the ptrlv_list view is stored in listView,
    // and both description strings use the field name.
    target.listView = finder.castView(finder.findRequiredView(source, R.id.ptrlv_list, "field 'listView'"), R.id.ptrlv_list, "field 'listView'");
    target.llSelectLay = finder.castView(finder.findRequiredView(source, R.id.ll_select_lay, "field 'llSelectLay'"), R.id.ll_select_lay, "field 'llSelectLay'");
    target.listEmptyLay = finder.castView(finder.findRequiredView(source, R.id.list_empty_lay, "field 'listEmptyLay'"), R.id.list_empty_lay, "field 'listEmptyLay'");
    target.industrySelectLayout = finder.castView(finder.findRequiredView(source, R.id.industry_select_layout, "field 'industrySelectLayout'"), R.id.industry_select_layout, "field 'industrySelectLayout'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.category_text, "field 'categoryText' and method 'onClick'");
    target.categoryText = finder.castView(view, R.id.category_text, "field 'categoryText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shaixuan_btn, "field 'shaixuanBtn' and method 'onClick'");
    target.shaixuanBtn = finder.castView(view, R.id.shaixuan_btn, "field 'shaixuanBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleLayout = finder.castView(finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"), R.id.title_layout, "field 'titleLayout'");
    // The title_bottom_text view is stored in show_sort_tv, which holds the label of the chosen
    // nutrient elements.
    target.show_sort_tv = finder.castView(finder.findRequiredView(source, R.id.title_bottom_text, "field 'show_sort_tv'"), R.id.title_bottom_text, "field 'show_sort_tv'");
  }

  /**
   * This must run after bind on the same target. Afterwards every field that bind set is null, so
   * the activity must not use them until it binds again.
   */
  @Override public void unbind(T target) {
    target.myconcernedBtn = null;
    target.tvQueryDistance = null;
    target.llQueryDistance = null;
    target.tvQueryType = null;
    target.llQueryType = null;
    target.tvQueryKind = null;
    target.llQuery = null;
    target.search_sort_layout = null;
    target.et_search = null;
    target.tv_tab_1 = null;
    target.tv_tab_2 = null;
    target.tv_tab_3 = null;
    target.tv_tab_4 = null;
    target.radiogroup = null;
    target.listView = null;
    target.llSelectLay = null;
    target.listEmptyLay = null;
    target.industrySelectLayout = null;
    target.titleText = null;
    target.categoryText = null;
    target.shaixuanBtn = null;
    target.titleLayout = null;
    target.show_sort_tv = null;
  }
}
