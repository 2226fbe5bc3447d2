/*
 * Connects the activity's layout to its fields and click handler. bind looks up each view by id in
 * the source and stores it in the matching field of the target. Five clickable views get a
 * listener that forwards the clicked view to the target's onViewClicked, which tells them apart by
 * id. unbind clears the stored fields so the target stops holding the views.
 */
package com.brabeno.app.activity.CollegeProperty;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CollegePropertyConfigActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.CollegePropertyConfigActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This view is both stored in a field and given a listener, so the local view variable is
        // reused for the listener call right after the cast.
        view = finder.findRequiredView(source, R.id.ll_house_model_dic, "field 'llHouseModelDic' and method 'onViewClicked'");
        target.llHouseModelDic = finder.castView(view, R.id.ll_house_model_dic, "field 'llHouseModelDic'");
        // DebouncingOnClickListener collapses rapid repeat taps into one doClick, so a double tap
        // does not open two screens.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // The three section containers (dic, basic and mgr) are only stored, not made clickable;
        // the activity toggles their visibility from its permission flags.
        target.dicConfigLay = finder.castView(finder.findRequiredView(source, R.id.dic_config_lay, "field 'dicConfigLay'"), R.id.dic_config_lay, "field 'dicConfigLay'");
        view = finder.findRequiredView(source, R.id.ll_house_source_config, "field 'llHouseSourceConfig' and method 'onViewClicked'");
        target.llHouseSourceConfig = finder.castView(view, R.id.ll_house_source_config, "field 'llHouseSourceConfig'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_house_model_config, "field 'llHouseModelConfig' and method 'onViewClicked'");
        target.llHouseModelConfig = finder.castView(view, R.id.ll_house_model_config, "field 'llHouseModelConfig'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        target.basicConfigLay = finder.castView(finder.findRequiredView(source, R.id.basic_config_lay, "field 'basicConfigLay'"), R.id.basic_config_lay, "field 'basicConfigLay'");
        view = finder.findRequiredView(source, R.id.ll_property_charge_standard, "field 'llPropertyChargeStandard' and method 'onViewClicked'");
        target.llPropertyChargeStandard = finder.castView(view, R.id.ll_property_charge_standard, "field 'llPropertyChargeStandard'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        target.mgrConfigLay = finder.castView(finder.findRequiredView(source, R.id.mgr_config_lay, "field 'mgrConfigLay'"), R.id.mgr_config_lay, "field 'mgrConfigLay'");
        // The back button gets a listener but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.llHouseModelDic = null;
        target.dicConfigLay = null;
        target.llHouseSourceConfig = null;
        target.llHouseModelConfig = null;
        target.basicConfigLay = null;
        target.llPropertyChargeStandard = null;
        target.mgrConfigLay = null;
    }
}
