/*
 * Fills the ten fields of one goods-list row holder. bind is given the row view as its source.
 * Each id is looked up as required in that view and cast to its field's type. No listeners are
 * attached here, because the SelectGoodsDetial adapter sets the add, remove and row-click handlers
 * itself each time a row is shown. unbind sets all ten fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import butterknife.ButterKnife;

public class SelectGoodsDetial$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectGoodsDetial.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The source is the row view passed to the ViewHolder constructor, so ids are looked up
        // only inside that row. Lookup and cast happen in pairs, in the same order as the holder's
        // fields.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.item_img, "field 'itemImg'");
        target.itemImg = finder.castView(view, com.brabeno.app.R.id.item_img, "field 'itemImg'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.item_name, "field 'itemName'");
        target.itemName = finder.castView(view, com.brabeno.app.R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.guige, "field 'guige'");
        target.guige = finder.castView(view, com.brabeno.app.R.id.guige, "field 'guige'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.item_guige, "field 'itemGuige'");
        target.itemGuige = finder.castView(view, com.brabeno.app.R.id.item_guige, "field 'itemGuige'");
        // The minus button, the count text and the plus button are the three controls that the
        // adapter reads and writes on every quantity change.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.item_bianji_jian, "field 'itemBianjiJian'");
        target.itemBianjiJian = finder.castView(view, com.brabeno.app.R.id.item_bianji_jian, "field 'itemBianjiJian'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.item_bianji_count, "field 'itemBianjiCount'");
        target.itemBianjiCount = finder.castView(view, com.brabeno.app.R.id.item_bianji_count, "field 'itemBianjiCount'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.item_bianji_add, "field 'itemBianjiAdd'");
        target.itemBianjiAdd = finder.castView(view, com.brabeno.app.R.id.item_bianji_add, "field 'itemBianjiAdd'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.item_bianji_layout, "field 'itemBianjiLayout'");
        target.itemBianjiLayout = finder.castView(view, com.brabeno.app.R.id.item_bianji_layout, "field 'itemBianjiLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.item_price, "field 'itemPrice'");
        target.itemPrice = finder.castView(view, com.brabeno.app.R.id.item_price, "field 'itemPrice'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.item_kucun, "field 'itemKucun'");
        target.itemKucun = finder.castView(view, com.brabeno.app.R.id.item_kucun, "field 'itemKucun'");
    }

    /**
     * Drops the references to the row's views. After this call the holder must not be used until
     * bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.itemImg = null;
        target.itemName = null;
        target.guige = null;
        target.itemGuige = null;
        target.itemBianjiJian = null;
        target.itemBianjiCount = null;
        target.itemBianjiAdd = null;
        target.itemBianjiLayout = null;
        target.itemPrice = null;
        target.itemKucun = null;
    }
}
