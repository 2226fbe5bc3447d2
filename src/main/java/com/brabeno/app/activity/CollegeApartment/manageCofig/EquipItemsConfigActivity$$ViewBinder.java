/*
 * Binds the seven view fields of EquipItemsConfigActivity to views in the given source. For each
 * one it looks the view up by resource id and casts it to the field's declared type. unbind clears
 * the same fields. bind has to run before the activity reads any of these fields. ButterKnife's
 * findRequiredView throws when an id is missing, so a layout without one of these views fails at
 * bind time rather than leaving a field null.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * T is bounded by EquipItemsConfigActivity so the package-private fields of the target can be
 * assigned directly.
 */
public class EquipItemsConfigActivity$$ViewBinder<T extends EquipItemsConfigActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each find-then-cast pair is independent of the
        // others.
        View view;
        // The quoted text names the field only for the exception message when the view is absent
        // or of the wrong type.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        // The unqualified R here is io.rong.imkit.R, matching the @Bind on titleTxt. All other ids
        // are qualified with com.brabeno.app.R.
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
        target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.rightText, "field 'rightText'");
        target.rightText = finder.castView(view, com.brabeno.app.R.id.rightText, "field 'rightText'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
        target.houseManageTitleLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, com.brabeno.app.R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_add_item, "field 'btnAddItem'");
        target.btnAddItem = finder.castView(view, com.brabeno.app.R.id.btn_add_item, "field 'btnAddItem'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields assigned in bind, so the target stops holding references to its
        // views.
        target.leftButton = null;
        target.titleTxt = null;
        target.txtTitleLayout = null;
        target.rightText = null;
        target.houseManageTitleLayout = null;
        target.listView = null;
        target.btnAddItem = null;
    }
}
