/*
 * Binds the insurance form's views into CarInsuranceAddActivity and wires its clickable rows to
 * one handler. bind looks up each view by id in the source, casts it, and stores it in the
 * matching field of the target. Four views also get a DebouncingOnClickListener that forwards to
 * target.onViewClicked: the save button and the start-date, end-date and type rows. unbind clears
 * every field that bind set, so the activity no longer holds those views after it is unbound.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

/**
 * The type parameter lets one binder serve CarInsuranceAddActivity and any subclass, writing
 * straight into its package-visible fields.
 */
public class CarInsuranceAddActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CarInsuranceAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind when an id is missing from the layout, and the quoted
    // text names the field in that error, so a layout that drops any of these ids cannot be used
    // with this activity.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // The listener is attached to the raw view before the next lookup reuses the view variable.
    // The debouncing base class drops a repeat click that arrives while an earlier one is still
    // being handled, which guards the save request against a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_company, "field 'etCompany'");
    target.etCompany = finder.castView(view, R.id.et_company, "field 'etCompany'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    // Clicks go to the LinearLayout row rather than the date TextView, so the whole row is the tap
    // target. The same holds for llEnddate and llType below.
    view = finder.findRequiredView(source, R.id.ll_startdate, "field 'llStartdate' and method 'onViewClicked'");
    target.llStartdate = finder.castView(view, R.id.ll_startdate, "field 'llStartdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.ll_enddate, "field 'llEnddate' and method 'onViewClicked'");
    target.llEnddate = finder.castView(view, R.id.ll_enddate, "field 'llEnddate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_fee, "field 'etFee'");
    target.etFee = finder.castView(view, R.id.et_fee, "field 'etFee'");
    view = finder.findRequiredView(source, R.id.et_agent, "field 'etAgent'");
    target.etAgent = finder.castView(view, R.id.et_agent, "field 'etAgent'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_des, "field 'etDes'");
    target.etDes = finder.castView(view, R.id.et_des, "field 'etDes'");
    // photoGridview is cast to the app's WarpGridView, so the layout must declare that class for
    // this id or the cast fails.
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  @Override
  public void unbind(T target) {
    // Fields are nulled in the same order that bind set them, and no listeners are removed here.
    target.tvTitle = null;
    target.btnSave = null;
    target.etCompany = null;
    target.tvStartDate = null;
    target.llStartdate = null;
    target.tvEndDate = null;
    target.llEnddate = null;
    target.tvType = null;
    target.llType = null;
    target.etFee = null;
    target.etAgent = null;
    target.etPhone = null;
    target.etDes = null;
    target.photoGridview = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
