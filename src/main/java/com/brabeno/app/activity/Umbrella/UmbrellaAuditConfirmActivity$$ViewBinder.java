/*
 * Binds the umbrella audit screen's views into the activity. bind looks up each required view by
 * id in source, casts it to the field's type and stores it on the target. It also gives the close
 * button, status text and submit button a debouncing click listener that forwards every click to
 * onViewClicked. unbind clears the same seven fields, so the activity can only rely on them
 * between bind and unbind.
 */
package com.brabeno.app.activity.Umbrella;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

public class UmbrellaAuditConfirmActivity$$ViewBinder<T extends UmbrellaAuditConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if no view has this id, the finder fails and reports this description.
    // The same view object then receives both the field and the click listener.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so one
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title id comes from the io.rong.imkit R class rather than the app's, matching the @Bind
    // on titleTxt.
    target.titleTxt = finder.castView(finder.<View>findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_umbrella_status, "field 'tvUmbrellaStatus' and method 'onViewClicked'");
    target.tvUmbrellaStatus = finder.castView(view, R.id.tv_umbrella_status, "field 'tvUmbrellaStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.photoGridview = finder.castView(finder.<View>findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'"), R.id.photo_gridview, "field 'photoGridview'");
    target.tvServicePoint = finder.castView(finder.<View>findRequiredView(source, R.id.tv_service_point, "field 'tvServicePoint'"), R.id.tv_service_point, "field 'tvServicePoint'");
    target.etDesc = finder.castView(finder.<View>findRequiredView(source, R.id.et_desc, "field 'etDesc'"), R.id.et_desc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.btn_do_submit, "field 'btnDoSubmit' and method 'onViewClicked'");
    target.btnDoSubmit = finder.castView(view, R.id.btn_do_submit, "field 'btnDoSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to the views once they are
    // unbound.
    target.closeButton = null;
    target.titleTxt = null;
    target.tvUmbrellaStatus = null;
    target.photoGridview = null;
    target.tvServicePoint = null;
    target.etDesc = null;
    target.btnDoSubmit = null;
  }
}
