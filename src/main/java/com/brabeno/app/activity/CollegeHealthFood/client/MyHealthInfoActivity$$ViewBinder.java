/*
 * Connects each view field of MyHealthInfoActivity to the view with the matching id inside source,
 * and later clears those fields again. bind finds every view with findRequiredView and casts it
 * with castView to the field's declared type. A missing id or a view of the wrong type therefore
 * fails during bind, and the quoted description names the field in the error. unbind sets the same
 * seventeen fields back to null, so the activity no longer holds references to the views.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.NoScrollListView;

import io.rong.imkit.R;

/**
 * T is bounded by the activity type, so the binder can assign the activity's package-private
 * fields directly; the same binder also serves any subclass.
 */
public class MyHealthInfoActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.client.MyHealthInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how source is searched, so this one body works for whatever source
   * ButterKnife.bind passes in. Each lookup is independent of the others, so their order does not
   * matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup. The description string passed to both
    // calls is used only to label errors.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // This R is the imported io.rong.imkit one, matching the activity's @Bind. Every other id is
    // qualified with com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.photo_iv, "field 'photo_iv'");
    target.photo_iv = finder.castView(view, com.brabeno.app.R.id.photo_iv, "field 'photo_iv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.userName_tv, "field 'userName_tv'");
    target.userName_tv = finder.castView(view, com.brabeno.app.R.id.userName_tv, "field 'userName_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.sex_tv, "field 'sex_tv'");
    target.sex_tv = finder.castView(view, com.brabeno.app.R.id.sex_tv, "field 'sex_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nation_tv, "field 'nation_tv'");
    target.nation_tv = finder.castView(view, com.brabeno.app.R.id.nation_tv, "field 'nation_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.age_tv, "field 'age_tv'");
    target.age_tv = finder.castView(view, com.brabeno.app.R.id.age_tv, "field 'age_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.birthday_tv, "field 'birthday_tv'");
    target.birthday_tv = finder.castView(view, com.brabeno.app.R.id.birthday_tv, "field 'birthday_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.native_tv, "field 'native_tv'");
    target.native_tv = finder.castView(view, com.brabeno.app.R.id.native_tv, "field 'native_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.high_tv, "field 'high_tv'");
    target.high_tv = finder.castView(view, com.brabeno.app.R.id.high_tv, "field 'high_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.weight_tv, "field 'weight_tv'");
    target.weight_tv = finder.castView(view, com.brabeno.app.R.id.weight_tv, "field 'weight_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.weight_index_tv, "field 'weight_index_tv'");
    target.weight_index_tv = finder.castView(view, com.brabeno.app.R.id.weight_index_tv, "field 'weight_index_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.weight_desc_tv, "field 'weight_desc_tv'");
    target.weight_desc_tv = finder.castView(view, com.brabeno.app.R.id.weight_desc_tv, "field 'weight_desc_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add, "field 'add'");
    target.add = finder.castView(view, com.brabeno.app.R.id.add, "field 'add'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_layout, "field 'top_layout'");
    target.top_layout = finder.castView(view, com.brabeno.app.R.id.top_layout, "field 'top_layout'");
    // listview is cast to NoScrollListView, so the layout's view with this id must be of that
    // class or bind fails here.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, com.brabeno.app.R.id.listview, "field 'listview'");
  }

  /**
   * Clears exactly the fields that bind assigned; the views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.photo_iv = null;
    target.userName_tv = null;
    target.sex_tv = null;
    target.nation_tv = null;
    target.age_tv = null;
    target.birthday_tv = null;
    target.native_tv = null;
    target.high_tv = null;
    target.weight_tv = null;
    target.weight_index_tv = null;
    target.weight_desc_tv = null;
    target.add = null;
    target.top_layout = null;
    target.listview = null;
  }
}
