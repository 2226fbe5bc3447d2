package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class AdminFaceRecognizeStaticisListActivity$$ViewBinder<T extends com.brabeno.app.activity.facerecognition.AdminFaceRecognizeStaticisListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, 2131300060, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, 2131300060, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, 2131304763, "field 'tv_title2'");
    target.tv_title2 = (TextView) finder.castView(view, 2131304763, "field 'tv_title2'");
    view = finder.findRequiredView(source, 2131302329, "field 'right_text'");
    target.right_text = (TextView) finder.castView(view, 2131302329, "field 'right_text'");
    view = finder.findRequiredView(source, 2131300106, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, 2131300106, "field 'listView'");
  }

  /**
   * Clears every bound reference so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.listView = null;
  }
}
