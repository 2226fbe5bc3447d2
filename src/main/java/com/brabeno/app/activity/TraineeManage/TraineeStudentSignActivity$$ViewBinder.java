/*
 * Binds the sign-in activity's layout views into its fields and attaches click handling. bind
 * looks up nine views by resource id in source, casts each to its field's type, and stores it on
 * the target. The four clickable views get debouncing listeners that all forward to
 * target.onViewClicked, which branches on the view id. unbind clears the same nine fields. bind
 * has to run after the activity's content view is set, because the lookups search the inflated
 * layout.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

public class TraineeStudentSignActivity$$ViewBinder<T extends TraineeStudentSignActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted description
        // names the field in that error, so keep it in step with the field name.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btn_sign_record, "field 'btnSignRecord' and method 'onViewClicked'");
        target.btnSignRecord = finder.castView(view, R.id.btn_sign_record, "field 'btnSignRecord'");
        // Sign record, location text, refresh and submit each get their own debouncing listener,
        // and all four call the one onViewClicked, so a rapid repeat tap is dropped before it
        // reaches the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_check_loc, "field 'tvCheckLoc' and method 'onViewClicked'");
        target.tvCheckLoc = finder.castView(view, R.id.tv_check_loc, "field 'tvCheckLoc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The listener is attached to the view just found, before the shared local variable is
        // reused for the next lookup.
        view = finder.findRequiredView(source, R.id.btn_refresh_loc, "field 'btnRefreshLoc' and method 'onViewClicked'");
        target.btnRefreshLoc = finder.castView(view, R.id.btn_refresh_loc, "field 'btnRefreshLoc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
        target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
        target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
        view = finder.findRequiredView(source, R.id.btn_do_submit, "field 'btnDoSubmit' and method 'onViewClicked'");
        target.btnDoSubmit = finder.castView(view, R.id.btn_do_submit, "field 'btnDoSubmit'");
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

    /**
     * Nulls each bound field so the target no longer references its views; the click listeners set
     * in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.btnSignRecord = null;
        target.tvCheckLoc = null;
        target.btnRefreshLoc = null;
        target.photoGridview = null;
        target.etRemark = null;
        target.btnDoSubmit = null;
        target.childLayout = null;
        target.scrollview = null;
    }
}
