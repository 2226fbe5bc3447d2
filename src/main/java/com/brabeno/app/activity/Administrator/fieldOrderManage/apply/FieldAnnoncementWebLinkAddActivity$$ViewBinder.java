/*
 * Connects FieldAnnoncementWebLinkAddActivity's annotated view fields to its layout under
 * ButterKnife's ViewBinder contract. bind looks up each id with findRequiredView, which throws
 * with the quoted description when the view is absent, and casts the view into the matching field.
 * For the three clickable views it also attaches a debouncing listener. unbind later clears the
 * same seven fields.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FieldAnnoncementWebLinkAddActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.fieldOrderManage.apply.FieldAnnoncementWebLinkAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The variable view is reused for every lookup, so each setOnClickListener applies to the view
   * found just before it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_preview, "field 'btnPreview' and method 'onViewClicked'");
    target.btnPreview = finder.castView(view, R.id.btn_preview, "field 'btnPreview'");
    // All three listeners forward to the single onViewClicked, which tells the views apart by id.
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_venue_type, "field 'tvVenueType' and method 'onViewClicked'");
    target.tvVenueType = finder.castView(view, R.id.tv_venue_type, "field 'tvVenueType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.news_add_et_title, "field 'newsAddEtTitle'");
    target.newsAddEtTitle = finder.castView(view, R.id.news_add_et_title, "field 'newsAddEtTitle'");
    view = finder.findRequiredView(source, R.id.et_input_link, "field 'etInputLink'");
    target.etInputLink = finder.castView(view, R.id.et_input_link, "field 'etInputLink'");
    view = finder.findRequiredView(source, R.id.news_add_publish_btn, "field 'newsAddPublishBtn' and method 'onViewClicked'");
    target.newsAddPublishBtn = finder.castView(view, R.id.news_add_publish_btn, "field 'newsAddPublishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding references to its views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.btnPreview = null;
    target.tvVenueType = null;
    target.newsAddEtTitle = null;
    target.etInputLink = null;
    target.newsAddPublishBtn = null;
    target.scrollview = null;
  }
}
