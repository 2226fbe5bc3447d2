/*
 * Ties the activity's view fields to the views in its content layout, and sends taps on the back
 * button and the right-hand text to the activity's onClick. DebouncingOnClickListener drops a tap
 * that arrives while an earlier one is still being handled, so a quick double tap triggers onClick
 * once. unbind clears every bound field so the activity no longer holds the views.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class AuthStudentSelectRoomNextActivity$$ViewBinder<T extends AuthStudentSelectRoomNextActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the id is absent; the same view is then
        // cast into the field and given the click listener.
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton' and method 'onClick'");
        target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title text view is looked up through the io.rong.imkit R id, matching the activity's
        // own annotation.
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.txtTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'rightText' and method 'onClick'");
        target.rightText = (TextView) finder.castView(view, com.brabeno.app.R.id.right_text, "field 'rightText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.list_view, "field 'listView'"), com.brabeno.app.R.id.list_view, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is nulled here, in the same order.
        target.leftButton = null;
        target.titleTxt = null;
        target.txtTitleLayout = null;
        target.rightText = null;
        target.listView = null;
    }
}
