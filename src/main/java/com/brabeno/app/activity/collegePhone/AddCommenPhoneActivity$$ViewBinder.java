/*
 * Looks up the eight views of the add/edit phone screen in the source, casts each one to its field
 * type on the activity, and clears all eight on unbind. If any id is missing from the layout,
 * findRequiredView fails the whole bind.
 */
package com.brabeno.app.activity.collegePhone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class AddCommenPhoneActivity$$ViewBinder<T extends com.brabeno.app.activity.collegePhone.AddCommenPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // leftButton also resolves through the imported io.rong.imkit.R, and so does right_text below.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // Unqualified R here is io.rong.imkit.R, so titleTxt uses that library's id. Most of the app's
    // own ids are written out in full.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    // right_text is the TextView the activity uses as its save button.
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    // All five input fields are looked up through the app's own com.brabeno.app.R.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_sort, "field 'et_sort'");
    target.et_sort = finder.castView(view, com.brabeno.app.R.id.et_sort, "field 'et_sort'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_phone_name, "field 'et_phone_name'");
    target.et_phone_name = finder.castView(view, com.brabeno.app.R.id.et_phone_name, "field 'et_phone_name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_phone1, "field 'et_phone1'");
    target.et_phone1 = finder.castView(view, com.brabeno.app.R.id.et_phone1, "field 'et_phone1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_phone2, "field 'et_phone2'");
    target.et_phone2 = finder.castView(view, com.brabeno.app.R.id.et_phone2, "field 'et_phone2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_remark, "field 'et_remark'");
    target.et_remark = finder.castView(view, com.brabeno.app.R.id.et_remark, "field 'et_remark'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the activity's references to the view tree, so none of them
    // can be used until the next bind.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_sort = null;
    target.et_phone_name = null;
    target.et_phone1 = null;
    target.et_phone2 = null;
    target.et_remark = null;
  }
}
