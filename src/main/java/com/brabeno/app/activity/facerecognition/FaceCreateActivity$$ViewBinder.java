/*
 * Connects each view field of a FaceCreateActivity to its view in the layout, and clears those
 * fields again. ButterKnife calls bind with a Finder that looks views up in the given source, and
 * calls unbind later. The twenty fields set in bind are the same twenty that unbind resets. A
 * field that gets a binding must be added to both methods.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * Because T is FaceCreateActivity or a subclass, the binder assigns the activity's fields
 * directly. Every field written here must therefore stay non-private in that class for this code
 * to compile.
 */
public class FaceCreateActivity$$ViewBinder<T extends FaceCreateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is resolved in two steps. findRequiredView looks the id up in the source and
   * throws, naming the quoted field, when no such view exists. castView then casts the view to the
   * field's declared type and fails with the same description if the view is of another class. A
   * layout that lacks one of these ids stops binding at that field, so later fields stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.leftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.leftButton, "field 'leftButton'"), com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // Only this id is taken from the imported io.rong.imkit.R; the rest name com.brabeno.app.R
    // explicitly.
    target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt,
        "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.right_text = (TextView) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.right_text, "field 'right_text'"), com.brabeno.app.R.id.right_text, "field 'right_text'");
    target.imageView1 = (ImageView) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.imageView1, "field 'imageView1'"), com.brabeno.app.R.id.imageView1, "field 'imageView1'");
    // et_type and et_college are bound as TextView, not EditText, even though their names start
    // with et_. The activity uses them as tappable pickers and keeps their real value in the view
    // tag.
    target.et_type = (TextView) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.et_type, "field 'et_type'"), com.brabeno.app.R.id.et_type, "field 'et_type'");
    target.et_college = (TextView) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.et_college, "field 'et_college'"), com.brabeno.app.R.id.et_college, "field 'et_college'");
    // et_name, et_age and the three *_value fields are EditText because the activity reads their
    // text back when saving.
    target.et_name = (EditText) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.et_name, "field 'et_name'"), com.brabeno.app.R.id.et_name, "field 'et_name'");
    target.tv_sex = (TextView) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.tv_sex, "field 'tv_sex'"), com.brabeno.app.R.id.tv_sex, "field 'tv_sex'");
    target.et_age = (EditText) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.et_age, "field 'et_age'"), com.brabeno.app.R.id.et_age, "field 'et_age'");
    target.ll_zw_xy = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.ll_zw_xy, "field 'll_zw_xy'"), com.brabeno.app.R.id.ll_zw_xy, "field 'll_zw_xy'");
    target.zw_xy_title = (TextView) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.zw_xy_title, "field 'zw_xy_title'"), com.brabeno.app.R.id.zw_xy_title, "field 'zw_xy_title'");
    target.zw_xy_value = (EditText) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.zw_xy_value, "field 'zw_xy_value'"), com.brabeno.app.R.id.zw_xy_value, "field 'zw_xy_value'");
    target.ll_zc_zy = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.ll_zc_zy, "field 'll_zc_zy'"), com.brabeno.app.R.id.ll_zc_zy, "field 'll_zc_zy'");
    target.zc_zy_title = (TextView) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.zc_zy_title, "field 'zc_zy_title'"), com.brabeno.app.R.id.zc_zy_title, "field 'zc_zy_title'");
    target.zc_zy_value = (EditText) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.zc_zy_value, "field 'zc_zy_value'"), com.brabeno.app.R.id.zc_zy_value, "field 'zc_zy_value'");
    target.ll_grade = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.ll_grade, "field 'll_grade'"), com.brabeno.app.R.id.ll_grade, "field 'll_grade'");
    target.grade_title = (TextView) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.grade_title, "field 'grade_title'"), com.brabeno.app.R.id.grade_title, "field 'grade_title'");
    target.grade_value = (EditText) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.grade_value, "field 'grade_value'"), com.brabeno.app.R.id.grade_value, "field 'grade_value'");
    target.ok_tv = (TextView) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.ok_tv, "field 'ok_tv'"), com.brabeno.app.R.id.ok_tv, "field 'ok_tv'");
    target.cancle_tv = (TextView) finder.castView((View) finder.findRequiredView(source,
        com.brabeno.app.R.id.cancle_tv, "field 'cancle_tv'"), com.brabeno.app.R.id.cancle_tv, "field 'cancle_tv'");
  }

  /**
   * Setting every bound field back to null makes the activity drop its references to the views.
   * After this, any activity code that touches these fields gets a NullPointerException until bind
   * runs again.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.imageView1 = null;
    target.et_type = null;
    target.et_college = null;
    target.et_name = null;
    target.tv_sex = null;
    target.et_age = null;
    target.ll_zw_xy = null;
    target.zw_xy_title = null;
    target.zw_xy_value = null;
    target.ll_zc_zy = null;
    target.zc_zy_title = null;
    target.zc_zy_value = null;
    target.ll_grade = null;
    target.grade_title = null;
    target.grade_value = null;
    target.ok_tv = null;
    target.cancle_tv = null;
  }
}
