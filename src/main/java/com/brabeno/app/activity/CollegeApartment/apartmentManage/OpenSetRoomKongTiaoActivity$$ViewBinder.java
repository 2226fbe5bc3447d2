/*
 * Binds the views of OpenSetRoomKongTiaoActivity. bind looks up fifteen views by resource id in
 * source, casts each one to its field's type and stores it on the target. unbind sets the same
 * fifteen fields back to null. bind has to run after the layout is set, because every lookup is
 * required to succeed.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The binder is generic over T so that subclasses of the activity can be bound too. Fields are
 * assigned directly, so the target's bound fields must not be private.
 */
public class OpenSetRoomKongTiaoActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.OpenSetRoomKongTiaoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.room_fee, "field 'roomFee'");
        target.roomFee = (EditText) finder.castView(view, R.id.room_fee, "field 'roomFee'");
        view = finder.findRequiredView(source, R.id.item_switch, "field 'itemSwitch'");
        target.itemSwitch = (ToggleButton) finder.castView(view, R.id.item_switch, "field 'itemSwitch'");
        view = finder.findRequiredView(source, R.id.room_commit, "field 'roomCommit'");
        target.roomCommit = (TextView) finder.castView(view, R.id.room_commit, "field 'roomCommit'");
        view = finder.findRequiredView(source, R.id.the_kauguan_fee, "field 'theKauguanFee'");
        target.theKauguanFee = (CheckBox) finder.castView(view, R.id.the_kauguan_fee, "field 'theKauguanFee'");
        view = finder.findRequiredView(source, R.id.the_kauguan_kongtiao, "field 'theKauguanKongtiao'");
        target.theKauguanKongtiao = (CheckBox) finder.castView(view, R.id.the_kauguan_kongtiao, "field 'theKauguanKongtiao'");
        view = finder.findRequiredView(source, R.id.fee, "field 'fee'");
        target.fee = (TextView) finder.castView(view, R.id.fee, "field 'fee'");
        view = finder.findRequiredView(source, R.id.fee_danwei, "field 'feeDanwei'");
        target.feeDanwei = (TextView) finder.castView(view, R.id.fee_danwei, "field 'feeDanwei'");
        view = finder.findRequiredView(source, R.id.item_kongtiao, "field 'itemKongtiao'");
        target.itemKongtiao = (TextView) finder.castView(view, R.id.item_kongtiao, "field 'itemKongtiao'");
        // The ids and field names are crossed here. The CheckBox with id the_kaiguan_room_use goes
        // to itemKaiguanRoomUse, while the TextView with id item_kaiguan_room_use goes to RoomUse.
        view = finder.findRequiredView(source, R.id.the_kaiguan_room_use, "field 'itemKaiguanRoomUse'");
        target.itemKaiguanRoomUse = (CheckBox) finder.castView(view, R.id.the_kaiguan_room_use, "field 'itemKaiguanRoomUse'");
        view = finder.findRequiredView(source, R.id.item_kaiguan_room_use, "field 'RoomUse'");
        target.RoomUse = (TextView) finder.castView(view, R.id.item_kaiguan_room_use, "field 'RoomUse'");
        view = finder.findRequiredView(source, R.id.item_room_type, "field 'itemRoomType'");
        target.itemRoomType = (TextView) finder.castView(view, R.id.item_room_type, "field 'itemRoomType'");
        view = finder.findRequiredView(source, R.id.the_kaiguan_room_bed, "field 'KaiGuanRoomBed'");
        target.KaiGuanRoomBed = (CheckBox) finder.castView(view, R.id.the_kaiguan_room_bed, "field 'KaiGuanRoomBed'");
        view = finder.findRequiredView(source, R.id.item_room_bed, "field 'itemRoomBed'");
        target.itemRoomBed = (TextView) finder.castView(view, R.id.item_room_bed, "field 'itemRoomBed'");
        view = finder.findRequiredView(source, R.id.item_room_bed_count, "field 'ItemRoomBedCount'");
        target.ItemRoomBedCount = (TextView) finder.castView(view, R.id.item_room_bed_count, "field 'ItemRoomBedCount'");
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    }

    @Override
    public void unbind(T target) {
        target.roomFee = null;
        target.itemSwitch = null;
        target.roomCommit = null;
        target.theKauguanFee = null;
        target.theKauguanKongtiao = null;
        target.fee = null;
        target.feeDanwei = null;
        target.itemKongtiao = null;
        target.itemKaiguanRoomUse = null;
        target.RoomUse = null;
        target.itemRoomType = null;
        target.KaiGuanRoomBed = null;
        target.itemRoomBed = null;
        target.ItemRoomBedCount = null;
        target.leftButton = null;
    }
}
