/*
 * Generated binding that puts the approval-process screen's header views, process list and add
 * button into the activity's fields, and sends clicks on three of them to onViewClicked. bind
 * resolves each view from source through the finder, casts it to the field's type, and attaches a
 * listener to the clickable ones. unbind clears the same six fields. bind has to run before the
 * activity reads any of these fields.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import io.rong.imkit.R;

public class AskForLeaveApproveProcessActivity$$ViewBinder<T extends AskForLeaveApproveProcessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every id
    // looked up here must exist in the screen layout.
    view = (View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // All three listeners forward to the same onViewClicked, which tells the views apart by id;
    // DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    // The first three ids come from the imported R class, while the rest are written with the
    // app's fully qualified R class.
    target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.txtTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = (View) finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    target.processList = (XSwipeMenuListView_WrapScrollView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.process_list, "field 'processList'"), com.brabeno.app.R.id.process_list, "field 'processList'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.add_process, "field 'addProcess' and method 'onViewClicked'");
    target.addProcess = (TextView) finder.castView(view, com.brabeno.app.R.id.add_process, "field 'addProcess'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Nulls every bound field so the activity stops referring to the views.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.processList = null;
    target.addProcess = null;
  }
}
