/*
 * Binds the view with id iv_menu from the source to the target's ivMenu field through the
 * ButterKnife finder, which requires that view and casts it to ImageView, and sets the field to
 * null on unbind.
 */
package com.brabeno.app.activity.SecondaryMarket;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class Activity_ershoushichang$$ViewBinder<T extends Activity_ershoushichang> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
        target.ivMenu = (ImageView) finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    }

    @Override
    public void unbind(T target) {

        target.ivMenu = null;
    }

}
