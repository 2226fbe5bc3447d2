/*
 * Copies the activity's views into its fields once its layout is set, and clears them again later.
 * bind looks up each view by id in the source, casts it to the field's type and assigns it. unbind
 * sets the same fifteen fields back to null so the activity stops holding its views. The last
 * argument of each lookup is the label ButterKnife puts in its error message when a view is
 * missing or has the wrong type.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.R;

public class CreateCollegeMessHallRecipeActivity$$ViewBinder<T extends CreateCollegeMessHallRecipeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. findRequiredView throws, naming the field, if the id is absent
   * from the layout. So a layout that drops one of these views fails at bind time instead of
   * leaving a null field for later code to trip on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Unqualified R in this method is io.rong.imkit.R from the import. That covers leftButton,
    // titleTxt, right_text and et_name. The qualified ids come from com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // This R is io.rong.imkit.R, matching the activity's @Bind for titleTxt. Most other fields use
    // com.brabeno.app.R explicitly.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = (ScrollView) finder.castView(view, com.brabeno.app.R.id.scroll_view, "field 'scroll_view'");
    // The field is photo_gridview but the view id is news_add_photo_gridview. The error label uses
    // the field name, so a failure message names photo_gridview.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.news_add_photo_gridview, "field 'photo_gridview'");
    target.photo_gridview = (WarpGridView) finder.castView(view, com.brabeno.app.R.id.news_add_photo_gridview, "field 'photo_gridview'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = (EditText) finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_zhu_tv, "field 'add_zhu_tv'");
    target.add_zhu_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.add_zhu_tv, "field 'add_zhu_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.zhu_material_list, "field 'zhu_material_list'");
    target.zhu_material_list = (NoScrollListView) finder.castView(view, com.brabeno.app.R.id.zhu_material_list, "field 'zhu_material_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_pei_tv, "field 'add_pei_tv'");
    target.add_pei_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.add_pei_tv, "field 'add_pei_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.pei_material_list, "field 'pei_material_list'");
    target.pei_material_list = (NoScrollListView) finder.castView(view, com.brabeno.app.R.id.pei_material_list, "field 'pei_material_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_tiao_tv, "field 'add_tiao_tv'");
    target.add_tiao_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.add_tiao_tv, "field 'add_tiao_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tiao_material_list, "field 'tiao_material_list'");
    target.tiao_material_list = (NoScrollListView) finder.castView(view, com.brabeno.app.R.id.tiao_material_list, "field 'tiao_material_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.kind_count_tv, "field 'kind_count_tv'");
    target.kind_count_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.kind_count_tv, "field 'kind_count_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.content_tv, "field 'content_tv'");
    target.content_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.content_tv, "field 'content_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_function, "field 'et_function'");
    target.et_function = (EditText) finder.castView(view, com.brabeno.app.R.id.et_function, "field 'et_function'");
  }

  /**
   * Clears exactly the fields bind assigned. After this, any code in the activity that reads them
   * gets null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.scroll_view = null;
    target.photo_gridview = null;
    target.et_name = null;
    target.add_zhu_tv = null;
    target.zhu_material_list = null;
    target.add_pei_tv = null;
    target.pei_material_list = null;
    target.add_tiao_tv = null;
    target.tiao_material_list = null;
    target.kind_count_tv = null;
    target.content_tv = null;
    target.et_function = null;
  }
}
