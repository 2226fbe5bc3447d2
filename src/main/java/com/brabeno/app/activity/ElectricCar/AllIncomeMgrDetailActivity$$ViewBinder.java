/*
 * Binds the detail screen's title, summary and list views to the activity's fields, and clears
 * them again. bind looks up each view by its id in the given source and casts it to the field's
 * type, and unbind sets the same six fields back to null.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class AllIncomeMgrDetailActivity$$ViewBinder<T extends AllIncomeMgrDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(this) in the activity leads here. findRequiredView fails with the quoted
   * field description if the layout lacks an id, so every one of these ids must exist in the
   * layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.subTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sub_title, "field 'subTitle'"), R.id.sub_title, "field 'subTitle'");
    target.titleLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"), R.id.title_layout, "field 'titleLayout'");
    target.tvPayCnt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_cnt, "field 'tvPayCnt'"), R.id.tv_pay_cnt, "field 'tvPayCnt'");
    target.tvTotalIncome = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_income, "field 'tvTotalIncome'"), R.id.tv_total_income, "field 'tvTotalIncome'");
    target.listView = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listView'"), R.id.listview, "field 'listView'");
  }

  /**
   * Clears exactly the fields that bind filled, so the target holds no references to the bound
   * views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.subTitle = null;
    target.titleLayout = null;
    target.tvPayCnt = null;
    target.tvTotalIncome = null;
    target.listView = null;
  }
}
