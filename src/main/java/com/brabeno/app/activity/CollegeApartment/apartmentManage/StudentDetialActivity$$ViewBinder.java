/*
 * Binds StudentDetialActivity's view fields to the views of its inflated layout and attaches two
 * click handlers. ButterKnife.bind(activity) finds this class by its name and calls bind. bind
 * looks up each id in source through the Finder, casts the view to the type of the matching field
 * and stores it on target. The back button and the right-hand text also get a debouncing listener
 * that forwards to target.onClick. unbind later sets each of those fields back to null, so bind
 * must run after the layout exists because every lookup is required.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.R;

/**
 * T is bounded by the activity so bind can assign straight to its package-private fields; the same
 * binder also serves any subclass of that activity.
 */
public class StudentDetialActivity$$ViewBinder<T extends StudentDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the looked-up view across statements only where one view needs both a field and a
    // listener, so each such id is searched once.
    View view;
    // findRequiredView throws an IllegalStateException, with the description text in its message,
    // when the id is absent, so a missing view fails at bind time instead of as a later null
    // dereference.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    // castView throws if the found view is not an ImageButton, the declared type of leftButton.
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a quick double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Both listeners call the same onClick, which tells the two views apart by the view's
          // id.
          target.onClick(p0);
        }
      });
    // Views that only need a field are found and cast in one expression; the explicit View type
    // argument lets findRequiredView's generic result feed castView.
    target.titleTxt = finder.castView(finder.<View>findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.tvTitle2 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'"), R.id.tv_title2, "field 'tvTitle2'");
    // Looked up by right_text, the id that the activity's onClick switch matches for the edit
    // action.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The fully qualified com.brabeno.app.R is needed here because the R imported in this file is a
    // different class.
    target.stuIcon = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_icon, "field 'stuIcon'"), com.brabeno.app.R.id.stu_icon, "field 'stuIcon'");
    // Every text field below follows the same pattern; a failed lookup or cast stops bind at that
    // line, leaving the later fields unset.
    target.stuName = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_name, "field 'stuName'"), com.brabeno.app.R.id.stu_name, "field 'stuName'");
    target.stuSex = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_sex, "field 'stuSex'"), com.brabeno.app.R.id.stu_sex, "field 'stuSex'");
    target.stuMinzu = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_minzu, "field 'stuMinzu'"), com.brabeno.app.R.id.stu_minzu, "field 'stuMinzu'");
    target.stuBirthy = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_birthy, "field 'stuBirthy'"), com.brabeno.app.R.id.stu_birthy, "field 'stuBirthy'");
    target.stuZhengjianType = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_zhengjian_type, "field 'stuZhengjianType'"), com.brabeno.app.R.id.stu_zhengjian_type, "field 'stuZhengjianType'");
    target.stuZhengjianNumber = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_zhengjian_number, "field 'stuZhengjianNumber'"), com.brabeno.app.R.id.stu_zhengjian_number, "field 'stuZhengjianNumber'");
    target.stuPhone = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_phone, "field 'stuPhone'"), com.brabeno.app.R.id.stu_phone, "field 'stuPhone'");
    target.stuCountry = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_country, "field 'stuCountry'"), com.brabeno.app.R.id.stu_country, "field 'stuCountry'");
    target.stuJiguan = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_jiguan, "field 'stuJiguan'"), com.brabeno.app.R.id.stu_jiguan, "field 'stuJiguan'");
    target.stuIsMarry = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_is_marry, "field 'stuIsMarry'"), com.brabeno.app.R.id.stu_is_marry, "field 'stuIsMarry'");
    target.stuZhengzhimianmao = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_zhengzhimianmao, "field 'stuZhengzhimianmao'"), com.brabeno.app.R.id.stu_zhengzhimianmao, "field 'stuZhengzhimianmao'");
    target.stuWhereFrom = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_where_from, "field 'stuWhereFrom'"), com.brabeno.app.R.id.stu_where_from, "field 'stuWhereFrom'");
    target.stuXuexing = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_xuexing, "field 'stuXuexing'"), com.brabeno.app.R.id.stu_xuexing, "field 'stuXuexing'");
    target.stuShengao = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_shengao, "field 'stuShengao'"), com.brabeno.app.R.id.stu_shengao, "field 'stuShengao'");
    target.stuApartmentInfo = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_apartment_info, "field 'stuApartmentInfo'"), com.brabeno.app.R.id.stu_apartment_info, "field 'stuApartmentInfo'");
    target.stuType = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_type, "field 'stuType'"), com.brabeno.app.R.id.stu_type, "field 'stuType'");
    target.stuStudyWay = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_study_way, "field 'stuStudyWay'"), com.brabeno.app.R.id.stu_study_way, "field 'stuStudyWay'");
    target.stuComeInCollegeTime = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_come_in_college_time, "field 'stuComeInCollegeTime'"), com.brabeno.app.R.id.stu_come_in_college_time, "field 'stuComeInCollegeTime'");
    target.stuXuehao = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_xuehao, "field 'stuXuehao'"), com.brabeno.app.R.id.stu_xuehao, "field 'stuXuehao'");
    target.stuYuanxi = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_yuanxi, "field 'stuYuanxi'"), com.brabeno.app.R.id.stu_yuanxi, "field 'stuYuanxi'");
    target.stuMajor = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_major, "field 'stuMajor'"), com.brabeno.app.R.id.stu_major, "field 'stuMajor'");
    target.stuGradeClass = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_grade_class, "field 'stuGradeClass'"), com.brabeno.app.R.id.stu_grade_class, "field 'stuGradeClass'");
    target.stuXueli = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_xueli, "field 'stuXueli'"), com.brabeno.app.R.id.stu_xueli, "field 'stuXueli'");
    target.stuXuezhi = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_xuezhi, "field 'stuXuezhi'"), com.brabeno.app.R.id.stu_xuezhi, "field 'stuXuezhi'");
    target.stuXuewei = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_xuewei, "field 'stuXuewei'"), com.brabeno.app.R.id.stu_xuewei, "field 'stuXuewei'");
    target.stuDaoshi = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_daoshi, "field 'stuDaoshi'"), com.brabeno.app.R.id.stu_daoshi, "field 'stuDaoshi'");
    target.stuWaiyu = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_waiyu, "field 'stuWaiyu'"), com.brabeno.app.R.id.stu_waiyu, "field 'stuWaiyu'");
    target.stuEmail = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_email, "field 'stuEmail'"), com.brabeno.app.R.id.stu_email, "field 'stuEmail'");
    target.stuYoubian = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_youbian, "field 'stuYoubian'"), com.brabeno.app.R.id.stu_youbian, "field 'stuYoubian'");
    target.stuAddress = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_address, "field 'stuAddress'"), com.brabeno.app.R.id.stu_address, "field 'stuAddress'");
    target.stuDesc = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_desc, "field 'stuDesc'"), com.brabeno.app.R.id.stu_desc, "field 'stuDesc'");
    target.stuYuke = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_yuke, "field 'stuYuke'"), com.brabeno.app.R.id.stu_yuke, "field 'stuYuke'");
    target.stuNew = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.stu_new, "field 'stuNew'"), com.brabeno.app.R.id.stu_new, "field 'stuNew'");
    // llStudentNo is the only LinearLayout here, so castView checks this view against that type
    // rather than TextView.
    target.llStudentNo = finder.castView(finder.<View>findRequiredView(source, com.brabeno.app.R.id.ll_student_no, "field 'llStudentNo'"), com.brabeno.app.R.id.ll_student_no, "field 'llStudentNo'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer references its views; the
   * click listeners attached in bind stay on the views. Any field added to bind needs a matching
   * line here.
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
    target.stuApartmentInfo = null;
    target.stuType = null;
    target.stuStudyWay = null;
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
    target.stuYuke = null;
    target.stuNew = null;
    target.llStudentNo = null;
  }
}
