/*
 * Looks up each view the activity uses by id in the source, casts it into the matching field of
 * the target, and routes the left button's clicks to target.onClick. unbind nulls the same five
 * fields.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.R;

public class SetFloorTujiActivity$$ViewBinder<T extends SetFloorTujiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent. The description
        // string names the field and method for that error.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        // A debouncing listener drops further taps that arrive before the first click has been
        // handled, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        // These two ids come from the app's own R class, while the three above come from the
        // imported R.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.grid_view, "field 'gridView'");
        target.gridView = finder.castView(view, com.brabeno.app.R.id.grid_view, "field 'gridView'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.public_img_layout, "field 'publicImgLayout'");
        target.publicImgLayout = finder.castView(view, com.brabeno.app.R.id.public_img_layout, "field 'publicImgLayout'");
    }

    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.rightText = null;
        target.gridView = null;
        target.publicImgLayout = null;
    }
}
