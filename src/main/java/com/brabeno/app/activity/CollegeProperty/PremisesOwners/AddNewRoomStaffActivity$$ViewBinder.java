/*
 * Connects the views of the add-room-staff screen to the activity's fields and to its click
 * handling. bind looks up each view by resource id, casts it to the field's declared type and
 * stores it on the target. Ten of the views also get a DebouncingOnClickListener that forwards the
 * tap to the one target.onViewClicked, which tells them apart by view id. unbind clears the same
 * fifteen fields, so the activity no longer holds the views afterwards.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets the same lookups bind the activity or any subclass of it.
 */
public class AddNewRoomStaffActivity$$ViewBinder<T extends AddNewRoomStaffActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The source is passed back to the finder on each lookup, so this code works with whatever
     * root the finder searches. A view missing from the layout makes findRequiredView fail with
     * the quoted description, and a view of another type makes castView fail, so layout ids and
     * field types have to stay in step.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The title needs no listener, so lookup and cast happen in one expression.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");

        View submitView;
        // The view is held in a local because it is used twice: cast into the field, then given
        // the click listener.
        submitView=finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit=finder.castView(submitView, R.id.btn_submit, "field 'btnSubmit'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a burst of taps reaches onViewClicked once.
        submitView.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p1){
                target.onViewClicked(p1);
            }
        });



        View headPicView;
        headPicView=finder.findRequiredView(source, R.id.ivHeadPic, "field 'ivHeadPic' and method 'onViewClicked'");
        target.ivHeadPic=finder.castView(headPicView, R.id.ivHeadPic, "field 'ivHeadPic'");
        headPicView.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p1){
                target.onViewClicked(p1);
            }
        });


        View headPicDelView;
        headPicDelView=finder.findRequiredView(source, R.id.head_pic_del_btn, "field 'headPicDelBtn' and method 'onViewClicked'");
        target.headPicDelBtn=finder.castView(headPicDelView, R.id.head_pic_del_btn, "field 'headPicDelBtn'");
        headPicDelView.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p1){
                target.onViewClicked(p1);
            }
        });

        // The name input only needs a field; the activity reads its text at validation and submit
        // time.
        target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");

        View selectPeopleView;
        selectPeopleView=finder.findRequiredView(source, R.id.btn_select_people, "field 'btnSelectPeople' and method 'onViewClicked'");
        target.btnSelectPeople=finder.castView(selectPeopleView, R.id.btn_select_people, "field 'btnSelectPeople'");
        selectPeopleView.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p1){
                target.onViewClicked(p1);
            }
        });

        View sexView;
        sexView=finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
        target.tvSex=finder.castView(sexView, R.id.tv_sex, "field 'tvSex'");
        sexView.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p1){
                target.onViewClicked(p1);
            }
        });

        View nationView;


        nationView=finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation' and method 'onViewClicked'");
        target.tvNation=finder.castView(nationView, R.id.tv_nation, "field 'tvNation'");
        nationView.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p1){
                target.onViewClicked(p1);
            }
        });

        View relationshipView;
        relationshipView=finder.findRequiredView(source, R.id.tv_relationship, "field 'tvRelationship' and method 'onViewClicked'");
        target.tvRelationship=finder.castView(relationshipView, R.id.tv_relationship, "field 'tvRelationship'");
        relationshipView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });


        View nativeView;
        nativeView=finder.findRequiredView(source, R.id.tv_native, "field 'tvNative' and method 'onViewClicked'");
        target.tvNative=finder.castView(nativeView, R.id.tv_native, "field 'tvNative'");
        nativeView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });


        // The three text inputs get no listeners; their contents are read only when the form is
        // validated and submitted.
        target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        target.etIdcard = finder.castView(finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'"), R.id.et_idcard, "field 'etIdcard'");
        target.etWorkPlace = finder.castView(finder.findRequiredView(source, R.id.et_work_place, "field 'etWorkPlace'"), R.id.et_work_place, "field 'etWorkPlace'");

        View jobTitleView;
        jobTitleView=finder.findRequiredView(source, R.id.tv_job_title, "field 'tvJobTitle' and method 'onViewClicked'");
        target.tvJobTitle=finder.castView(jobTitleView, R.id.tv_job_title, "field 'tvJobTitle'");
        jobTitleView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });

        View jobNameView;
        jobNameView=finder.findRequiredView(source, R.id.tv_job_name, "field 'tvJobName' and method 'onViewClicked'");
        target.tvJobName=finder.castView(jobNameView, R.id.tv_job_name, "field 'tvJobName'");
        jobNameView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });

}
    /**
     * Only the activity's references are cleared; the click listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.btnSubmit = null;
        target.ivHeadPic = null;
        target.headPicDelBtn = null;
        target.etName = null;
        target.btnSelectPeople = null;
        target.tvSex = null;
        target.tvNation = null;
        target.tvRelationship = null;
        target.tvNative = null;
        target.etPhone = null;
        target.etIdcard = null;
        target.etWorkPlace = null;
        target.tvJobTitle = null;
        target.tvJobName = null;
    }
}
