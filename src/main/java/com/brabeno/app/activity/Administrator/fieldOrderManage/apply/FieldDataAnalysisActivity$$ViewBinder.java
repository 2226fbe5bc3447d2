/*
 * Looks up each view the activity's fields need in the inflated layout, casts it to the field's
 * type and stores it on the target. It also attaches debounced click listeners to the five views
 * whose clicks all go to the activity's onViewClicked. bind must run after the layout is set,
 * because every lookup is required. unbind clears the same fields so the activity no longer refers
 * to the views.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * Writes straight into the target's fields, so those fields must stay non-private and this binder
 * must stay in the activity's package.
 */
public class FieldDataAnalysisActivity$$ViewBinder<T extends FieldDataAnalysisActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes this description when the id is absent,
        // so a layout without this view stops binding. The same view object is then cast into the
        // field and given the click listener.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_left_button, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = finder.castView(view, com.brabeno.app.R.id.layout_left_button, "field 'leftButton'");
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap reaches onViewClicked once. The shared method then tells
        // the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // R here is the imported io.rong.imkit.R, matching @Bind(io.rong.imkit.R.id.titleTxt).
        // Every other id is qualified with com.brabeno.app.R.
        target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        // Income, start date, end date and search follow the same steps as the back button: bind
        // the field, then route its click to onViewClicked.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_income, "field 'btnIncome' and method 'onViewClicked'");
        target.btnIncome = finder.castView(view, com.brabeno.app.R.id.btn_income, "field 'btnIncome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = finder.castView(view, com.brabeno.app.R.id.tv_start_time, "field 'tvStartTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = finder.castView(view, com.brabeno.app.R.id.tv_end_time, "field 'tvEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
        target.btnDoSearch = finder.castView(view, com.brabeno.app.R.id.btn_do_search, "field 'btnDoSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The tab buttons, layouts and lists below are bound without listeners. The activity
        // attaches the tab clicks and the list listeners itself in initViews.
        target.tvTab1 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'"), com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
        target.tvTab2 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'"), com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
        target.tvTab3 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'"), com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'");
        target.tvTab4 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_4, "field 'tvTab4'"), com.brabeno.app.R.id.tv_tab_4, "field 'tvTab4'");
        target.tvTab5 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_5, "field 'tvTab5'"), com.brabeno.app.R.id.tv_tab_5, "field 'tvTab5'");
        target.linearLayout1 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'"), com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
        // The tab strip and the content frame use the framework ids android.R.id.tabs and
        // android.R.id.tabcontent, because TabHost.setup looks up its children by those ids.
        target.tabs = finder.castView(finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
        target.listView1 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.listView1, "field 'listView1'"), com.brabeno.app.R.id.listView1, "field 'listView1'");
        target.listView2 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.listView2, "field 'listView2'"), com.brabeno.app.R.id.listView2, "field 'listView2'");
        target.listView3 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.listView3, "field 'listView3'"), com.brabeno.app.R.id.listView3, "field 'listView3'");
        target.listView4 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.listView4, "field 'listView4'"), com.brabeno.app.R.id.listView4, "field 'listView4'");
        target.listView5 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.listView5, "field 'listView5'"), com.brabeno.app.R.id.listView5, "field 'listView5'");
        target.tabcontent = finder.castView(finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
        target.tabHost = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tabhost, "field 'tabHost'"), com.brabeno.app.R.id.tabhost, "field 'tabHost'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, and no others. The click listeners stay on the views
        // themselves.
        target.leftButton = null;
        target.titleTxt = null;
        target.btnIncome = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.btnDoSearch = null;
        target.tvTab1 = null;
        target.tvTab2 = null;
        target.tvTab3 = null;
        target.tvTab4 = null;
        target.tvTab5 = null;
        target.linearLayout1 = null;
        target.tabs = null;
        target.listView1 = null;
        target.listView2 = null;
        target.listView3 = null;
        target.listView4 = null;
        target.listView5 = null;
        target.tabcontent = null;
        target.tabHost = null;
    }
}
