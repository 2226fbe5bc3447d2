/*
 * Fills the eight view fields of a MailViewHolder from one inflated my_room_mail_item row and
 * clears them again on unbind. No listeners are attached here, because MailAdapter.getView sets
 * click handling for each row.
 */
package com.brabeno.app.activity.CollegeApartment.myRoom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyRoomActivity$MailAdapter$MailViewHolder$$ViewBinder<T extends MyRoomActivity.MailAdapter.MailViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to the MailViewHolder constructor. Each findRequiredView throws
   * with its field description if the row layout lacks that ID, and castView throws if the type
   * differs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_zhiwei, "field 'userZhiwei'");
    target.userZhiwei = finder.castView(view, R.id.user_zhiwei, "field 'userZhiwei'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_bed_num, "field 'userBedNum'");
    target.userBedNum = finder.castView(view, R.id.user_bed_num, "field 'userBedNum'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.item_user, "field 'itemUser'");
    target.itemUser = finder.castView(view, R.id.item_user, "field 'itemUser'");
    view = finder.findRequiredView(source, R.id.item_no_user_bed, "field 'itemNoUserBed'");
    target.itemNoUserBed = finder.castView(view, R.id.item_no_user_bed, "field 'itemNoUserBed'");
    view = finder.findRequiredView(source, R.id.item_no_user, "field 'itemNoUser'");
    target.itemNoUser = finder.castView(view, R.id.item_no_user, "field 'itemNoUser'");
  }

  /**
   * Clears all eight fields in bind order so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.userIcon = null;
    target.userZhiwei = null;
    target.userName = null;
    target.userBedNum = null;
    target.userPhone = null;
    target.itemUser = null;
    target.itemNoUserBed = null;
    target.itemNoUser = null;
  }
}
