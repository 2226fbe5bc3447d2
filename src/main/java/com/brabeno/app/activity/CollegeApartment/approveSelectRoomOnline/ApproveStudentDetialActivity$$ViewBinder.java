/*
 * Wires the student-detail screen's views into the fields of an ApproveStudentDetialActivity, and
 * later detaches them. bind looks up each view in the source by resource id, casts it to the
 * field's type and stores it on the target. It also attaches click listeners to the back button
 * and the right-hand text, and both listeners forward to the target's onClick. unbind clears every
 * field that bind set, so the fields are usable only between a bind and the next unbind.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

/**
 * The fields it writes have no access modifier, so this class must stay in the activity's package
 * to assign them.
 */
public class ApproveStudentDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveStudentDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds a looked-up view long enough to both store it and attach a listener to it. Views that
    // need no listener skip this variable.
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field and method in that failure. A layout without this id stops bind at this
    // line.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    // castView casts to the field's declared type, ImageButton here, and a view of another class
    // fails with the quoted description.
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener collapses clicks that arrive in quick succession, so a double tap
    // does not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        
        // The clicked view is passed through unchanged so onClick can branch on its id. target is
        // captured from bind's final parameter.
        target.onClick(clicked);
        
      }
    });
    // This id resolves through the io.rong.imkit R class imported above. The student fields below
    // name com.brabeno.app.R explicitly, so the two sets of ids come from different R classes.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.tvTitle2 = finder.castView(finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'"), R.id.tv_title2, "field 'tvTitle2'");
    // The right-hand text is wired like the back button: it is stored in its field and also given
    // a listener, so both clicks reach the one onClick, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        
        target.onClick(clicked);
        
      }
    });
    // From here on each view is only stored, with no listener: a CircleImageView for the icon and
    // a TextView for each remaining field. Every one is required, so a layout lacking any of these
    // ids fails bind at that line.
    target.stuIcon = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_icon, "field 'stuIcon'"), com.brabeno.app.R.id.stu_icon, "field 'stuIcon'");
    target.stuName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_name, "field 'stuName'"), com.brabeno.app.R.id.stu_name, "field 'stuName'");
    target.stuSex = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_sex, "field 'stuSex'"), com.brabeno.app.R.id.stu_sex, "field 'stuSex'");
    target.stuMinzu = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_minzu, "field 'stuMinzu'"), com.brabeno.app.R.id.stu_minzu, "field 'stuMinzu'");
    target.stuBirthy = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_birthy, "field 'stuBirthy'"), com.brabeno.app.R.id.stu_birthy, "field 'stuBirthy'");
    target.stuZhengjianType = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_zhengjian_type, "field 'stuZhengjianType'"), com.brabeno.app.R.id.stu_zhengjian_type, "field 'stuZhengjianType'");
    target.stuZhengjianNumber = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_zhengjian_number, "field 'stuZhengjianNumber'"), com.brabeno.app.R.id.stu_zhengjian_number, "field 'stuZhengjianNumber'");
    target.stuPhone = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_phone, "field 'stuPhone'"), com.brabeno.app.R.id.stu_phone, "field 'stuPhone'");
    target.stuCountry = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_country, "field 'stuCountry'"), com.brabeno.app.R.id.stu_country, "field 'stuCountry'");
    target.stuJiguan = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_jiguan, "field 'stuJiguan'"), com.brabeno.app.R.id.stu_jiguan, "field 'stuJiguan'");
    target.stuIsMarry = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_is_marry, "field 'stuIsMarry'"), com.brabeno.app.R.id.stu_is_marry, "field 'stuIsMarry'");
    target.stuZhengzhimianmao = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_zhengzhimianmao, "field 'stuZhengzhimianmao'"), com.brabeno.app.R.id.stu_zhengzhimianmao, "field 'stuZhengzhimianmao'");
    target.stuWhereFrom = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_where_from, "field 'stuWhereFrom'"), com.brabeno.app.R.id.stu_where_from, "field 'stuWhereFrom'");
    target.stuXuexing = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_xuexing, "field 'stuXuexing'"), com.brabeno.app.R.id.stu_xuexing, "field 'stuXuexing'");
    target.stuShengao = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_shengao, "field 'stuShengao'"), com.brabeno.app.R.id.stu_shengao, "field 'stuShengao'");
    target.stuComeInCollegeTime = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_come_in_college_time, "field 'stuComeInCollegeTime'"), com.brabeno.app.R.id.stu_come_in_college_time, "field 'stuComeInCollegeTime'");
    target.stuXuehao = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_xuehao, "field 'stuXuehao'"), com.brabeno.app.R.id.stu_xuehao, "field 'stuXuehao'");
    target.stuYuanxi = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_yuanxi, "field 'stuYuanxi'"), com.brabeno.app.R.id.stu_yuanxi, "field 'stuYuanxi'");
    target.stuMajor = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_major, "field 'stuMajor'"), com.brabeno.app.R.id.stu_major, "field 'stuMajor'");
    target.stuGradeClass = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_grade_class, "field 'stuGradeClass'"), com.brabeno.app.R.id.stu_grade_class, "field 'stuGradeClass'");
    target.stuXueli = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_xueli, "field 'stuXueli'"), com.brabeno.app.R.id.stu_xueli, "field 'stuXueli'");
    target.stuXuezhi = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_xuezhi, "field 'stuXuezhi'"), com.brabeno.app.R.id.stu_xuezhi, "field 'stuXuezhi'");
    target.stuXuewei = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_xuewei, "field 'stuXuewei'"), com.brabeno.app.R.id.stu_xuewei, "field 'stuXuewei'");
    target.stuDaoshi = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_daoshi, "field 'stuDaoshi'"), com.brabeno.app.R.id.stu_daoshi, "field 'stuDaoshi'");
    target.stuWaiyu = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_waiyu, "field 'stuWaiyu'"), com.brabeno.app.R.id.stu_waiyu, "field 'stuWaiyu'");
    target.stuEmail = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_email, "field 'stuEmail'"), com.brabeno.app.R.id.stu_email, "field 'stuEmail'");
    target.stuYoubian = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_youbian, "field 'stuYoubian'"), com.brabeno.app.R.id.stu_youbian, "field 'stuYoubian'");
    target.stuAddress = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_address, "field 'stuAddress'"), com.brabeno.app.R.id.stu_address, "field 'stuAddress'");
    // Once bind returns, every field the activity reads in setViews holds a view rather than null.
    target.stuDesc = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.stu_desc, "field 'stuDesc'"), com.brabeno.app.R.id.stu_desc, "field 'stuDesc'");
  }

  /**
   * Sets every field that bind assigned back to null, releasing the activity's references to its
   * views. The click listeners stay on the views themselves, and later reads of these fields see
   * null.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.stuIcon = null;
    target.stuName = null;
    target.stuSex = null;
    target.stuMinzu = null;
    target.stuBirthy = null;
    target.stuZhengjianType = null;
    target.stuZhengjianNumber = null;
    target.stuPhone = null;
    target.stuCountry = null;
    target.stuJiguan = null;
    target.stuIsMarry = null;
    target.stuZhengzhimianmao = null;
    target.stuWhereFrom = null;
    target.stuXuexing = null;
    target.stuShengao = null;
    target.stuComeInCollegeTime = null;
    target.stuXuehao = null;
    target.stuYuanxi = null;
    target.stuMajor = null;
    target.stuGradeClass = null;
    target.stuXueli = null;
    target.stuXuezhi = null;
    target.stuXuewei = null;
    target.stuDaoshi = null;
    target.stuWaiyu = null;
    target.stuEmail = null;
    target.stuYoubian = null;
    target.stuAddress = null;
    target.stuDesc = null;
  }
}
