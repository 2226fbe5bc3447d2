/*
 * Binds the views of the delivery-time picker screen onto its fields and releases them again. In
 * bind, each field is looked up by id in source through the finder, cast to its widget type and
 * assigned to the target; a view that is not found makes findRequiredView fail, with the quoted
 * field name as its description. The unqualified R here is the imported io.rong.imkit.R, while the
 * last four ids come from the app's own R. In unbind, every bound field is set back to null.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class ChooseYuYueTimeDialog$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.delivery.ChooseYuYueTimeDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.leftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'"), R.id.leftButton, "field 'leftButton'");
    target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.right_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.right_text, "field 'right_text'"), R.id.right_text, "field 'right_text'");
    // From here on, ids are qualified with the app's own R rather than the imported one.
    target.datepicker = (DatePicker) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.datepicker, "field 'datepicker'"), com.brabeno.app.R.id.datepicker, "field 'datepicker'");
    target.time_listview = (ListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.time_listview, "field 'time_listview'"), com.brabeno.app.R.id.time_listview, "field 'time_listview'");
    target.cash_tv = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.cash_tv, "field 'cash_tv'"), com.brabeno.app.R.id.cash_tv, "field 'cash_tv'");
    target.clean_tv = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.clean_tv, "field 'clean_tv'"), com.brabeno.app.R.id.clean_tv, "field 'clean_tv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the target from holding onto views after unbinding.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.datepicker = null;
    target.time_listview = null;
    target.cash_tv = null;
    target.clean_tv = null;
  }
}
