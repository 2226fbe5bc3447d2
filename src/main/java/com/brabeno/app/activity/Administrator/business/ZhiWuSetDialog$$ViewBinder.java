/*
 * Binds seven views of the ZhiWuSetDialog layout to the activity's matching fields by resource id,
 * and unbind clears those same seven fields. bind has to run after the layout has been set,
 * because findRequiredView looks each id up in the view tree of the source.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ZhiWuSetDialog$$ViewBinder<T extends ZhiWuSetDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of calls first fails if the id is not found, naming the field in the message.
        // It then casts the view to the field's declared type, so the layout and the field types
        // must agree.
        view = finder.findRequiredView(source, R.id.school_daoyou_bigname, "field 'schoolDaoyouBigname'");
        target.schoolDaoyouBigname = finder.castView(view, R.id.school_daoyou_bigname, "field 'schoolDaoyouBigname'");
        view = finder.findRequiredView(source, R.id.school_daoyou_bigname_layout, "field 'schoolDaoyouBignameLayout'");
        target.schoolDaoyouBignameLayout = finder.castView(view, R.id.school_daoyou_bigname_layout, "field 'schoolDaoyouBignameLayout'");
        view = finder.findRequiredView(source, R.id.school_daoyou_name, "field 'schoolDaoyouName'");
        target.schoolDaoyouName = finder.castView(view, R.id.school_daoyou_name, "field 'schoolDaoyouName'");
        view = finder.findRequiredView(source, R.id.school_daoyou_name_content, "field 'schoolDaoyouNameContent'");
        target.schoolDaoyouNameContent = finder.castView(view, R.id.school_daoyou_name_content, "field 'schoolDaoyouNameContent'");
        view = finder.findRequiredView(source, R.id.school_daoyou_icon, "field 'schoolDaoyouIcon'");
        target.schoolDaoyouIcon = finder.castView(view, R.id.school_daoyou_icon, "field 'schoolDaoyouIcon'");
        view = finder.findRequiredView(source, R.id.school_daoyou_commit, "field 'schoolDaoyouCommit'");
        target.schoolDaoyouCommit = finder.castView(view, R.id.school_daoyou_commit, "field 'schoolDaoyouCommit'");
        view = finder.findRequiredView(source, R.id.school_daoyou_dialog, "field 'schoolDaoyouDialog'");
        target.schoolDaoyouDialog = finder.castView(view, R.id.school_daoyou_dialog, "field 'schoolDaoyouDialog'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the dialog's references to its views, so a later access sees
        // null rather than a stale view.
        target.schoolDaoyouBigname = null;
        target.schoolDaoyouBignameLayout = null;
        target.schoolDaoyouName = null;
        target.schoolDaoyouNameContent = null;
        target.schoolDaoyouIcon = null;
        target.schoolDaoyouCommit = null;
        target.schoolDaoyouDialog = null;
    }
}
