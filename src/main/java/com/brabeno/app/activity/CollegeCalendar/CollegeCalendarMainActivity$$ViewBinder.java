/*
 * Finds each view the activity declares by resource id, casts it into the matching field of the
 * target, and attaches click listeners to the manager button and both selector fields. All three
 * listeners forward to the one onViewClicked handler, which switches on the clicked view's id.
 * bind must run before any bound field is read. unbind sets the same ten fields back to null.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CollegeCalendarMainActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeCalendar.CollegeCalendarMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null, so every field assigned in bind is
        // non-null once it returns; the quoted description names the field in that failure
        // message.
        view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitle'");
        target.subTitle = finder.castView(view, R.id.sub_title, "field 'subTitle'");
        view = finder.findRequiredView(source, R.id.mgr_btn, "field 'mgrBtn' and method 'onViewClicked'");
        target.mgrBtn = finder.castView(view, R.id.mgr_btn, "field 'mgrBtn'");
        // DebouncingOnClickListener drops taps that arrive before the previous click has been
        // handled, so a quick double tap reaches onViewClicked once; the clicked view is passed on
        // unchanged for the id switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        // The year selector follows the same pattern: its field is assigned first, then its
        // debounced listener is attached to the same view.
        view = finder.findRequiredView(source, R.id.sel_college_year, "field 'selCollegeYear' and method 'onViewClicked'");
        target.selCollegeYear = finder.castView(view, R.id.sel_college_year, "field 'selCollegeYear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        // The term selector is wired the same way, so all three clickable views share one handler.
        view = finder.findRequiredView(source, R.id.sel_term, "field 'selTerm' and method 'onViewClicked'");
        target.selTerm = finder.castView(view, R.id.sel_term, "field 'selTerm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.today_info, "field 'todayInfo'");
        target.todayInfo = finder.castView(view, R.id.today_info, "field 'todayInfo'");
        view = finder.findRequiredView(source, R.id.today_festival, "field 'todayFestival'");
        target.todayFestival = finder.castView(view, R.id.today_festival, "field 'todayFestival'");
        view = finder.findRequiredView(source, R.id.today_festival_lay, "field 'todayFestivalLay'");
        target.todayFestivalLay = finder.castView(view, R.id.today_festival_lay, "field 'todayFestivalLay'");
        view = finder.findRequiredView(source, R.id.future_festival, "field 'futureFestival'");
        target.futureFestival = finder.castView(view, R.id.future_festival, "field 'futureFestival'");
        view = finder.findRequiredView(source, R.id.future_festival_lay, "field 'futureFestivalLay'");
        target.futureFestivalLay = finder.castView(view, R.id.future_festival_lay, "field 'futureFestivalLay'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners stay attached to the
        // views themselves.
        target.subTitle = null;
        target.mgrBtn = null;
        target.selCollegeYear = null;
        target.selTerm = null;
        target.todayInfo = null;
        target.todayFestival = null;
        target.todayFestivalLay = null;
        target.futureFestival = null;
        target.futureFestivalLay = null;
        target.recyclerView = null;
    }
}
