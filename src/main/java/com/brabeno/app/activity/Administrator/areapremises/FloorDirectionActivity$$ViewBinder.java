/*
 * Wires FloorDirectionActivity's layout into its fields: each of seven views is found by id, cast
 * and stored on the target. The back button, the top direction label and the commit button also
 * get click listeners that forward to the target's onClick. unbind nulls the same seven fields.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FloorDirectionActivity$$ViewBinder<T extends FloorDirectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes bind throw with this description, so the layout must contain every id
    // bound here.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // Clicks pass through a debouncing listener, which ignores clicks arriving before the
    // re-enable it posts to the view has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.top_direction, "field 'topDirection' and method 'onClick'");
    target.topDirection = finder.castView(view, R.id.top_direction, "field 'topDirection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The four surrounding labels get no listener; they only display text.
    target.middleDirection = finder.castView(finder.findRequiredView(source, R.id.middle_direction, "field 'middleDirection'"), R.id.middle_direction, "field 'middleDirection'");
    target.bottomDirection = finder.castView(finder.findRequiredView(source, R.id.bottom_direction, "field 'bottomDirection'"), R.id.bottom_direction, "field 'bottomDirection'");
    target.leftDirection = finder.castView(finder.findRequiredView(source, R.id.left_direction, "field 'leftDirection'"), R.id.left_direction, "field 'leftDirection'");
    target.rightDirection = finder.castView(finder.findRequiredView(source, R.id.right_direction, "field 'rightDirection'"), R.id.right_direction, "field 'rightDirection'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.topDirection = null;
    target.commit = null;
    target.middleDirection = null;
    target.bottomDirection = null;
    target.leftDirection = null;
    target.rightDirection = null;
  }
}
