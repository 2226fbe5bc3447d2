/*
 * Binds the views of BodyCheckItemMgrDetailActivity onto its fields and routes clicks to it. bind
 * looks up each id in the source, casts the view into the matching field on the target, and
 * attaches a click listener to four of those views. Each listener forwards to the target's single
 * onViewClicked handler, which tells the views apart by id. unbind clears the same eleven fields,
 * so the activity holds no views once unbinding is done.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Generic over the activity type, so any subclass of BodyCheckItemMgrDetailActivity can reuse the
 * same binding.
 */
public class BodyCheckItemMgrDetailActivity$$ViewBinder<T extends BodyCheckItemMgrDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source. The description string
        // names the field and handler, so the failure message points at the declaration that needs
        // the view.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The description for this view names both the field and onViewClicked, because this view
        // is both stored and given a click listener.
        view = finder.findRequiredView(source, R.id.cal_report_btn, "field 'calReportBtn' and method 'onViewClicked'");
        target.calReportBtn = finder.castView(view, R.id.cal_report_btn, "field 'calReportBtn'");
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
        // one is still being handled. This guards onViewClicked against double starts of the
        // screens it opens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.phy_name_tv, "field 'phyNameTv'");
        target.phyNameTv = finder.castView(view, R.id.phy_name_tv, "field 'phyNameTv'");
        view = finder.findRequiredView(source, R.id.check_place_tv, "field 'checkPlaceTv'");
        target.checkPlaceTv = finder.castView(view, R.id.check_place_tv, "field 'checkPlaceTv'");
        view = finder.findRequiredView(source, R.id.order_counts_tv, "field 'orderCountsTv' and method 'onViewClicked'");
        target.orderCountsTv = finder.castView(view, R.id.order_counts_tv, "field 'orderCountsTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The layout id is item_container while the field is newItemContainer, so the id and the
        // field name differ here.
        view = finder.findRequiredView(source, R.id.item_container, "field 'newItemContainer'");
        target.newItemContainer = finder.castView(view, R.id.item_container, "field 'newItemContainer'");
        view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
        target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
        view = finder.findRequiredView(source, R.id.btn_print_qrcode, "field 'btnPrintQRCode' and method 'onViewClicked'");
        target.btnPrintQRCode = finder.castView(view, R.id.btn_print_qrcode, "field 'btnPrintQRCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.add_project_item_btn, "field 'addProjectBtn' and method 'onViewClicked'");
        target.addProjectBtn = finder.castView(view, R.id.add_project_item_btn, "field 'addProjectBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
        target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field set in bind, so views from a destroyed layout are not kept reachable
        // through the target.
        target.tvTitle = null;
        target.calReportBtn = null;
        target.phyNameTv = null;
        target.checkPlaceTv = null;
        target.orderCountsTv = null;
        target.newItemContainer = null;
        target.tvAttention = null;
        target.btnPrintQRCode = null;
        target.addProjectBtn = null;
        target.childLayout = null;
        target.scrollview = null;
    }
}
