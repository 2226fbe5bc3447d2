/*
 * Connects the four views of an organization row holder to their layout ids and releases them
 * again. bind finds each id in the source view and casts it to the field's type, and unbind nulls
 * the same four fields.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManagerAddActivity$OrgListAdapter$ViewHolder$$ViewBinder<T extends HouseManagerAddActivity.OrgListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView rejects a missing id, and the quoted field name identifies which field
     * failed.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_member_count, "field 'tvMemberCount'");
        target.tvMemberCount = finder.castView(view, R.id.tv_member_count, "field 'tvMemberCount'");
        view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
        target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = finder.castView(view, R.id.ll, "field 'll'");
    }

    @Override public void unbind(T target) {
        target.tvName = null;
        target.tvMemberCount = null;
        target.ivNext = null;
        target.ll = null;
    }
}
