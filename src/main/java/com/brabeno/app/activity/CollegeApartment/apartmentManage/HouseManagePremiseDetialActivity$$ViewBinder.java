/*
 * Connects the detail activity's view fields to the views in its content layout, and later lets
 * them go. bind looks up each id in source, casts the view to the field's declared type and stores
 * it on target; unbind sets the same fields back to null. The activity calls
 * ButterKnife.bind(this) right after setContentView, so every id listed here must exist in that
 * layout by then, and the fields can only be used between bind and unbind.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import io.rong.imkit.R;

/**
 * The bound T may be the activity or any subclass of it. The fields are package-private in the
 * activity, so a class in the same package can assign them directly.
 */
public class HouseManagePremiseDetialActivity$$ViewBinder<T extends HouseManagePremiseDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. When an id is missing from source, findRequiredView throws instead
   * of returning null, and the quoted description names the field in the message. One absent id
   * therefore stops the bind, and fields later in the list stay unset. castView reports the same
   * description when the view's class does not match the field type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries a view from the find call to the cast
    // call.
    View view;
    // leftButton, titleTxt and tv_title2 make up the title bar that initTitle fills, styles and
    // shows on each resume.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // R here is io.rong.imkit.R from the import. Most other ids in this class are spelled out as
    // com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    // The description quotes the field name, not the id, so 'rightTxt' stands for id right_text;
    // these strings appear only in error messages.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightTxt'");
    target.rightTxt = (TextView) finder.castView(view, R.id.right_text, "field 'rightTxt'");
    // The activity writes these figure TextViews only in refreshUI, after a detail request
    // succeeds, so until then they keep whatever text the layout gives them.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_ruzhu_number, "field 'houseManageDetialRuzhuNumber'");
    target.houseManageDetialRuzhuNumber = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_ruzhu_number, "field 'houseManageDetialRuzhuNumber'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_chuangwei_number, "field 'houseManageDetialChuangweiNumber'");
    target.houseManageDetialChuangweiNumber = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_chuangwei_number, "field 'houseManageDetialChuangweiNumber'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_ruzhu_rate_number, "field 'houseManageDetialRuzhuRateNumber'");
    target.houseManageDetialRuzhuRateNumber = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_ruzhu_rate_number, "field 'houseManageDetialRuzhuRateNumber'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_bianhao, "field 'houseManageDetialBianhao'");
    target.houseManageDetialBianhao = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_bianhao, "field 'houseManageDetialBianhao'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_type, "field 'houseManageDetialType'");
    target.houseManageDetialType = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_type, "field 'houseManageDetialType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_chuangjiantime, "field 'houseManageDetialChuangjiantime'");
    target.houseManageDetialChuangjiantime = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_chuangjiantime, "field 'houseManageDetialChuangjiantime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_jianzhumianji, "field 'houseManageDetialJianzhumianji'");
    target.houseManageDetialJianzhumianji = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_jianzhumianji, "field 'houseManageDetialJianzhumianji'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_morenfangjiannumber, "field 'houseManageDetialMorenfangjiannumber'");
    target.houseManageDetialMorenfangjiannumber = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_morenfangjiannumber, "field 'houseManageDetialMorenfangjiannumber'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_morenfangjianchuangwei, "field 'houseManageDetialMorenfangjianchuangwei'");
    target.houseManageDetialMorenfangjianchuangwei = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_morenfangjianchuangwei, "field 'houseManageDetialMorenfangjianchuangwei'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_morenfangjianmianji, "field 'houseManageDetialMorenfangjianmianji'");
    target.houseManageDetialMorenfangjianmianji = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_morenfangjianmianji, "field 'houseManageDetialMorenfangjianmianji'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_morenfangjianshoufei, "field 'houseManageDetialMorenfangjianshoufei'");
    target.houseManageDetialMorenfangjianshoufei = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_morenfangjianshoufei, "field 'houseManageDetialMorenfangjianshoufei'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_allfangjiannumber, "field 'houseManageDetialAllfangjiannumber'");
    target.houseManageDetialAllfangjiannumber = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_allfangjiannumber, "field 'houseManageDetialAllfangjiannumber'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_allfangjianchuangweinumber, "field 'houseManageDetialAllfangjianchuangweinumber'");
    target.houseManageDetialAllfangjianchuangweinumber = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_allfangjianchuangweinumber, "field 'houseManageDetialAllfangjianchuangweinumber'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_location, "field 'houseManageDetialLocation'");
    target.houseManageDetialLocation = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_location, "field 'houseManageDetialLocation'");
    // houseManageDetialBianJi is also a click target, like the add, save, back and manager-layout
    // views below: initViews registers the activity as their listener.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_bianji, "field 'houseManageDetialBianJi'");
    target.houseManageDetialBianJi = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_bianji, "field 'houseManageDetialBianJi'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_gongyumanager, "field 'houseManageDetialGongyumanager'");
    target.houseManageDetialGongyumanager = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_gongyumanager, "field 'houseManageDetialGongyumanager'");
    // The list view must be an XSwipeMenuListView_WrapScrollView or a subclass of it, or castView
    // fails. The activity relies on that type for setPullLoadEnable and setPullRefreshEnable.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_lv, "field 'houseManageDetialLv'");
    target.houseManageDetialLv = (XSwipeMenuListView_WrapScrollView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_lv, "field 'houseManageDetialLv'");
    // Clicking this view appends an input row to the list's footer; the binding itself never
    // changes.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_add_premise, "field 'houseManageDetialAddPremise'");
    target.houseManageDetialAddPremise = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_add_premise, "field 'houseManageDetialAddPremise'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_back_main, "field 'houseManageDetialBackMain'");
    target.houseManageDetialBackMain = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_back_main, "field 'houseManageDetialBackMain'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, com.brabeno.app.R.id.scroll_view, "field 'scrollView'");
    // The field name houseManagerLayout differs from the id house_manage_detial_manager_layout.
    // The binding follows the id, and the view must be a LinearLayout.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_manager_layout, "field 'houseManagerLayout'");
    target.houseManagerLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_manager_layout, "field 'houseManagerLayout'");
    // The click handler sends taps on this view to addPremise, which posts the floor typed into
    // the newest added row.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_add_premise_save, "field 'houseManageDetialAddPremiseSave'");
    target.houseManageDetialAddPremiseSave = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_add_premise_save, "field 'houseManageDetialAddPremiseSave'");
  }

  /**
   * Clears each field that bind set, in the same order, so the target stops referencing the
   * layout's views. Code in the activity that reads these fields afterwards sees null.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightTxt = null;
    target.houseManageDetialRuzhuNumber = null;
    target.houseManageDetialChuangweiNumber = null;
    target.houseManageDetialRuzhuRateNumber = null;
    target.houseManageDetialBianhao = null;
    target.houseManageDetialType = null;
    target.houseManageDetialChuangjiantime = null;
    target.houseManageDetialJianzhumianji = null;
    target.houseManageDetialMorenfangjiannumber = null;
    target.houseManageDetialMorenfangjianchuangwei = null;
    target.houseManageDetialMorenfangjianmianji = null;
    target.houseManageDetialMorenfangjianshoufei = null;
    target.houseManageDetialAllfangjiannumber = null;
    target.houseManageDetialAllfangjianchuangweinumber = null;
    target.houseManageDetialLocation = null;
    target.houseManageDetialBianJi = null;
    target.houseManageDetialGongyumanager = null;
    target.houseManageDetialLv = null;
    target.houseManageDetialAddPremise = null;
    target.houseManageDetialBackMain = null;
    target.scrollView = null;
    target.houseManagerLayout = null;
    target.houseManageDetialAddPremiseSave = null;
  }
}
