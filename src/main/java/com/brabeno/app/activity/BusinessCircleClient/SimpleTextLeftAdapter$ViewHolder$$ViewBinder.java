/*
 * Fills the tv, tv1 and ll fields of a SimpleTextLeftAdapter.ViewHolder from a row view, and
 * unbind sets those three fields back to null.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SimpleTextLeftAdapter$ViewHolder$$ViewBinder<T extends SimpleTextLeftAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source view and uses the quoted
        // field name in its error message; castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv, "field 'tv'");
        view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = finder.castView(view, R.id.ll, "field 'll'");
    }

    public void unbind(T target) {
        target.tv = null;
        target.tv1 = null;
        target.ll = null;
    }
}
