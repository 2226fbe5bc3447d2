/*
 * Wires the activity's view fields and click handling to its inflated layout. bind looks up each
 * view by id through the Finder, casts it to the field's type and stores it on the target. Five of
 * the views also get a debouncing click listener that forwards the click to target.onViewClicked.
 * unbind nulls all nine view fields so the target stops referring to the views.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;

import io.rong.imkit.R;

public class PatrolLocationSettingActivity$$ViewBinder<T extends com.brabeno.app.activity.PatrolSystem.PatrolLocationSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so
    // every lookup here is mandatory. castView likewise reports the field when the view has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.<ImageButton>castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener drops a click that follows another too quickly and passes the rest
    // to onViewClicked. onViewClicked chooses its action from the clicked view's id, so all five
    // listeners can share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // R here is io.rong.imkit.R, imported above. Most other lookups name com.brabeno.app.R in full.
    target.titleTxt = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.<TextView>castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one expression, because no listener
    // needs the view afterwards.
    target.searchEdit = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.search_edit, "field 'searchEdit'"), R.id.search_edit, "field 'searchEdit'");
    // The field type is the Baidu MapView, so the layout must declare that class under this id or
    // the cast check fails.
    target.mMapView = finder.<MapView>castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.mMapview, "field 'mMapView'"), com.brabeno.app.R.id.mMapview, "field 'mMapView'");
    target.mAim = finder.<ImageView>castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.location_iv, "field 'mAim'"), com.brabeno.app.R.id.location_iv, "field 'mAim'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.my_location_btn, "field 'myLocationBtn' and method 'onViewClicked'");
    target.myLocationBtn = finder.<Button>castView(view, com.brabeno.app.R.id.my_location_btn, "field 'myLocationBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.aim_pick_ok, "field 'aimPickOk' and method 'onViewClicked'");
    target.aimPickOk = finder.<Button>castView(view, com.brabeno.app.R.id.aim_pick_ok, "field 'aimPickOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_set_done_commit, "field 'btnSetDoneCommit' and method 'onViewClicked'");
    target.btnSetDoneCommit = finder.<TextView>castView(view, com.brabeno.app.R.id.btn_set_done_commit, "field 'btnSetDoneCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.searchEdit = null;
    target.mMapView = null;
    target.mAim = null;
    target.myLocationBtn = null;
    target.aimPickOk = null;
    target.btnSetDoneCommit = null;
  }
}
