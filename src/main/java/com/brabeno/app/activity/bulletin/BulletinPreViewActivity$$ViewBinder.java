/*
 * Copies each view of the preview layout into the matching field of the activity, and clears those
 * fields again. bind looks up all 28 ids in the given source and assigns them in a fixed order.
 * These are the title, time, college name and content text views, plus twelve image and
 * description pairs. ButterKnife.bind on the activity drives bind. unbind sets the same 28 fields
 * back to null, so the activity's fields stop pointing at those views.
 */
package com.brabeno.app.activity.bulletin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Typed on BulletinPreViewActivity or any subclass, so every such type gets the same 28 fields.
 * The fields are written directly, so they must stay visible to this package and keep these exact
 * names.
 */
public class BulletinPreViewActivity$$ViewBinder<T extends BulletinPreViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds a view by id in source, then casts it to the field's declared
   * type. If the layout lacks any of these ids, binding fails at the first absent one with a
   * message naming the field, so no field is left null. The quoted field name is what that message
   * shows.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup. castView checks the widget against the
    // field's type, so a wrong widget in the layout fails here, not later when the field is used.
    // An example is an ImageView under the tvTitle id.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvCollegeName, "field 'tvCollegeName'");
    target.tvCollegeName = finder.castView(view, R.id.tvCollegeName, "field 'tvCollegeName'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.tvDesc1, "field 'tvDesc1'");
    target.tvDesc1 = finder.castView(view, R.id.tvDesc1, "field 'tvDesc1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.tvDesc2, "field 'tvDesc2'");
    target.tvDesc2 = finder.castView(view, R.id.tvDesc2, "field 'tvDesc2'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.tvDesc3, "field 'tvDesc3'");
    target.tvDesc3 = finder.castView(view, R.id.tvDesc3, "field 'tvDesc3'");
    view = finder.findRequiredView(source, R.id.iv4, "field 'iv4'");
    target.iv4 = finder.castView(view, R.id.iv4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.tvDesc4, "field 'tvDesc4'");
    target.tvDesc4 = finder.castView(view, R.id.tvDesc4, "field 'tvDesc4'");
    view = finder.findRequiredView(source, R.id.iv5, "field 'iv5'");
    target.iv5 = finder.castView(view, R.id.iv5, "field 'iv5'");
    view = finder.findRequiredView(source, R.id.tvDesc5, "field 'tvDesc5'");
    target.tvDesc5 = finder.castView(view, R.id.tvDesc5, "field 'tvDesc5'");
    view = finder.findRequiredView(source, R.id.iv6, "field 'iv6'");
    target.iv6 = finder.castView(view, R.id.iv6, "field 'iv6'");
    view = finder.findRequiredView(source, R.id.tvDesc6, "field 'tvDesc6'");
    target.tvDesc6 = finder.castView(view, R.id.tvDesc6, "field 'tvDesc6'");
    view = finder.findRequiredView(source, R.id.iv7, "field 'iv7'");
    target.iv7 = finder.castView(view, R.id.iv7, "field 'iv7'");
    view = finder.findRequiredView(source, R.id.tvDesc7, "field 'tvDesc7'");
    target.tvDesc7 = finder.castView(view, R.id.tvDesc7, "field 'tvDesc7'");
    view = finder.findRequiredView(source, R.id.iv8, "field 'iv8'");
    target.iv8 = finder.castView(view, R.id.iv8, "field 'iv8'");
    view = finder.findRequiredView(source, R.id.tvDesc8, "field 'tvDesc8'");
    target.tvDesc8 = finder.castView(view, R.id.tvDesc8, "field 'tvDesc8'");
    view = finder.findRequiredView(source, R.id.iv9, "field 'iv9'");
    target.iv9 = finder.castView(view, R.id.iv9, "field 'iv9'");
    view = finder.findRequiredView(source, R.id.tvDesc9, "field 'tvDesc9'");
    target.tvDesc9 = finder.castView(view, R.id.tvDesc9, "field 'tvDesc9'");
    view = finder.findRequiredView(source, R.id.iv10, "field 'iv10'");
    target.iv10 = finder.castView(view, R.id.iv10, "field 'iv10'");
    view = finder.findRequiredView(source, R.id.tvDesc10, "field 'tvDesc10'");
    target.tvDesc10 = finder.castView(view, R.id.tvDesc10, "field 'tvDesc10'");
    view = finder.findRequiredView(source, R.id.iv11, "field 'iv11'");
    target.iv11 = finder.castView(view, R.id.iv11, "field 'iv11'");
    view = finder.findRequiredView(source, R.id.tvDesc11, "field 'tvDesc11'");
    target.tvDesc11 = finder.castView(view, R.id.tvDesc11, "field 'tvDesc11'");
    view = finder.findRequiredView(source, R.id.iv12, "field 'iv12'");
    target.iv12 = finder.castView(view, R.id.iv12, "field 'iv12'");
    view = finder.findRequiredView(source, R.id.tvDesc12, "field 'tvDesc12'");
    target.tvDesc12 = finder.castView(view, R.id.tvDesc12, "field 'tvDesc12'");
  }

  /**
   * Nulls exactly the fields bind set, in the same order. After this, any use of them before the
   * next bind throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvCollegeName = null;
    target.tvContent = null;
    target.iv1 = null;
    target.tvDesc1 = null;
    target.iv2 = null;
    target.tvDesc2 = null;
    target.iv3 = null;
    target.tvDesc3 = null;
    target.iv4 = null;
    target.tvDesc4 = null;
    target.iv5 = null;
    target.tvDesc5 = null;
    target.iv6 = null;
    target.tvDesc6 = null;
    target.iv7 = null;
    target.tvDesc7 = null;
    target.iv8 = null;
    target.tvDesc8 = null;
    target.iv9 = null;
    target.tvDesc9 = null;
    target.iv10 = null;
    target.tvDesc10 = null;
    target.iv11 = null;
    target.tvDesc11 = null;
    target.iv12 = null;
    target.tvDesc12 = null;
  }
}
