/*
 * Attaches the views and click handlers of the travel group creation screen to its activity. bind
 * looks up each required view by id in the source, casts it and stores it in the matching target
 * field. The four clickable views also get a listener that forwards to the target's onViewClicked.
 * unbind clears the same nine fields afterwards.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class TravelGroupCreateActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.TravelGroupCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when the layout has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'tvPassword'");
    target.tvPassword = finder.castView(view, R.id.tv_password, "field 'tvPassword'");
    // The local view is reused for each lookup, so the listener below goes on the view that was
    // just stored in btnTellUQFriend.
    view = finder.findRequiredView(source, R.id.tell_uq_friend, "field 'btnTellUQFriend' and method 'onViewClicked'");
    target.btnTellUQFriend = finder.castView(view, R.id.tell_uq_friend, "field 'btnTellUQFriend'");
    // DebouncingOnClickListener drops rapid repeat clicks. All four clickable views call the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tell_wechat_friend, "field 'btnTellWeChatFriend' and method 'onViewClicked'");
    target.btnTellWeChatFriend = finder.castView(view, R.id.tell_wechat_friend, "field 'btnTellWeChatFriend'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tell_contact_friend, "field 'btnTellContactFriend' and method 'onViewClicked'");
    target.btnTellContactFriend = finder.castView(view, R.id.tell_contact_friend, "field 'btnTellContactFriend'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.success_lay, "field 'successLay'");
    target.successLay = finder.castView(view, R.id.success_lay, "field 'successLay'");
    view = finder.findRequiredView(source, R.id.failed_lay, "field 'failedLay'");
    target.failedLay = finder.castView(view, R.id.failed_lay, "field 'failedLay'");
    view = finder.findRequiredView(source, R.id.share_lay, "field 'tellLay'");
    target.tellLay = finder.castView(view, R.id.share_lay, "field 'tellLay'");
    view = finder.findRequiredView(source, R.id.getin_btn, "field 'getinBtn' and method 'onViewClicked'");
    target.getinBtn = finder.castView(view, R.id.getin_btn, "field 'getinBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPassword = null;
    target.btnTellUQFriend = null;
    target.btnTellWeChatFriend = null;
    target.btnTellContactFriend = null;
    target.successLay = null;
    target.failedLay = null;
    target.tellLay = null;
    target.getinBtn = null;
  }
}
