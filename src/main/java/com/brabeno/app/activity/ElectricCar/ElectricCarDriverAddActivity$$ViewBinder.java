/*
 * Connects the driver form activity's view fields to its inflated layout and sends taps on the
 * clickable views to the activity's single onClick. bind looks up each view by ID in source, casts
 * it into the matching field of target, and for clickable views adds a debounced listener that
 * forwards the tapped view. unbind sets those same fields back to null. bind must run before the
 * target uses any of these fields.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;

import com.brabeno.app.R;

public class ElectricCarDriverAddActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.ElectricCarDriverAddActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so if the layout lacks any one of these IDs, bind throws
     * instead of leaving a field null. The quoted description names the field, and the method
     * where there is one, so the error shows what is missing. When called through
     * ButterKnife.bind(activity), the activity itself is the source.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // castView returns the view typed to match the target field, and a widget of a different
        // type fails with a ClassCastException on assignment. The fields are written directly from
        // this class, so in the activity they must not be private.
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // view is reused for each lookup. After the cast it still refers to the widget just
        // stored, so the listener set next goes onto that same widget.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        // DebouncingOnClickListener shares one enabled flag across all its instances and posts a
        // re-enable to the main thread. A second tap on any bound view before that post runs is
        // dropped. A tap that gets through calls onClick with the tapped view, and onClick picks
        // the action by its ID.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation' and method 'onClick'");
        target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // Height and weight get no listener because their IDs are not in the activity's click
        // list, so only the fields are assigned.
        view = finder.findRequiredView(source, R.id.et_height, "field 'etHeight'");
        target.etHeight = finder.castView(view, R.id.et_height, "field 'etHeight'");
        view = finder.findRequiredView(source, R.id.et_weight, "field 'etWeight'");
        target.etWeight = finder.castView(view, R.id.et_weight, "field 'etWeight'");
        view = finder.findRequiredView(source, R.id.tv_blood, "field 'tvBlood' and method 'onClick'");
        target.tvBlood = finder.castView(view, R.id.tv_blood, "field 'tvBlood'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // Both pictures and both delete buttons forward to the same onClick. The activity tells
        // them apart only by ID, so each ID wired here needs a matching case there.
        view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic' and method 'onClick'");
        target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pic_del_btn, "field 'picDelBtn' and method 'onClick'");
        target.picDelBtn = finder.castView(view, R.id.pic_del_btn, "field 'picDelBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_attach_pic, "field 'ivAttachPic' and method 'onClick'");
        target.ivAttachPic = finder.castView(view, R.id.iv_attach_pic, "field 'ivAttachPic'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.attach_pic_del_btn, "field 'attachPicDelBtn' and method 'onClick'");
        target.attachPicDelBtn = finder.castView(view, R.id.attach_pic_del_btn, "field 'attachPicDelBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onClick'");
        target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // ID card and phone are plain inputs with no click forwarding. The activity attaches its
        // own text watcher to the ID card after bind returns.
        view = finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'");
        target.etIdcard = finder.castView(view, R.id.et_idcard, "field 'etIdcard'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.tv_native, "field 'tvNative' and method 'onClick'");
        target.tvNative = finder.castView(view, R.id.tv_native, "field 'tvNative'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_party, "field 'tvParty' and method 'onClick'");
        target.tvParty = finder.castView(view, R.id.tv_party, "field 'tvParty'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_culture, "field 'tvCulture' and method 'onClick'");
        target.tvCulture = finder.castView(view, R.id.tv_culture, "field 'tvCulture'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_collegemajor, "field 'etCollegemajor'");
        target.etCollegemajor = finder.castView(view, R.id.et_collegemajor, "field 'etCollegemajor'");
        view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
        target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
        view = finder.findRequiredView(source, R.id.et_drivelicense, "field 'etDrivelicense'");
        target.etDrivelicense = finder.castView(view, R.id.et_drivelicense, "field 'etDrivelicense'");
        view = finder.findRequiredView(source, R.id.et_dispatchorg, "field 'etDispatchorg'");
        target.etDispatchorg = finder.castView(view, R.id.et_dispatchorg, "field 'etDispatchorg'");
        view = finder.findRequiredView(source, R.id.tv_allow_type, "field 'tvAllowType' and method 'onClick'");
        target.tvAllowType = finder.castView(view, R.id.tv_allow_type, "field 'tvAllowType'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_license_time, "field 'tvLicenseTime' and method 'onClick'");
        target.tvLicenseTime = finder.castView(view, R.id.tv_license_time, "field 'tvLicenseTime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate' and method 'onClick'");
        target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The toggle is only stored as a field. Its checked-state listener is set by the activity
        // after bind returns, not here.
        view = finder.findRequiredView(source, R.id.club_tb, "field 'clubTb'");
        target.clubTb = finder.castView(view, R.id.club_tb, "field 'clubTb'");
        // The join-date text is clickable, while the row around it, llJoinClubTime, is bound only
        // as a field.
        view = finder.findRequiredView(source, R.id.tv_join_club_time, "field 'tvJoinClubTime' and method 'onClick'");
        target.tvJoinClubTime = finder.castView(view, R.id.tv_join_club_time, "field 'tvJoinClubTime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_join_club_time, "field 'llJoinClubTime'");
        target.llJoinClubTime = finder.castView(view, R.id.ll_join_club_time, "field 'llJoinClubTime'");
        // The activity reads childLayout's measured height to scroll scrollView, so both views
        // must exist in the layout.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
        target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    }

    /**
     * Clears every field that bind assigned, in the same order, so the activity no longer holds
     * its views. The click listeners stay on the views, so an onClick that runs after this sees
     * null fields.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.btnSubmit = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvNation = null;
        target.etHeight = null;
        target.etWeight = null;
        target.tvBlood = null;
        target.ivPic = null;
        target.picDelBtn = null;
        target.ivAttachPic = null;
        target.attachPicDelBtn = null;
        target.tvBirthday = null;
        target.etIdcard = null;
        target.etPhone = null;
        target.tvNative = null;
        target.tvParty = null;
        target.tvCulture = null;
        target.etCollegemajor = null;
        target.etAddress = null;
        target.etDrivelicense = null;
        target.etDispatchorg = null;
        target.tvAllowType = null;
        target.tvLicenseTime = null;
        target.tvValidDate = null;
        target.clubTb = null;
        target.tvJoinClubTime = null;
        target.llJoinClubTime = null;
        target.scrollView = null;
        target.childLayout = null;
    }
}
