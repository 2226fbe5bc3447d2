/*
 * Connects the activity's annotated fields and click handler to its views. bind looks up tvType
 * and tbAppearAbove as required views and casts them, then gives tvPublish, tvPreView and llType
 * each a debouncing click listener that forwards to the target's onClick. unbind clears only the
 * two field references.
 */
package com.brabeno.app.activity.bulletin;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class UpdateBulletinActivity$$ViewBinder<T extends com.brabeno.app.activity.bulletin.UpdateBulletinActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView throws if the layout lacks the id, and the quoted text names the field
        // in that error; castView then checks the view's type.
        target.tvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvType, "field 'tvType'"), R.id.tvType, "field 'tvType'");
        target.tbAppearAbove = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.tbAppearAbove, "field 'tbAppearAbove'"), R.id.tbAppearAbove, "field 'tbAppearAbove'");

        View view;
        // All three views share target.onClick, which tells them apart by view id; the debouncing
        // listener ignores repeat clicks that arrive in quick succession.
        view = finder.findRequiredView(source, R.id.tvPublish, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }

                });

        view = finder.findRequiredView(source, R.id.tvPreView, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }

                });

        view = finder.findRequiredView(source, R.id.llType, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }

                });
    }

    @Override
    public void unbind(T target) {

        // The click listeners attached in bind are not removed here.
        target.tvType = null;
        target.tbAppearAbove = null;
    }
}
