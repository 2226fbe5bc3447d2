/*
 * Binds the views of a KeyBorrowDoPassActivity layout to its fields and sends clicks on four of
 * them to its onViewClicked, then clears those fields again on unbind. bind looks up each view by
 * id as a required view and casts it to the field's declared type. unbind nulls the same thirteen
 * fields that bind set.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Typed on the activity class, so every field it writes must be non-private in
 * KeyBorrowDoPassActivity.
 */
public class KeyBorrowDoPassActivity$$ViewBinder<T extends KeyBorrowDoPassActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a text naming the field, and the method where there is one. ButterKnife
     * uses that text in the error it raises when the id is missing from the inflated layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The shared view variable is reused only for views that need both a field and a click
        // listener. This lets the listener be attached to the same found view.
        view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
        target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
        // DebouncingOnClickListener filters rapid repeat taps before they reach onViewClicked.
        // That method then tells the four views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views with no click handler are found and cast in a single expression, with no listener
        // attached.
        target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.rb1 = finder.castView(finder.findRequiredView(source, R.id.rb1, "field 'rb1'"), R.id.rb1, "field 'rb1'");
        target.rb2 = finder.castView(finder.findRequiredView(source, R.id.rb2, "field 'rb2'"), R.id.rb2, "field 'rb2'");
        target.rb3 = finder.castView(finder.findRequiredView(source, R.id.rb3, "field 'rb3'"), R.id.rb3, "field 'rb3'");
        target.rb4 = finder.castView(finder.findRequiredView(source, R.id.rb4, "field 'rb4'"), R.id.rb4, "field 'rb4'");
        target.rb5 = finder.castView(finder.findRequiredView(source, R.id.rb5, "field 'rb5'"), R.id.rb5, "field 'rb5'");
        target.paperRg = finder.castView(finder.findRequiredView(source, R.id.paper_rg, "field 'paperRg'"), R.id.paper_rg, "field 'paperRg'");
        target.etOther = finder.castView(finder.findRequiredView(source, R.id.et_other, "field 'etOther'"), R.id.et_other, "field 'etOther'");
        target.etPaperNumber = finder.castView(finder.findRequiredView(source, R.id.et_paperNumber, "field 'etPaperNumber'"), R.id.et_paperNumber, "field 'etPaperNumber'");
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.pic_del_btn, "field 'picDelBtn' and method 'onViewClicked'");
        target.picDelBtn = finder.castView(view, R.id.pic_del_btn, "field 'picDelBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // btnDoPass is cast to the TextView type declared on the field, even though it acts as the
        // submit button.
        view = finder.findRequiredView(source, R.id.btn_do_pass, "field 'btnDoPass' and method 'onViewClicked'");
        target.btnDoPass = finder.castView(view, R.id.btn_do_pass, "field 'btnDoPass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Only the field references are cleared here. The click listeners set in bind stay attached to
     * the views themselves.
     */
    @Override public void unbind(T target) {
        target.closeButton = null;
        target.titleTxt = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rb4 = null;
        target.rb5 = null;
        target.paperRg = null;
        target.etOther = null;
        target.etPaperNumber = null;
        target.ivPic = null;
        target.picDelBtn = null;
        target.btnDoPass = null;
    }
}
