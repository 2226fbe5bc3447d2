/*
 * Fills the five view fields of one rule-grid tile holder from the tile's view, looking each up by
 * id through the Finder, and clears them again on unbind. No listener is attached here; the
 * adapter sets the tile's click handling each time it binds a rule.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AutoDistributeRoomActivity$RuleAdapter$ViewHolder$$ViewBinder<T extends AutoDistributeRoomActivity.RuleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.itemValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_value, "field 'itemValue'"), R.id.item_value, "field 'itemValue'");
    target.itemGuding = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_guding, "field 'itemGuding'"), R.id.item_guding, "field 'itemGuding'");
    target.itemBgLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_bg_layout, "field 'itemBgLayout'"), R.id.item_bg_layout, "field 'itemBgLayout'");
    target.itemDelete = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_delete, "field 'itemDelete'"), R.id.item_delete, "field 'itemDelete'");
    target.itemZhidingzhi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_zhidingzhi, "field 'itemZhidingzhi'"), R.id.item_zhidingzhi, "field 'itemZhidingzhi'");
  }

  /**
   * Sets back to null the same five fields that bind filled.
   */
  @Override
  public void unbind(T target) {
    target.itemValue = null;
    target.itemGuding = null;
    target.itemBgLayout = null;
    target.itemDelete = null;
    target.itemZhidingzhi = null;
  }
}
