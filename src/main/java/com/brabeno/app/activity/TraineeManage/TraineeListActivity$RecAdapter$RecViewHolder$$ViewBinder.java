/*
 * Binds the name and state text views of one stage-grid cell into a RecViewHolder, and unbind
 * clears them. RecViewHolder's constructor reaches this through ButterKnife.bind(this, view), with
 * the inflated cell as the source.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class TraineeListActivity$RecAdapter$RecViewHolder$$ViewBinder<T extends TraineeListActivity.RecAdapter.RecViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Both ids must exist in the cell layout, or findRequiredView fails.
        target.itemName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_stage_name, "field 'itemName'"), R.id.item_stage_name, "field 'itemName'");
        target.itemState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_state, "field 'itemState'"), R.id.item_state, "field 'itemState'");
    }

    @Override
    public void unbind(T target) {
        target.itemName = null;
        target.itemState = null;
    }
}
