/*
 * Connects KeyBorrowRoomSearchActivity's @Bind fields to views found in source, and sends clicks
 * on the close and search buttons to onViewClicked. bind looks up every view as required and casts
 * it to its field's type. It must run after the layout is inflated and before any of these fields
 * is read. unbind nulls the same eight fields, so the activity stops holding references to its
 * views.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class KeyBorrowRoomSearchActivity$$ViewBinder<T extends KeyBorrowRoomSearchActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The close button view is kept in the local variable so that one lookup both fills the
		// field and receives the click listener.
		view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
		target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
		// DebouncingOnClickListener drops a click that arrives right after another guarded click,
		// so rapid taps do not reach onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The title id comes from the io.rong.imkit R class rather than the app's own R. This
		// matches the @Bind annotation on titleTxt.
		target.titleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		target.titleTxtBottom = finder.castView(finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'"), R.id.titleTxt_bottom, "field 'titleTxtBottom'");
		target.txtTitleLayout = finder.castView(finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
		target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
		view = finder.findRequiredView(source, R.id.btn_start_search, "field 'btnStartSearch' and method 'onViewClicked'");
		target.btnStartSearch = finder.castView(view, R.id.btn_start_search, "field 'btnStartSearch'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.searchInputLay = finder.castView(finder.findRequiredView(source, R.id.search_input_lay, "field 'searchInputLay'"), R.id.search_input_lay, "field 'searchInputLay'");
		target.searchListView = finder.castView(finder.findRequiredView(source, R.id.search_lv, "field 'searchListView'"), R.id.search_lv, "field 'searchListView'");
	}

	@Override
	public void unbind(T target) {
		target.closeButton = null;
		target.titleTxt = null;
		target.titleTxtBottom = null;
		target.txtTitleLayout = null;
		target.etSearch = null;
		target.btnStartSearch = null;
		target.searchInputLay = null;
		target.searchListView = null;
	}
}
