/*
 * Fills a stage-grid cell holder's two labels from its cell view and clears them on unbind.
 * RecViewHolder's constructor reaches this through ButterKnife.bind(this, view), so each cell's
 * labels are looked up once, when the cell is inflated.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MasterTraineeListActivity$RecAdapter$RecViewHolder$$ViewBinder<T extends MasterTraineeListActivity.RecAdapter.RecViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.itemName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_stage_name, "field 'itemName'"), R.id.item_stage_name, "field 'itemName'");
    target.itemState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_state, "field 'itemState'"), R.id.item_state, "field 'itemState'");
  }

  @Override
  public void unbind(T target) {
    target.itemName = null;
    target.itemState = null;
  }
}
