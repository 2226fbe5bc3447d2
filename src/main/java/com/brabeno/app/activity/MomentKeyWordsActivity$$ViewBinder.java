/*
 * Generated ButterKnife binder that looks up the search box, the tag list and the "more" button by
 * id and stores them in the activity's fields. It also routes clicks on the more button to
 * onViewClicked. unbind clears the three fields.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.TagListView;

public class MomentKeyWordsActivity$$ViewBinder<T extends MomentKeyWordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout, so all three views must exist.
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.key_words_tagview, "field 'mTagListView'");
    target.mTagListView = finder.castView(view, R.id.key_words_tagview, "field 'mTagListView'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not request two
    // pages at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.searchEdit = null;
    target.mTagListView = null;
    target.btnMore = null;
  }
}
