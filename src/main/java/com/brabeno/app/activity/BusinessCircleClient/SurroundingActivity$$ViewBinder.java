/*
 * Binds SurroundingActivity's view fields to their layout ids and sends clicks on six of them to
 * the activity's single onClick. bind has to run after the content view is set, because every
 * lookup is required and fails on a missing id or a view of the wrong type. unbind clears the same
 * fields back to null. The search box and the tv_tab_ sort tabs also reach onClick, but they are
 * not wired here: the activity registers itself as their listener in initViews.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;
import android.widget.CheckedTextView;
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
 * T may be SurroundingActivity or a subclass. The fields are written directly on target, so each
 * bound field must be visible from this package.
 */
public class SurroundingActivity$$ViewBinder<T extends SurroundingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the looked-up view for the clickable ids, so the same instance can be cast into
        // the field and then given its listener.
        View view;
        // findRequiredView throws when the id is not in source. The description string names the
        // field and method for that error message.
        view = finder.findRequiredView(source, R.id.myconcerned_btn, "field 'myconcernedBtn' and method 'onClick'");
        target.myconcernedBtn = finder.castView(view, R.id.myconcerned_btn, "field 'myconcernedBtn'");
        // DebouncingOnClickListener drops a second click that arrives before the main thread has
        // finished handling the first. All six listeners forward to target.onClick, which then
        // branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views take one lookup and one cast in a single expression. castView fails
        // when the view is not the declared field type, for example if the layout turns
        // tvQueryDistance into something that is not a TextView.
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
        target.tv_tab_5 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_5, "field 'tv_tab_5'"), R.id.tv_tab_5, "field 'tv_tab_5'");
        target.tv_tab_6 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_6, "field 'tv_tab_6'"), R.id.tv_tab_6, "field 'tv_tab_6'");
        target.tv_tab_7 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_7, "field 'tv_tab_7'"), R.id.tv_tab_7, "field 'tv_tab_7'");
        // The field name and the layout id differ here: listView is bound to R.id.list, not to an
        // id named after the field.
        target.listView = finder.castView(finder.findRequiredView(source, R.id.list, "field 'listView'"), R.id.list, "field 'listView'");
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
        target.tv_tab_21 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_21, "field 'tv_tab_21'"), R.id.tv_tab_21, "field 'tv_tab_21'");
        target.tv_tab_22 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_22, "field 'tv_tab_22'"), R.id.tv_tab_22, "field 'tv_tab_22'");
        target.tv_tab_23 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_23, "field 'tv_tab_23'"), R.id.tv_tab_23, "field 'tv_tab_23'");
        target.radiogroup = finder.castView(finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'"), R.id.radiogroup, "field 'radiogroup'");
    }

    @Override
    public void unbind(T target) {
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
        target.tv_tab_5 = null;
        target.tv_tab_6 = null;
        target.tv_tab_7 = null;
        target.listView = null;
        target.llSelectLay = null;
        target.listEmptyLay = null;
        target.industrySelectLayout = null;
        target.titleText = null;
        target.categoryText = null;
        target.shaixuanBtn = null;
        target.titleLayout = null;
        target.tv_tab_21 = null;
        target.tv_tab_22 = null;
        target.tv_tab_23 = null;
        target.radiogroup = null;
    }
}
