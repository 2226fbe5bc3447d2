/*
 * Wires RetreatRoomRecordSearch's annotated fields to the views of its layout through
 * ButterKnife's ViewBinder contract. bind looks up each required view by ID and casts it into the
 * matching field. For the five clickable views it installs a debouncing listener that forwards to
 * the activity's single onViewClicked handler, and unbind clears the ten fields again. bind has to
 * run after the layout is set, because every lookup is required and fails if an ID is absent.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import com.brabeno.app.R;

/**
 * T is the activity type, so the target's package-visible fields can be assigned directly, and one
 * binder serves any subclass of RetreatRoomRecordSearch.
 */
public class RetreatRoomRecordSearch$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomRecordSearch> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener is attached right after its
        // lookup while view still refers to that view.
        View view;
        // The description names both the field and the click method, so a missing close_button
        // reports everything that depended on it.
        view = finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onViewClicked'");
        target.mCloseButton = finder.castView(view, R.id.close_button, "field 'mCloseButton'");
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // reset, so a quick double tap on close calls onViewClicked only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title and the four text inputs get no listener; the activity only reads them.
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'mTitleTxt'");
        target.mTitleTxt = finder.castView(view, R.id.titleTxt, "field 'mTitleTxt'");
        view = finder.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onViewClicked'");
        target.mSearchBtn = finder.castView(view, R.id.search_btn, "field 'mSearchBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.start_time, "field 'mStartTime' and method 'onViewClicked'");
        target.mStartTime = finder.castView(view, R.id.start_time, "field 'mStartTime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.end_time, "field 'mEndTime' and method 'onViewClicked'");
        target.mEndTime = finder.castView(view, R.id.end_time, "field 'mEndTime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_name, "field 'mSearchName'");
        target.mSearchName = finder.castView(view, R.id.search_name, "field 'mSearchName'");
        view = finder.findRequiredView(source, R.id.search_card_no, "field 'mSearchCardNo'");
        target.mSearchCardNo = finder.castView(view, R.id.search_card_no, "field 'mSearchCardNo'");
        view = finder.findRequiredView(source, R.id.search_id_card, "field 'mSearchIdCard'");
        target.mSearchIdCard = finder.castView(view, R.id.search_id_card, "field 'mSearchIdCard'");
        view = finder.findRequiredView(source, R.id.search_room_no, "field 'mSearchRoomNo'");
        target.mSearchRoomNo = finder.castView(view, R.id.search_room_no, "field 'mSearchRoomNo'");
        // search_premises is the last clickable view, and its click opens the premises picker in
        // the activity.
        view = finder.findRequiredView(source, R.id.search_premises, "field 'mSearchPremises' and method 'onViewClicked'");
        target.mSearchPremises = finder.castView(view, R.id.search_premises, "field 'mSearchPremises'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // unbind only nulls the fields, so the click listeners set in bind stay attached to the
        // views.
        target.mCloseButton = null;
        target.mTitleTxt = null;
        target.mSearchBtn = null;
        target.mStartTime = null;
        target.mEndTime = null;
        target.mSearchName = null;
        target.mSearchCardNo = null;
        target.mSearchIdCard = null;
        target.mSearchRoomNo = null;
        target.mSearchPremises = null;
    }
}
