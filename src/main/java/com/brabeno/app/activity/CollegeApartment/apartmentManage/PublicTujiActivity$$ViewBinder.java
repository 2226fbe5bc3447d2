/*
 * Looks up the activity's views by id, casts each one to its field type and stores it in the
 * activity, and routes back-button clicks to the activity's onClick. bind must run after the
 * layout is set, and unbind nulls the five fields that bind filled.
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

public class PublicTujiActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.PublicTujiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // a missing view shows up at bind time and not as a later null field.
    view = (View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener drops clicks that arrive right after an accepted one, so a quick
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.rightText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.right_text, "field 'rightText'"), R.id.right_text, "field 'rightText'");
    // The grid and the image layout ids come from the app's own resources, while the three ids
    // above come from io.rong.imkit.R.
    target.gridView = (WarpGridView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.grid_view, "field 'gridView'"), com.brabeno.app.R.id.grid_view, "field 'gridView'");
    target.publicImgLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.public_img_layout, "field 'publicImgLayout'"), com.brabeno.app.R.id.public_img_layout, "field 'publicImgLayout'");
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
