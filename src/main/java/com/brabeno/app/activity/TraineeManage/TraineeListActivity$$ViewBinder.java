/*
 * Looks up each view that TraineeListActivity needs by id, casts it to its field type and stores
 * it on the activity, and unbind clears those fields again. Four of the views (close, rank, import
 * and select-ok) also get a click listener that forwards to the activity's onViewClicked, which
 * then switches on the view id. findRequiredView fails on any id the inflated layout lacks, so the
 * layout must hold every one of them. bind must therefore run after setContentView, as the
 * activity's initViews does.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class TraineeListActivity$$ViewBinder<T extends TraineeListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view, so the one found view is both cast into its field and
        // given the listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
        target.closeButton = (ImageButton) finder.castView(view, R.id.close_button, "field 'closeButton'");
        // DebouncingOnClickListener ignores further clicks until the main thread has moved on, so
        // a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // titleTxt's id comes from a library's R class rather than the app's, matching the @Bind
        // annotation on the field.
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxtBottom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'"), R.id.titleTxt_bottom, "field 'titleTxtBottom'");
        target.txtTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
        view = (View) finder.findRequiredView(source, R.id.btn_rank, "field 'btnRank' and method 'onViewClicked'");
        target.btnRank = (TextView) finder.castView(view, R.id.btn_rank, "field 'btnRank'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.houseManageTitleLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"), R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
        // underSearchLayout is kept as a plain View, so no cast is needed.
        target.underSearchLayout = (View) finder.findRequiredView(source, R.id.under_search_layout, "field 'underSearchLayout'");
        target.listView = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.btn_import, "field 'btnImport' and method 'onViewClicked'");
        target.btnImport = (TextView) finder.castView(view, R.id.btn_import, "field 'btnImport'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_select_ok, "field 'btnSelectOk' and method 'onViewClicked'");
        target.btnSelectOk = (TextView) finder.castView(view, R.id.btn_select_ok, "field 'btnSelectOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls every field that bind set, so the activity no longer points at the views; the click
     * listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.closeButton = null;
        target.titleTxt = null;
        target.titleTxtBottom = null;
        target.txtTitleLayout = null;
        target.btnRank = null;
        target.houseManageTitleLayout = null;
        target.underSearchLayout = null;
        target.listView = null;
        target.btnImport = null;
        target.btnSelectOk = null;
    }
}
