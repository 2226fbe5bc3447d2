/*
 * Looks up each widget of the list screen in the given source and stores it in the matching field
 * of the target activity, and unbind clears those same fields again. bind must run before the
 * activity reads any of the seven fields.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class DownLoadOrUpLoadListActivity$$ViewBinder<T extends DownLoadOrUpLoadListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,final T target,Object source) {

        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field
        // description is the text used in that failure message.
        view = (View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        // castView converts the found View to the field's declared type, so a layout widget of
        // another class fails here at bind time rather than at first use.
        target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");

        view = (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");


        view = (View) finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
        target.tv_title2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tv_title2'");


        view = (View) finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
        target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");


        view = (View) finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
        target.tv_start_time2 = (TextView) finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");


        view = (View) finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
        target.tv_end_time2 = (TextView) finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");


        view = (View) finder.findRequiredView(source, R.id.listview1, "field 'listview1'");
        // The field needs the swipe list type because the activity calls its pull-refresh and
        // load-more methods.
        target.listview1 = (XSwipeMenuListView) finder.castView(view, R.id.listview1, "field 'listview1'");


    }

    @Override
    public void unbind(T target) {

        // After unbind, any read of these fields sees null, and the activity no longer holds the
        // views.
        target.leftButton  = null;
        target.titleTxt  = null;
        target.tv_title2  = null;
        target.right_text  = null;
        target.tv_start_time2  = null;
        target.tv_end_time2  = null;
        target.listview1  = null;

    }
}
