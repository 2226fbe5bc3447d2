/*
 * Binds every view field of HydroPowerActivity to a view found in a layout source, and clears
 * those fields again on unbind. ButterKnife.bind(this) in the activity's onCreate drives bind,
 * with the activity as both target and source. Each field is filled in two steps: findRequiredView
 * looks the view up by id, then castView converts it to the field's declared type. The text
 * argument names the field so that a failed lookup can report which one is missing. The fields
 * cover the title bar, a water meter panel and an electricity meter panel.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * The type bound T lets the same binder fill a subclass of HydroPowerActivity, because each
 * assignment only touches fields declared in that class.
 */
public class HydroPowerActivity$$ViewBinder<T extends HydroPowerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The steps run in field order and reuse one local view variable. Because findRequiredView is
   * the required form, a missing id stops binding at that field, and the fields after it stay
   * null. The activity therefore has to call setContentView with its layout before bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The app's resource class is written out in full because the bare name R in this file refers
    // to the imported io.rong.imkit.R.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // titleTxt is the one id taken from the imported library resource class rather than the app's,
    // which matches the @Bind annotation on the activity field.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.titleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rightText, "field 'rightText'");
    target.rightText = finder.castView(view, com.brabeno.app.R.id.rightText, "field 'rightText'");
    // This and the following pairs up to the nenghaoDetialWater container fill the water meter
    // panel. The pairs after it fill the matching electricity meter panel.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_number, "field 'nenghaoDetialWaterNumber'");
    target.nenghaoDetialWaterNumber = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_number, "field 'nenghaoDetialWaterNumber'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_state_text, "field 'nenghaoDetialWaterStateText'");
    target.nenghaoDetialWaterStateText = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_state_text, "field 'nenghaoDetialWaterStateText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_supply_monkey, "field 'nenghaoDetialWaterSupplyMonkey'");
    target.nenghaoDetialWaterSupplyMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_supply_monkey, "field 'nenghaoDetialWaterSupplyMonkey'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_all_monkey, "field 'nenghaoDetialWaterAllMonkey'");
    target.nenghaoDetialWaterAllMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_all_monkey, "field 'nenghaoDetialWaterAllMonkey'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_chongzhi_monkey, "field 'nenghaoDetialWaterChongzhiMonkey'");
    target.nenghaoDetialWaterChongzhiMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_chongzhi_monkey, "field 'nenghaoDetialWaterChongzhiMonkey'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_used, "field 'nenghaoDetialWaterUsed'");
    target.nenghaoDetialWaterUsed = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_used, "field 'nenghaoDetialWaterUsed'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_update_time, "field 'nenghaoDetialWaterUpdateTime'");
    target.nenghaoDetialWaterUpdateTime = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_update_time, "field 'nenghaoDetialWaterUpdateTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_lishi_data, "field 'nenghaoDetialWaterLishiData'");
    target.nenghaoDetialWaterLishiData = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_lishi_data, "field 'nenghaoDetialWaterLishiData'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water_chongzhi_data, "field 'nenghaoDetialWaterChongzhiData'");
    target.nenghaoDetialWaterChongzhiData = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water_chongzhi_data, "field 'nenghaoDetialWaterChongzhiData'");
    // The two panel containers are bound as LinearLayout through castView. The activity toggles
    // their visibility depending on which meter types the server returns.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_water, "field 'nenghaoDetialWater'");
    target.nenghaoDetialWater = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_water, "field 'nenghaoDetialWater'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_number, "field 'nenghaoDetialLightNumber'");
    target.nenghaoDetialLightNumber = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_number, "field 'nenghaoDetialLightNumber'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_state_text, "field 'nenghaoDetialLightStateText'");
    target.nenghaoDetialLightStateText = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_state_text, "field 'nenghaoDetialLightStateText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_supply_monkey, "field 'nenghaoDetialLightSupplyMonkey'");
    target.nenghaoDetialLightSupplyMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_supply_monkey, "field 'nenghaoDetialLightSupplyMonkey'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_yufufei_monkey, "field 'nenghaoDetialLightYufufeiMonkey'");
    target.nenghaoDetialLightYufufeiMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_yufufei_monkey, "field 'nenghaoDetialLightYufufeiMonkey'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_chongzhi_monkey, "field 'nenghaoDetialLightChongzhiMonkey'");
    target.nenghaoDetialLightChongzhiMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_chongzhi_monkey, "field 'nenghaoDetialLightChongzhiMonkey'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_yue_monkey, "field 'nenghaoDetialLightYueMonkey'");
    target.nenghaoDetialLightYueMonkey = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_yue_monkey, "field 'nenghaoDetialLightYueMonkey'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_shengyu, "field 'nenghaoDetialLightShengyu'");
    target.nenghaoDetialLightShengyu = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_shengyu, "field 'nenghaoDetialLightShengyu'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_update_time, "field 'nenghaoDetialLightUpdateTime'");
    target.nenghaoDetialLightUpdateTime = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_update_time, "field 'nenghaoDetialLightUpdateTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_lishi_data, "field 'nenghaoDetialLightLishiData'");
    target.nenghaoDetialLightLishiData = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_lishi_data, "field 'nenghaoDetialLightLishiData'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light_chongzhi_data, "field 'nenghaoDetialLightChongzhiData'");
    target.nenghaoDetialLightChongzhiData = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light_chongzhi_data, "field 'nenghaoDetialLightChongzhiData'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nenghao_detial_light, "field 'nenghaoDetialLight'");
    target.nenghaoDetialLight = finder.castView(view, com.brabeno.app.R.id.nenghao_detial_light, "field 'nenghaoDetialLight'");
  }

  /**
   * Sets each bound field back to null in the same order as bind, so the activity no longer holds
   * references to the layout's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.rightText = null;
    target.nenghaoDetialWaterNumber = null;
    target.nenghaoDetialWaterStateText = null;
    target.nenghaoDetialWaterSupplyMonkey = null;
    target.nenghaoDetialWaterAllMonkey = null;
    target.nenghaoDetialWaterChongzhiMonkey = null;
    target.nenghaoDetialWaterUsed = null;
    target.nenghaoDetialWaterUpdateTime = null;
    target.nenghaoDetialWaterLishiData = null;
    target.nenghaoDetialWaterChongzhiData = null;
    target.nenghaoDetialWater = null;
    target.nenghaoDetialLightNumber = null;
    target.nenghaoDetialLightStateText = null;
    target.nenghaoDetialLightSupplyMonkey = null;
    target.nenghaoDetialLightYufufeiMonkey = null;
    target.nenghaoDetialLightChongzhiMonkey = null;
    target.nenghaoDetialLightYueMonkey = null;
    target.nenghaoDetialLightShengyu = null;
    target.nenghaoDetialLightUpdateTime = null;
    target.nenghaoDetialLightLishiData = null;
    target.nenghaoDetialLightChongzhiData = null;
    target.nenghaoDetialLight = null;
  }
}
