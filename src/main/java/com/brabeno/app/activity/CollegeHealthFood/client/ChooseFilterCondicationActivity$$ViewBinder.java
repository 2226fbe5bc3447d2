/*
 * Copies the activity's view references out of a view source and later clears them. bind looks up
 * each id with the Finder and casts the view into the matching field. unbind sets the same ten
 * fields back to null.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class ChooseFilterCondicationActivity$$ViewBinder<T extends ChooseFilterCondicationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, which in ButterKnife fails when the id is absent
   * and uses the quoted description in its error message. The found view is then cast to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // Unprefixed R here is io.rong.imkit.R from the import. Only titleTxt is resolved there; every
    // other id names com.brabeno.app.R explicitly.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.yyys_layout, "field 'yyys_layout'");
    target.yyys_layout = finder.castView(view, com.brabeno.app.R.id.yyys_layout, "field 'yyys_layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.wss_layout, "field 'wss_layout'");
    target.wss_layout = finder.castView(view, com.brabeno.app.R.id.wss_layout, "field 'wss_layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.kwz_layout, "field 'kwz_layout'");
    target.kwz_layout = finder.castView(view, com.brabeno.app.R.id.kwz_layout, "field 'kwz_layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.yyys_grid, "field 'yyys_grid'");
    target.yyys_grid = finder.castView(view, com.brabeno.app.R.id.yyys_grid, "field 'yyys_grid'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.wss_grid, "field 'wss_grid'");
    target.wss_grid = finder.castView(view, com.brabeno.app.R.id.wss_grid, "field 'wss_grid'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.kwz_grid, "field 'kwz_grid'");
    target.kwz_grid = finder.castView(view, com.brabeno.app.R.id.kwz_grid, "field 'kwz_grid'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.news_add_publish_btn, "field 'news_add_publish_btn'");
    target.news_add_publish_btn = finder.castView(view, com.brabeno.app.R.id.news_add_publish_btn, "field 'news_add_publish_btn'");
  }

  /**
   * Clears exactly the fields that bind fills, so the activity no longer holds its views. Any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.yyys_layout = null;
    target.wss_layout = null;
    target.kwz_layout = null;
    target.yyys_grid = null;
    target.wss_grid = null;
    target.kwz_grid = null;
    target.news_add_publish_btn = null;
  }
}
