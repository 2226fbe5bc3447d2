/*
 * Copies view references from an inflated layout into the named fields of a
 * WhoSignLeaveOverTimeActivity and later clears them. bind looks up each view by resource id in
 * the given source, casts it to the field's declared type and assigns it. unbind sets the same
 * seventeen fields back to null. The two methods must stay in step: a field added to bind but not
 * to unbind keeps its view reference after unbinding. Every lookup is required, so a layout that
 * lacks any of these ids makes the whole bind fail.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.NoScrollListView;

import io.rong.imkit.R;

/**
 * The bound T lets this binder serve the activity or any subclass of it. It only touches the
 * package-visible fields declared in that activity, which is why it lives in the same package.
 */
public class WhoSignLeaveOverTimeActivity$$ViewBinder<T extends com.brabeno.app.activity.WhoSignLeaveOverTimeActivity>
    implements ButterKnife.ViewBinder<T>
{
    /**
     * findRequiredView throws when the id is absent from source, and castView throws when the
     * found view is not of the target type. The quoted field text is the name ButterKnife puts in
     * that error message. If a widget's class changes in the layout, for example tv_reason turning
     * from EditText into TextView, the failure happens here at bind time rather than later.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T activity, Object source)
    {
        activity.leftButton = ((ImageButton)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton'"), com.brabeno.app.R.id.left_button, "field 'leftButton'"));
        activity.titleTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'"));
        activity.right_Button = ((ImageButton)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'"), com.brabeno.app.R.id.right_button, "field 'right_Button'"));
        activity.tv_creat_time = ((TextView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.tv_creat_time, "field 'tv_creat_time'"), com.brabeno.app.R.id.tv_creat_time, "field 'tv_creat_time'"));
        activity.tv_leave_time_title = ((TextView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.tv_leave_time_title, "field 'tv_leave_time_title'"), com.brabeno.app.R.id.tv_leave_time_title, "field 'tv_leave_time_title'"));
        activity.tv_leave_time = ((TextView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.tv_leave_time, "field 'tv_leave_time'"), com.brabeno.app.R.id.tv_leave_time, "field 'tv_leave_time'"));
        activity.tv_reason_title = ((TextView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.tv_reason_title, "field 'tv_reason_title'"), com.brabeno.app.R.id.tv_reason_title, "field 'tv_reason_title'"));
        // tv_reason is the only EditText among these fields, so its layout view must be an
        // EditText or the cast fails.
        activity.tv_reason = ((EditText)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.tv_reason, "field 'tv_reason'"), com.brabeno.app.R.id.tv_reason, "field 'tv_reason'"));
        activity.tv_address_title = ((TextView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.tv_address_title, "field 'tv_address_title'"), com.brabeno.app.R.id.tv_address_title, "field 'tv_address_title'"));
        activity.tv_address = ((TextView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.tv_address, "field 'tv_address'"), com.brabeno.app.R.id.tv_address, "field 'tv_address'"));
        activity.tv_timelong_title = ((TextView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.tv_timelong_title, "field 'tv_timelong_title'"), com.brabeno.app.R.id.tv_timelong_title, "field 'tv_timelong_title'"));
        activity.tv_time_long = ((TextView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.tv_time_long, "field 'tv_time_long'"), com.brabeno.app.R.id.tv_time_long, "field 'tv_time_long'"));
        activity.tv_state = ((TextView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.tv_state, "field 'tv_state'"), com.brabeno.app.R.id.tv_state, "field 'tv_state'"));
        // The layout view must be the app's NoScrollListView, not a plain ListView, for this cast
        // to succeed.
        activity.listview = ((NoScrollListView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.listview, "field 'listview'"), com.brabeno.app.R.id.listview, "field 'listview'"));
        activity.bottom_layout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.bottom_layout, "field 'bottom_layout'"), com.brabeno.app.R.id.bottom_layout, "field 'bottom_layout'"));
        activity.tv_unAgree = ((TextView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.tv_unAgree, "field 'tv_unAgree'"), com.brabeno.app.R.id.tv_unAgree, "field 'tv_unAgree'"));
        activity.tv_agree = ((TextView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.tv_agree, "field 'tv_agree'"), com.brabeno.app.R.id.tv_agree, "field 'tv_agree'"));
    }

    /**
     * Clears the same fields in the same order as bind, so the activity holds no view references
     * after unbinding. Any later code that touches these fields will see null.
     */
    @Override
    public void unbind(T activity)
    {
        activity.leftButton = null;
        activity.titleTxt = null;
        activity.right_Button = null;
        activity.tv_creat_time = null;
        activity.tv_leave_time_title = null;
        activity.tv_leave_time = null;
        activity.tv_reason_title = null;
        activity.tv_reason = null;
        activity.tv_address_title = null;
        activity.tv_address = null;
        activity.tv_timelong_title = null;
        activity.tv_time_long = null;
        activity.tv_state = null;
        activity.listview = null;
        activity.bottom_layout = null;
        activity.tv_unAgree = null;
        activity.tv_agree = null;
    }
}
