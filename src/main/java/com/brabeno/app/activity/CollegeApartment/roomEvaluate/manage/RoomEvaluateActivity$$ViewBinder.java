/*
 * Binds the room-evaluation screen's views into the activity's fields and wires two of them to its
 * click handler. bind looks up each required view by id in the source, casts it into the matching
 * target field, and for history_score and evaluate_rank also attaches a DebouncingOnClickListener
 * that forwards to onViewClicked, which tells the two apart by view id. unbind nulls the same nine
 * fields, so the activity must not touch them after unbinding.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class RoomEvaluateActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage.RoomEvaluateActivity> extends
        Object implements ButterKnife.ViewBinder<T> {

    /**
     * The description string given to findRequiredView names the field, and the click method where
     * there is one, for the error ButterKnife raises when a view with that id is absent from the
     * layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.history_score, "field 'historyScore' and method 'onViewClicked'");
        target.historyScore = finder.castView(view, R.id.history_score, "field 'historyScore'");
        // Both click targets route to the same onViewClicked, so adding another clickable id here
        // also needs a matching case in that method's switch.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_room_info, "field 'tvRoomInfo'");
        target.tvRoomInfo = finder.castView(view, R.id.tv_room_info, "field 'tvRoomInfo'");
        view = finder.findRequiredView(source, R.id.tv_main_score, "field 'tvMainScore'");
        target.tvMainScore = finder.castView(view, R.id.tv_main_score, "field 'tvMainScore'");
        view = finder.findRequiredView(source, R.id.tv_today_rank, "field 'tvTodayRank'");
        target.tvTodayRank = finder.castView(view, R.id.tv_today_rank, "field 'tvTodayRank'");
        view = finder.findRequiredView(source, R.id.evaluate_rank, "field 'evaluateRank' and method 'onViewClicked'");
        target.evaluateRank = finder.castView(view, R.id.evaluate_rank, "field 'evaluateRank'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.evaluate_items_layout, "field 'evaluateItemsLayout'");
        target.evaluateItemsLayout = finder.castView(view, R.id.evaluate_items_layout, "field 'evaluateItemsLayout'");
        view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
        target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    }

    /**
     * Releases only the field references; the listeners set in bind stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.historyScore = null;
        target.tvRoomInfo = null;
        target.tvMainScore = null;
        target.tvTodayRank = null;
        target.evaluateRank = null;
        target.evaluateItemsLayout = null;
        target.childLayout = null;
        target.scrollview = null;
    }
}
