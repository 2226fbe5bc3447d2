/*
 * Connects the announcement screen's layout to its fields and click handler. bind looks up seven
 * views in source, casts them and stores them on the target. Four of them (preview, venue type,
 * add picture, publish) also get a debounced click listener that forwards to target.onViewClicked.
 * unbind clears the same seven fields, so it belongs after bind.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.PictureAndTextEditorView;

public class FieldAnnoncementAddActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.fieldOrderManage.apply.FieldAnnoncementAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings only name the field and method. ButterKnife uses them in the error it
   * raises when a required view is missing or has the wrong type, so a layout without one of these
   * ids fails here.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_preview, "field 'btnPreview' and method 'onViewClicked'");
    target.btnPreview = finder.castView(view, R.id.btn_preview, "field 'btnPreview'");
    // DebouncingOnClickListener drops taps that land while an earlier one is still being handled.
    // Every clickable view ends in the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_venue_type, "field 'tvVenueType' and method 'onViewClicked'");
    target.tvVenueType = finder.castView(view, R.id.tv_venue_type, "field 'tvVenueType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The title, the editor and the bottom layout have no click handler, so they are only looked
    // up, cast and assigned.
    target.newsAddEtTitle = finder.castView(finder.findRequiredView(source, R.id.news_add_et_title, "field 'newsAddEtTitle'"), R.id.news_add_et_title, "field 'newsAddEtTitle'");
    target.contentEditText = finder.castView(finder.findRequiredView(source, R.id.content_edit_text, "field 'contentEditText'"), R.id.content_edit_text, "field 'contentEditText'");
    view = finder.findRequiredView(source, R.id.btn_addpic, "field 'btnAddpic' and method 'onViewClicked'");
    target.btnAddpic = finder.castView(view, R.id.btn_addpic, "field 'btnAddpic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.bottomBtnsLayout = finder.castView(finder.findRequiredView(source, R.id.bottom_btns_layout, "field 'bottomBtnsLayout'"), R.id.bottom_btns_layout, "field 'bottomBtnsLayout'");
    view = finder.findRequiredView(source, R.id.news_add_publish_btn, "field 'newsAddPublishBtn' and method 'onViewClicked'");
    target.newsAddPublishBtn = finder.castView(view, R.id.news_add_publish_btn, "field 'newsAddPublishBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls every view field that bind assigned, so the activity stops holding its views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.btnPreview = null;
    target.tvVenueType = null;
    target.newsAddEtTitle = null;
    target.contentEditText = null;
    target.btnAddpic = null;
    target.bottomBtnsLayout = null;
    target.newsAddPublishBtn = null;
  }
}
