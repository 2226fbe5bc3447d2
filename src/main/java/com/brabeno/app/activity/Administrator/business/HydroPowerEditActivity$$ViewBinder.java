/*
 * Connects the edit screen's fields to the views of its inflated layout, and releases them again.
 * bind walks a fixed list of ids. For each one it finds the view in source, casts it to the type
 * of the matching field on target and stores it there. unbind sets the same fields back to null.
 * bind must run after the layout is in place and before the activity reads any field;
 * HydroPowerEditActivity.onCreate does this by calling ButterKnife.bind right after
 * setContentView.
 */
package com.brabeno.app.activity.Administrator.business;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * Binds each field from the layout. findRequiredView throws when an id is missing, naming the
 * field in the message. R here is the io.rong.imkit class, so leftButton, titleTxt and rightText
 * resolve through it; the other ids are qualified with com.brabeno.app.R.
 */
public class HydroPowerEditActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.business.HydroPowerEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first looks the view up and then converts it. castView gets the same id and
   * field description, so any error it raises can name the field as well.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Its value only matters between a find and the cast
    // that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // All twelve bindings from here down resolve through com.brabeno.app.R: the title layout, two
    // scan labels, seven edit boxes and two cards.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.water_no_sao, "field 'waterNoSao'");
    target.waterNoSao = finder.castView(view, com.brabeno.app.R.id.water_no_sao, "field 'waterNoSao'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.water_no, "field 'waterNo'");
    target.waterNo = finder.castView(view, com.brabeno.app.R.id.water_no, "field 'waterNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.water_factory, "field 'waterFactory'");
    target.waterFactory = finder.castView(view, com.brabeno.app.R.id.water_factory, "field 'waterFactory'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.electric_no_sao, "field 'electricNoSao'");
    target.electricNoSao = finder.castView(view, com.brabeno.app.R.id.electric_no_sao, "field 'electricNoSao'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.electric_no, "field 'electricNo'");
    target.electricNo = finder.castView(view, com.brabeno.app.R.id.electric_no, "field 'electricNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.electric_factory, "field 'electricFactory'");
    target.electricFactory = finder.castView(view, com.brabeno.app.R.id.electric_factory, "field 'electricFactory'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, com.brabeno.app.R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.phone_factory, "field 'phoneFactory'");
    target.phoneFactory = finder.castView(view, com.brabeno.app.R.id.phone_factory, "field 'phoneFactory'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.identity_no, "field 'identityNo'");
    target.identityNo = finder.castView(view, com.brabeno.app.R.id.identity_no, "field 'identityNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.device_layout, "field 'deviceLayout'");
    target.deviceLayout = finder.castView(view, com.brabeno.app.R.id.device_layout, "field 'deviceLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_layout, "field 'userLayout'");
    target.userLayout = finder.castView(view, com.brabeno.app.R.id.user_layout, "field 'userLayout'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity holds no view references
   * after unbinding. The views themselves are not touched.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.houseManageTitleLayout = null;
    target.waterNoSao = null;
    target.waterNo = null;
    target.waterFactory = null;
    target.electricNoSao = null;
    target.electricNo = null;
    target.electricFactory = null;
    target.userName = null;
    target.phoneFactory = null;
    target.identityNo = null;
    target.deviceLayout = null;
    target.userLayout = null;
  }
}
