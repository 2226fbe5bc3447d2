/*
 * Wires the views of EnergyChargeDetailActivity's layout into that activity's fields and later
 * clears them. bind looks up each id in the source through the finder, casts the view to the
 * field's declared type and assigns it, and unbind sets the same thirteen fields back to null.
 * bind must run after the layout has been set, and the fields hold views only between bind and
 * unbind.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class EnergyChargeDetailActivity$$ViewBinder<T extends EnergyChargeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: ButterKnife fails with an error naming the quoted field when
        // the id is absent, so a layout that drops one of these ids breaks the whole bind rather
        // than leaving one field null.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // castView casts to the type of the field being assigned (TextView here, ImageButton for
        // back, and so on), so a view of another type also stops the bind with the same field
        // description.
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_room_num, "field 'tvRoomNum'");
        target.tvRoomNum = finder.castView(view, R.id.tv_room_num, "field 'tvRoomNum'");
        view = finder.findRequiredView(source, R.id.tv_dev_num, "field 'tvDevNum'");
        target.tvDevNum = finder.castView(view, R.id.tv_dev_num, "field 'tvDevNum'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_charge_money, "field 'tvChargeMoney'");
        target.tvChargeMoney = finder.castView(view, R.id.tv_charge_money, "field 'tvChargeMoney'");
        view = finder.findRequiredView(source, R.id.tv_charge_time, "field 'tvChargeTime'");
        target.tvChargeTime = finder.castView(view, R.id.tv_charge_time, "field 'tvChargeTime'");
        view = finder.findRequiredView(source, R.id.tv_charge_status, "field 'tvChargeStatus'");
        target.tvChargeStatus = finder.castView(view, R.id.tv_charge_status, "field 'tvChargeStatus'");
        view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
        target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    }

    /**
     * Releases every view reference taken in bind, so code reading these fields after this point
     * sees null.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.back = null;
        target.topLayout = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvRoomNum = null;
        target.tvDevNum = null;
        target.tvAddress = null;
        target.tvChargeMoney = null;
        target.tvChargeTime = null;
        target.tvChargeStatus = null;
        target.childLayout = null;
        target.scrollView = null;
    }
}
