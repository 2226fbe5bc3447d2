/*
 * Fills the six view fields of FileShareMenuActivity from its layout and clears them again. bind
 * looks up each view by id in source, casts it to the field's type and assigns it to target.
 * unbind sets the same six fields back to null. Each lookup is required, so a layout missing one
 * of these ids fails at bind time, with the message naming the field, instead of leaving a null
 * field to fail later.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * 文件共享主菜单
 */
public class FileShareMenuActivity$$ViewBinder<T extends FileShareMenuActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; each pair of calls finds one view and then
        // casts it with the same id and field description.
        View view;
        view = finder.findRequiredView(source, com.brabeno.app.R.id.left_Text, "field 'leftButton'");
        target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.left_Text, "field 'leftButton'");
        // titleTxt uses the io.rong.imkit R class, the same one named in the activity's @Bind,
        // because the bare R import points there. The other fields use com.brabeno.app.R.
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
        target.right_Button = (ImageButton) finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        target.add_btn = (Button) finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
        target.category_list = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.iv_search, "field 'mIvSearch'");
        target.mIvSearch = (EditText) finder.castView(view, com.brabeno.app.R.id.iv_search, "field 'mIvSearch'");
    }

    /**
     * Nulls exactly the fields that bind set, so the activity stops holding views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_Button = null;
        target.add_btn = null;
        target.category_list = null;
        target.mIvSearch = null;
    }
}
