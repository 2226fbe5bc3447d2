/*
 * Copies six views from an organization list row into the fields of OrgListAdapter's ViewHolder,
 * and clears those fields again on unbind. ViewHolder's constructor reaches bind through
 * ButterKnife.bind.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ReceiveManagerSelectOrgMgrActivity$OrgListAdapter$ViewHolder$$ViewBinder<T extends ReceiveManagerSelectOrgMgrActivity.OrgListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up in source as a required view and then cast to the field's declared
     * type. The quoted text names the field in the error raised when the row layout lacks that id.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.item_sub_org, "field 'subOrg'");
        target.subOrg = finder.castView(view, R.id.item_sub_org, "field 'subOrg'");
        view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
        target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = finder.castView(view, R.id.ll, "field 'll'");
        view = finder.findRequiredView(source, R.id.item_emp_count, "field 'item_emp_count'");
        target.item_emp_count = finder.castView(view, R.id.item_emp_count, "field 'item_emp_count'");
        view = finder.findRequiredView(source, R.id.item_stu_count, "field 'item_stu_count'");
        target.item_stu_count = finder.castView(view, R.id.item_stu_count, "field 'item_stu_count'");
    }

    /**
     * Nulls exactly the six fields that bind set, so the holder keeps no views after unbinding.
     */
    @Override public void unbind(T target) {
        target.tvName = null;
        target.subOrg = null;
        target.ivNext = null;
        target.ll = null;
        target.item_emp_count = null;
        target.item_stu_count = null;
    }
}
