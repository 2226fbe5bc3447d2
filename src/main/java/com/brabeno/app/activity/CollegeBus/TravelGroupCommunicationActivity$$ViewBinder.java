/*
 * Copies five views from the source into the activity's fields by resource ID and wires two of
 * them to the activity's onViewClicked. Unbind clears the same five fields so the activity no
 * longer holds the views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.TempTalkView;

public class TravelGroupCommunicationActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.TravelGroupCommunicationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description that is used in the error raised when the ID is absent, so
    // every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.setting_btn, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = finder.castView(view, R.id.setting_btn, "field 'btnSetting'");
    // Both click listeners forward to the same onViewClicked, which tells them apart by view ID;
    // the debouncing base class drops a click that follows too closely on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.sub_title, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.ll_talk_rec_lay, "field 'talkRecLay' and method 'onViewClicked'");
    target.talkRecLay = finder.castView(view, R.id.ll_talk_rec_lay, "field 'talkRecLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.temp_talk_view, "field 'tempTalkView'");
    target.tempTalkView = finder.castView(view, R.id.temp_talk_view, "field 'tempTalkView'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.btnSetting = null;
    target.tvSubTitle = null;
    target.talkRecLay = null;
    target.tempTalkView = null;
  }
}
