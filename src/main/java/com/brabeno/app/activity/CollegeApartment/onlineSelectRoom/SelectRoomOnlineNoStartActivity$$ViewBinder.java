/*
 * Binds six views from the not-yet-started room-selection layout onto the activity's fields, and
 * sends clicks on two of them to the activity's onClick. bind looks up each view by id, casts it
 * to the field's type and, for leftButton and rightText, attaches a click listener. unbind nulls
 * the same six fields. bind must run before any field is read, which the activity does right after
 * setContentView.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.TimeTextView;

public class SelectRoomOnlineNoStartActivity$$ViewBinder<T extends SelectRoomOnlineNoStartActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View  view;

        // The third argument is only the text Butter Knife uses in the error it raises when the id
        // is missing, so a layout without leftButton fails here rather than later with a null
        // field.
        view = (View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
        target.leftButton = (ImageButton) finder.castView(view,R.id.leftButton, "field 'leftButton'");
        // The debouncing listener drops a second click that arrives before the next frame, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.rightText, "field 'rightText' and method 'onClick'");
        target.rightText=(TextView) finder.castView(view,R.id.rightText, "field 'rightText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // These four views get fields but no listener, so taps on them never reach onClick.
        target.middleText=(TextView) finder.castView((View) finder.findRequiredView(source,R.id.middle_text, "field 'middleText'"),R.id.middle_text, "field 'middleText'");

        target.title_bottom=(TextView) finder.castView((View) finder.findRequiredView(source,R.id.title_bottom, "field 'title_bottom'"),R.id.title_bottom, "field 'title_bottom'");
        target.selectTime=(TimeTextView) finder.castView((View) finder.findRequiredView(source,R.id.select_time, "field 'selectTime'"),R.id.select_time, "field 'selectTime'");
        target.selectTimeLayout=(LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.select_time_layout, "field 'selectTimeLayout'"),R.id.select_time_layout, "field 'selectTimeLayout'");

    }

    @Override
    public void unbind(T target) {
        // After unbind, code that reads any of these fields gets null, so it must not touch the
        // views once unbinding has happened.
        target.leftButton=null;
        target.rightText=null;
        target.middleText=null;
        target.title_bottom=null;
        target.selectTime=null;
        target.selectTimeLayout=null;

    }
}
