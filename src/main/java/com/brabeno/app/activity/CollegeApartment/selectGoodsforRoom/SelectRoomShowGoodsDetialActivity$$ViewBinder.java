/*
 * Connects an activity's view fields and click handling to its inflated layout. bind looks up each
 * view by id in the source and casts it into the matching field of the target. For the back
 * button, right text, top image and add-to-cart views it also attaches a listener that forwards
 * the click to target.onClick. unbind clears those fields again, so it belongs after bind.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.view.PictureAndTextEditorView;

import io.rong.imkit.R;

public class SelectRoomShowGoodsDetialActivity$$ViewBinder<T extends SelectRoomShowGoodsDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each lookup is followed at once by its cast and,
    // where needed, its listener, so the order of views carries no meaning.
    View view;
    // findRequiredView fails when the id is not found in the source, and the quoted text names the
    // field and method in that failure. The ids of the first three views resolve through the
    // imported io.rong.imkit.R class, the others through the app's own R class.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap reaches onClick once. All four listeners call the same target method,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.detial_top_img, "field 'detialTopImg' and method 'onClick'");
    target.detialTopImg = finder.castView(view, com.brabeno.app.R.id.detial_top_img, "field 'detialTopImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.detial_guige, "field 'detialGuige'");
    target.detialGuige = finder.castView(view, com.brabeno.app.R.id.detial_guige, "field 'detialGuige'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.detial_bianhao, "field 'detialBianhao'");
    target.detialBianhao = finder.castView(view, com.brabeno.app.R.id.detial_bianhao, "field 'detialBianhao'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.detial_kucun, "field 'detialKucun'");
    target.detialKucun = finder.castView(view, com.brabeno.app.R.id.detial_kucun, "field 'detialKucun'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.detial_jiage, "field 'detialJiage'");
    target.detialJiage = finder.castView(view, com.brabeno.app.R.id.detial_jiage, "field 'detialJiage'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.content_edit_text, "field 'contentEditText'");
    target.contentEditText = finder.castView(view, com.brabeno.app.R.id.content_edit_text, "field 'contentEditText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_to_car, "field 'addToCar' and method 'onClick'");
    target.addToCar = finder.castView(view, com.brabeno.app.R.id.add_to_car, "field 'addToCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are set to null; the listeners set in bind stay on the views and keep a
    // reference to the target until those views are released.
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.detialTopImg = null;
    target.detialGuige = null;
    target.detialBianhao = null;
    target.detialKucun = null;
    target.detialJiage = null;
    target.contentEditText = null;
    target.addToCar = null;
  }
}
