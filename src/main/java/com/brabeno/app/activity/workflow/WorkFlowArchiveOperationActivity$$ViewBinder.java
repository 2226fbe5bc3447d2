/*
 * Binds the views of an archive-operation activity into its fields and clears them again. bind
 * finds each view by id in the source, casts it to the field's widget type and assigns it; unbind
 * nulls the same nine fields.
 */
package com.brabeno.app.activity.workflow;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * Generated-style binder for ButterKnife. The generic bound lets bind and unbind write the
 * target's package-visible view fields directly.
 */
public class WorkFlowArchiveOperationActivity$$ViewBinder<T extends com.brabeno.app.activity.workflow.WorkFlowArchiveOperationActivity>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // ButterKnife's findRequiredView throws when no view with the id exists in the source, and
    // castView throws when the view is not of the expected type. So a layout missing any of these
    // ids fails at bind time rather than leaving a null field.
    target.leftButton = (android.widget.ImageButton) finder.castView((android.view.View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'"), R.id.leftButton, "field 'leftButton'");
    // This id comes from the imported io.rong.imkit.R. Most other ids use com.brabeno.app.R.
    target.titleTxt = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.right_text = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.right_text, "field 'right_text'"), R.id.right_text, "field 'right_text'");
    // From here on the ids are qualified with com.brabeno.app.R because the unqualified R in this
    // file is the imported io.rong.imkit.R.
    target.et_title = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, com.brabeno.app.R.id.et_title, "field 'et_title'"), com.brabeno.app.R.id.et_title, "field 'et_title'");
    target.et_number = (android.widget.EditText) finder.castView((android.view.View) finder.findRequiredView(source, com.brabeno.app.R.id.et_number, "field 'et_number'"), com.brabeno.app.R.id.et_number, "field 'et_number'");
    target.et_type = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, com.brabeno.app.R.id.et_type, "field 'et_type'"), com.brabeno.app.R.id.et_type, "field 'et_type'");
    target.ll_name4 = (android.widget.LinearLayout) finder.castView((android.view.View) finder.findRequiredView(source, com.brabeno.app.R.id.ll_name4, "field 'll_name4'"), com.brabeno.app.R.id.ll_name4, "field 'll_name4'");
    target.postil_tv = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, com.brabeno.app.R.id.postil_tv, "field 'postil_tv'"), com.brabeno.app.R.id.postil_tv, "field 'postil_tv'");
    target.send_tv = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, com.brabeno.app.R.id.send_tv, "field 'send_tv'"), com.brabeno.app.R.id.send_tv, "field 'send_tv'");
  }

  @Override
  public void unbind(T target) {
    // Unbind reverses bind field by field, so the target must not touch these views after
    // unbinding.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_title = null;
    target.et_number = null;
    target.et_type = null;
    target.ll_name4 = null;
    target.postil_tv = null;
    target.send_tv = null;
  }

}
