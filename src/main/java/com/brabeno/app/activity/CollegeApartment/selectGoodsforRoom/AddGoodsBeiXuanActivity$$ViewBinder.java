/*
 * Connects the activity's views to its fields once the layout is set. bind looks up each required
 * view by id in source through the finder and casts it into the matching target field. For six of
 * the eleven views it also attaches a click listener that forwards to target.onClick. unbind
 * clears the same eleven fields, so the activity keeps no view references afterwards.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class AddGoodsBeiXuanActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.AddGoodsBeiXuanActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * The local variable view is reused so that each click listener goes on the same View instance
	 * that was just cast into the field.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws instead of returning null when the id is missing from source;
		// the description string names the field and method for that error message.
		view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
		target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
		// DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
		// been handled, so a quick double tap reaches target.onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// This id is read from io.rong.imkit.R, the R imported in this file. Most other views use
		// com.brabeno.app.R.
		target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
		// Like leftButton, this id resolves through the imported io.rong.imkit.R.
		view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
		target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// From here on every id is written with the fully qualified com.brabeno.app.R, so these
		// resolve to the app's own resources.
		target.goodsName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_name, "field 'goodsName'"), com.brabeno.app.R.id.goods_name, "field 'goodsName'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_guige, "field 'goodsGuige' and method 'onClick'");
		target.goodsGuige = finder.castView(view, com.brabeno.app.R.id.goods_guige, "field 'goodsGuige'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.goodsDesc = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'"), com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_price, "field 'goodsPrice' and method 'onClick'");
		target.goodsPrice = finder.castView(view, com.brabeno.app.R.id.goods_price, "field 'goodsPrice'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// No click listener is bound here; grid item clicks are set up by the activity in
		// initViews.
		target.gridView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.grid_view, "field 'gridView'"), com.brabeno.app.R.id.grid_view, "field 'gridView'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_ku_cun, "field 'goodsKuCun' and method 'onClick'");
		target.goodsKuCun = finder.castView(view, com.brabeno.app.R.id.goods_ku_cun, "field 'goodsKuCun'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.contentEditText = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.content_edit_text, "field 'contentEditText'"), com.brabeno.app.R.id.content_edit_text, "field 'contentEditText'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_addpic, "field 'btnAddpic' and method 'onClick'");
		target.btnAddpic = finder.castView(view, com.brabeno.app.R.id.btn_addpic, "field 'btnAddpic'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only the field references are cleared; the listeners attached in bind stay on the views.
	 */
	@Override public void unbind(T target) {
		target.leftButton = null;
		target.titleTxt = null;
		target.rightText = null;
		target.goodsName = null;
		target.goodsGuige = null;
		target.goodsDesc = null;
		target.goodsPrice = null;
		target.gridView = null;
		target.goodsKuCun = null;
		target.contentEditText = null;
		target.btnAddpic = null;
	}
}
