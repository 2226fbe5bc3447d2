/*
 * Binds the refund list screen's title bar, search controls, two tab buttons, TabHost and two list
 * views into the activity's fields. bind looks up each view by id and casts it into the matching
 * target field. The five clickable views each get a debouncing listener that forwards to the
 * single onViewClicked, which branches on the view id. unbind sets every bound field back to null.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FieldRefundMgrListActivity$$ViewBinder<T extends FieldRefundMgrListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each view that also needs a click listener, so each listener is
        // attached before view is reassigned.
        View view;
        target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.txtTitleLayout = finder.castView(finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
        // findRequiredView fails the bind when the id is not in the layout. The description string
        // names the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
        target.menuSearch = finder.castView(view, R.id.menu_search, "field 'menuSearch'");
        // The listener ignores quick repeat taps and passes the tapped view, so onViewClicked can
        // tell the five sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTitle = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
        // tvStartTime, tvEndTime, tvSearchFieldType and btnDoSearch follow the same find, cast and
        // listen sequence as menuSearch.
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_search_field_type, "field 'tvSearchFieldType' and method 'onViewClicked'");
        target.tvSearchFieldType = finder.castView(view, R.id.tv_search_field_type, "field 'tvSearchFieldType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
        target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchLayout = finder.castView(finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'"), R.id.search_layout, "field 'searchLayout'");
        target.tvTab1 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'"), R.id.tv_tab_1, "field 'tvTab1'");
        target.tvTab2 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
        target.linearLayout1 = finder.castView(finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'"), R.id.linearLayout1, "field 'linearLayout1'");
        // tabs and tabcontent use the framework ids android.R.id.tabs and android.R.id.tabcontent,
        // which a TabHost looks up when it is set up. The other ids belong to the app.
        target.tabs = finder.castView(finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
        // In the activity's paging code, listView1 serves tab 1 and listView2 serves tab 2.
        target.listView1 = finder.castView(finder.findRequiredView(source, R.id.listView1, "field 'listView1'"), R.id.listView1, "field 'listView1'");
        target.listView2 = finder.castView(finder.findRequiredView(source, R.id.listView2, "field 'listView2'"), R.id.listView2, "field 'listView2'");
        target.tabcontent = finder.castView(finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
        // The TabHost itself is found by the app's own tabhost id, not a framework id.
        target.tabHost = finder.castView(finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'"), R.id.tabhost, "field 'tabHost'");
    }

    /**
     * Clears the seventeen fields set in bind, so the activity drops its view references; the
     * click listeners stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.titleTxt = null;
        target.txtTitleLayout = null;
        target.menuSearch = null;
        target.rlTitle = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvSearchFieldType = null;
        target.btnDoSearch = null;
        target.searchLayout = null;
        target.tvTab1 = null;
        target.tvTab2 = null;
        target.linearLayout1 = null;
        target.tabs = null;
        target.listView1 = null;
        target.listView2 = null;
        target.tabcontent = null;
        target.tabHost = null;
    }
}
