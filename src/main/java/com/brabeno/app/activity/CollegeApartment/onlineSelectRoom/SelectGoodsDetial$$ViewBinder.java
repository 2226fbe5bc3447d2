/*
 * Connects the SelectGoodsDetial screen's views to its fields. bind looks up each required view by
 * id in the source and casts it to the field's type. The back button, the right text and the pay
 * button also get a debouncing listener that passes clicks to target.onClick. unbind sets all
 * seven fields back to null, so the target stops holding the views. bind must run before any of
 * these fields are read.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.brabeno.app.R;

public class SelectGoodsDetial$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectGoodsDetial> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view is both stored in a field and given a listener, so it is looked up once
        // and kept in the shared view variable. The description string names the field and method
        // in the error raised when the id is absent from the layout.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.title_left_button, "field 'leftButton' and method 'onClick'");
        target.leftButton = finder.castView(view, com.brabeno.app.R.id.title_left_button, "field 'leftButton'");
        // The debouncing listener filters rapid repeat taps before forwarding to target.onClick,
        // which tells the three buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // titleName takes no click, so its lookup and cast are done inline without the shared
        // variable.
        target.titleName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'titleName'"), com.brabeno.app.R.id.title_name, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_pay, "field 'goodsPay' and method 'onClick'");
        target.goodsPay = finder.castView(view, com.brabeno.app.R.id.goods_pay, "field 'goodsPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.goodsList = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_list, "field 'goodsList'"), com.brabeno.app.R.id.goods_list, "field 'goodsList'");
        target.goodsDesc = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'"), com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
        target.topLayout = finder.castView(finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
    }

    /**
     * Called when the target no longer needs its views, so that it keeps no references to them.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleName = null;
        target.rightText = null;
        target.goodsPay = null;
        target.goodsList = null;
        target.goodsDesc = null;
        target.topLayout = null;
    }
}
