/*
 * Connects the supplier form's views to a SupplierAddActivity. bind looks up each of 18 views by
 * resource id, casts each one to its field's declared type, stores it on the target, and wires
 * four of them to the target's single onViewClicked handler. unbind clears those same 18 fields,
 * so reading them after unbind gives null. The Finder and source decide where the views are looked
 * up.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SupplierAddActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.basicData.SupplierAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup, and each listener is attached right after its cast,
        // while view still points at that widget.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The save button, the start-date row, the sex row and the address row all forward to the
        // same onViewClicked, which tells them apart by view id. A new click target needs both a
        // listener here and a case there.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        // DebouncingOnClickListener ignores further clicks until its re-enable step posts on the
        // main thread, so a quick double tap on save does not start two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.et_com_name, "field 'etComName'");
        target.etComName = finder.castView(view, R.id.et_com_name, "field 'etComName'");
        view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'");
        target.tvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
        view = finder.findRequiredView(source, R.id.ll_begin_time, "field 'llBeginTime' and method 'onViewClicked'");
        target.llBeginTime = finder.castView(view, R.id.ll_begin_time, "field 'llBeginTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
        target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
        target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_job, "field 'etJob'");
        target.etJob = finder.castView(view, R.id.et_job, "field 'etJob'");
        view = finder.findRequiredView(source, R.id.et_com_phone, "field 'etComPhone'");
        target.etComPhone = finder.castView(view, R.id.et_com_phone, "field 'etComPhone'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
        target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.et_sort_num, "field 'etSortNum'");
        target.etSortNum = finder.castView(view, R.id.et_sort_num, "field 'etSortNum'");
        view = finder.findRequiredView(source, R.id.tb_if_open, "field 'tbIfOpen'");
        target.tbIfOpen = finder.castView(view, R.id.tb_if_open, "field 'tbIfOpen'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
        target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
        view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
        target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each field set in bind, so the target drops its references to the view hierarchy;
        // the click listeners remain attached to the views themselves.
        target.tvTitle = null;
        target.btnSave = null;
        target.etComName = null;
        target.tvBeginTime = null;
        target.llBeginTime = null;
        target.etUserName = null;
        target.tvSex = null;
        target.llSex = null;
        target.etPhone = null;
        target.etJob = null;
        target.etComPhone = null;
        target.tvAddress = null;
        target.llAddress = null;
        target.etSortNum = null;
        target.tbIfOpen = null;
        target.etRemark = null;
        target.childLayout = null;
        target.scrollview = null;
    }
}
