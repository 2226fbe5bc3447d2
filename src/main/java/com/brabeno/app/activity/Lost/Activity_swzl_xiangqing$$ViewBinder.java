/*
 * Binds the iv_menu view from the activity's layout to its ivMenu field, casting it to the field's
 * type, and sets the field back to null on unbind.
 */
package com.brabeno.app.activity.Lost;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class Activity_swzl_xiangqing$$ViewBinder<T extends Activity_swzl_xiangqing> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
  }

  @Override
  public void unbind(T target) {
    target.ivMenu = null;
  }
}
