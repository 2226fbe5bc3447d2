/*
 * Puts the three views of a SimpleZhiWuZhiChengTextSmallAdapter row into its ViewHolder. bind
 * looks up each view by resource id inside source and stores it in the matching holder field.
 * unbind sets those fields back to null so the holder no longer references the views.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SimpleZhiWuZhiChengTextSmallAdapter$ViewHolder$$ViewBinder<T extends SimpleZhiWuZhiChengTextSmallAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // A missing id, or a view of the wrong type, makes the lookup fail with a message naming
        // the field.
        target.schoolDaoyouImage = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.school_daoyou_image, "field 'schoolDaoyouImage'"), R.id.school_daoyou_image,
                "field 'schoolDaoyouImage'");
        target.schoolDaoyouLeixing = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.school_daoyou_leixing, "field 'schoolDaoyouLeixing'"), R.id.school_daoyou_leixing,
                "field 'schoolDaoyouLeixing'");
        target.schoolDaoyouNum = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.school_daoyou_num, "field 'schoolDaoyouNum'"), R.id.school_daoyou_num,
                "field 'schoolDaoyouNum'");
    }

    @Override public void unbind(T target) {
        target.schoolDaoyouImage = null;
        target.schoolDaoyouLeixing = null;
        target.schoolDaoyouNum = null;
    }
}
