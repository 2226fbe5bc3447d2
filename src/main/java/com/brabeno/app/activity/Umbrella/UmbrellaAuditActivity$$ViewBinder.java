/*
 * Binds every annotated view field of an UmbrellaAuditActivity to its view, and releases those
 * fields again. bind looks up each id in source through the Finder, casts the view to the field's
 * type and assigns it directly to the target's fields. Three of the views, the photo and the pass
 * and refuse buttons, also get a debouncing click listener that forwards to target.onViewClicked.
 * unbind sets the same 21 fields back to null so the target no longer holds the views.
 */
package com.brabeno.app.activity.Umbrella;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The bound T extends UmbrellaAuditActivity lets this class assign the fields and call
 * onViewClicked directly, which only compiles because those members are not private and this class
 * sits in the same package.
 */
public class UmbrellaAuditActivity$$ViewBinder<T extends UmbrellaAuditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single view variable is reused for every lookup, so each click listener must be attached
    // before the next lookup overwrites it.
    View view;
    // findRequiredView fails with the quoted description in its message when the layout has no
    // view with this id, and castView does the same when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_umbrella_num, "field 'tvUmbrellaNum'");
    target.tvUmbrellaNum = finder.castView(view, R.id.tv_umbrella_num, "field 'tvUmbrellaNum'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs; the clicked
    // view is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service_point, "field 'tvServicePoint'");
    target.tvServicePoint = finder.castView(view, R.id.tv_service_point, "field 'tvServicePoint'");
    view = finder.findRequiredView(source, R.id.tv_umbrella_type, "field 'tvUmbrellaType'");
    target.tvUmbrellaType = finder.castView(view, R.id.tv_umbrella_type, "field 'tvUmbrellaType'");
    view = finder.findRequiredView(source, R.id.tv_umbrella_color, "field 'tvUmbrellaColor'");
    target.tvUmbrellaColor = finder.castView(view, R.id.tv_umbrella_color, "field 'tvUmbrellaColor'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.head_photo, "field 'headPhoto'");
    target.headPhoto = finder.castView(view, R.id.head_photo, "field 'headPhoto'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_faculty, "field 'tvFaculty'");
    target.tvFaculty = finder.castView(view, R.id.tv_faculty, "field 'tvFaculty'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_late_times, "field 'tvLateTimes'");
    target.tvLateTimes = finder.castView(view, R.id.tv_late_times, "field 'tvLateTimes'");
    view = finder.findRequiredView(source, R.id.tv_title_apply_time, "field 'tvTitleApplyTime'");
    target.tvTitleApplyTime = finder.castView(view, R.id.tv_title_apply_time, "field 'tvTitleApplyTime'");
    view = finder.findRequiredView(source, R.id.tv_apply_time, "field 'tvApplyTime'");
    target.tvApplyTime = finder.castView(view, R.id.tv_apply_time, "field 'tvApplyTime'");
    view = finder.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
    target.btnPass = finder.castView(view, R.id.btn_pass, "field 'btnPass'");
    // Pass and refuse get the same forwarding as ivPhoto, so one handler serves all three views
    // and tells them apart only by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_audited, "field 'btnAudited'");
    target.btnAudited = finder.castView(view, R.id.btn_audited, "field 'btnAudited'");
    view = finder.findRequiredView(source, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    target.mgrBtnLay = finder.castView(view, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Clears every field that bind set, in the same order; the click listeners stay on the views,
   * and only the target's references are dropped.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvUmbrellaNum = null;
    target.ivPhoto = null;
    target.tvServicePoint = null;
    target.tvUmbrellaType = null;
    target.tvUmbrellaColor = null;
    target.tvStatus = null;
    target.userName = null;
    target.headPhoto = null;
    target.tvPhone = null;
    target.tvFaculty = null;
    target.tvScore = null;
    target.tvLateTimes = null;
    target.tvTitleApplyTime = null;
    target.tvApplyTime = null;
    target.btnPass = null;
    target.btnRefuse = null;
    target.btnAudited = null;
    target.mgrBtnLay = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
