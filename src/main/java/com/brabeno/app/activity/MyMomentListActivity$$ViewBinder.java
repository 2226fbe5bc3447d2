/*
 * Binds views in MyMomentListActivity's layout to that activity's fields, and releases them again.
 * bind looks up each required view by id in source, casts it to the field's type and assigns it.
 * unbind sets the same seven fields back to null.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class MyMomentListActivity$$ViewBinder<T extends MyMomentListActivity>  implements ButterKnife.ViewBinder<T>{


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is missing from
        // source, so binding stops at the first id the layout lacks.
        target.tvTab1 = finder.castView((View)finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'"), R.id.tv_tab_1, "field 'tvTab1'");
        target.tvTab2 = finder.castView((View)finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
        // tabs and tabcontent use the framework ids that TabHost.setup looks up for its tab widget
        // and content frame.
        target.tabs = finder.castView((View)finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
        target.listView1 = finder.castView((View)finder.findRequiredView(source, R.id.listView1, "field 'listView1'"), R.id.listView1, "field 'listView1'");
        target.listView2 = finder.castView((View)finder.findRequiredView(source, R.id.listView2, "field 'listView2'"), R.id.listView2, "field 'listView2'");
        target.tabcontent = finder.castView((View)finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
        target.tabHost = finder.castView((View)finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'"), R.id.tabhost, "field 'tabHost'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind set, so the activity holds no view references after
        // unbind.
        target.tvTab1 = null;
        target.tvTab2 = null;
        target.tabs = null;
        target.listView1 = null;
        target.listView2 = null;
        target.tabcontent = null;
        target.tabHost = null;
    }

}
