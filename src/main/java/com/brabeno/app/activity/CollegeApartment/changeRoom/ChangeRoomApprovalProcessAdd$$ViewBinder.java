/*
 * Binds the widgets of the approval-process editor screen to that screen's fields, and sends
 * clicks on three of them to its onClick. bind looks up each id with findRequiredView and casts
 * the view to the field's type with castView. For the back button, the save text and the add-node
 * text, it also installs a listener that forwards to target.onClick. unbind clears all five fields
 * so the screen no longer holds the views.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

public class ChangeRoomApprovalProcessAdd$$ViewBinder<T extends ChangeRoomApprovalProcessAdd> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a quick double tap on save or add reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.rightText, "field 'rightText' and method 'onClick'");
        target.rightText = (TextView) finder.castView(view, R.id.rightText, "field 'rightText'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.add_process, "field 'addProcess' and method 'onClick'");
        target.addProcess = (TextView) finder.castView(view, R.id.add_process, "field 'addProcess'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        target.processList = (XSwipeMenuListView_WrapScrollView) finder.castView((View) finder.findRequiredView(source, R.id.process_list, "field 'processList'"), R.id.process_list, "field 'processList'");
        // This id comes from a different R class than the others, so the layout must include the
        // title view that defines it.
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views themselves.
        target.leftButton = null;
        target.rightText = null;
        target.addProcess = null;
        target.processList = null;
        target.titleTxt = null;
    }
}
