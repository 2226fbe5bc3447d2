/*
 * Binds the views of AuthStudentSelectRoomActivity's layout to its fields and click handler, for
 * ButterKnife.bind(activity) to use. bind looks up each required view in source by id, casts it to
 * the field's type and stores it on the target. left_button and right_text also get a debounced
 * listener that forwards every click to target.onClick. unbind sets the same eight fields back to
 * null.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class AuthStudentSelectRoomActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.AuthStudentSelectRoomActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the layout lacks the id, so each
        // of these ids must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        // The listener uses the final target captured by bind, so clicks reach the same activity
        // instance that owns the fields.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.txtTitleLayout = finder.castView(finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        // right_text is wired to the same onClick as left_button, which tells the two apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.waitApproveList = finder.castView(finder.findRequiredView(source, R.id.wait_approve_List, "field 'waitApproveList'"), R.id.wait_approve_List, "field 'waitApproveList'");
        target.overList = finder.castView(finder.findRequiredView(source, R.id.over_list, "field 'overList'"), R.id.over_list, "field 'overList'");
        target.tabHost = finder.castView(finder.findRequiredView(source, R.id.tabHost, "field 'tabHost'"), R.id.tabHost, "field 'tabHost'");
        target.overSearchLayout = finder.castView(finder.findRequiredView(source, R.id.over_search_layout, "field 'overSearchLayout'"), R.id.over_search_layout, "field 'overSearchLayout'");
    }

    /**
     * Clears every field assigned in bind, so the activity holds no view references after
     * unbinding; no click listeners are removed here.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.txtTitleLayout = null;
        target.rightText = null;
        target.waitApproveList = null;
        target.overList = null;
        target.tabHost = null;
        target.overSearchLayout = null;
    }
}
