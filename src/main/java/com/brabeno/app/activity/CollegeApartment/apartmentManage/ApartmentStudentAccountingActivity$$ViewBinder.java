/*
 * Connects an ApartmentStudentAccountingActivity to its inflated layout. bind looks up each view
 * by resource id and casts it into the matching field of the target. For the clickable rows and
 * buttons, it also attaches a listener that forwards to the target's single onViewClicked handler.
 * unbind nulls the same fields so the activity no longer holds those view references. Every lookup
 * is required, so bind must run after the layout is set; the activity calls ButterKnife.bind(this)
 * right after setContentView.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type bound T lets bind write the activity's package-private view fields directly, and lets
 * the same binder serve subclasses of the activity.
 */
public class ApartmentStudentAccountingActivity$$ViewBinder<T extends ApartmentStudentAccountingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused holder for clickable views, so the same instance is both stored in the field and
    // given the listener.
    View view;
    // The description string names both the field and the click method, so a missing id in the
    // layout is reported with the member that needed it rather than surfacing later as a null
    // reference.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    // castView converts the found View to the declared type of the field, ImageButton here; a
    // layout element of another type fails at this point with the same description.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap does not open two screens or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view through, and onViewClicked tells the rows apart
        // by view.getId().
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one expression, because no listener needs the
    // view afterwards.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton' and method 'onViewClicked'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three counters have no click handler; only the activity's network callback writes to
    // them.
    target.ruzhuCnt = finder.castView(finder.findRequiredView(source, R.id.ruzhu_cnt, "field 'ruzhuCnt'"), R.id.ruzhu_cnt, "field 'ruzhuCnt'");
    target.fangjianCnt = finder.castView(finder.findRequiredView(source, R.id.fangjian_cnt, "field 'fangjianCnt'"), R.id.fangjian_cnt, "field 'fangjianCnt'");
    target.chuangweiCnt = finder.castView(finder.findRequiredView(source, R.id.chuangwei_cnt, "field 'chuangweiCnt'"), R.id.chuangwei_cnt, "field 'chuangweiCnt'");
    target.tvFacultyCnt = finder.castView(finder.findRequiredView(source, R.id.tv_faculty_cnt, "field 'tvFacultyCnt'"), R.id.tv_faculty_cnt, "field 'tvFacultyCnt'");
    view = finder.findRequiredView(source, R.id.ll_faculty, "field 'llFaculty' and method 'onViewClicked'");
    target.llFaculty = finder.castView(view, R.id.ll_faculty, "field 'llFaculty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGradeCnt = finder.castView(finder.findRequiredView(source, R.id.tv_grade_cnt, "field 'tvGradeCnt'"), R.id.tv_grade_cnt, "field 'tvGradeCnt'");
    view = finder.findRequiredView(source, R.id.ll_grade, "field 'llGrade' and method 'onViewClicked'");
    target.llGrade = finder.castView(view, R.id.ll_grade, "field 'llGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGraduateCnt = finder.castView(finder.findRequiredView(source, R.id.tv_graduate_cnt, "field 'tvGraduateCnt'"), R.id.tv_graduate_cnt, "field 'tvGraduateCnt'");
    view = finder.findRequiredView(source, R.id.ll_graduate, "field 'llGraduate' and method 'onViewClicked'");
    target.llGraduate = finder.castView(view, R.id.ll_graduate, "field 'llGraduate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEducationCnt = finder.castView(finder.findRequiredView(source, R.id.tv_education_cnt, "field 'tvEducationCnt'"), R.id.tv_education_cnt, "field 'tvEducationCnt'");
    view = finder.findRequiredView(source, R.id.ll_education, "field 'llEducation' and method 'onViewClicked'");
    target.llEducation = finder.castView(view, R.id.ll_education, "field 'llEducation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPeoplesCnt = finder.castView(finder.findRequiredView(source, R.id.tv_peoples_cnt, "field 'tvPeoplesCnt'"), R.id.tv_peoples_cnt, "field 'tvPeoplesCnt'");
    view = finder.findRequiredView(source, R.id.ll_peoples, "field 'llPeoples' and method 'onViewClicked'");
    target.llPeoples = finder.castView(view, R.id.ll_peoples, "field 'llPeoples'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llPeoplesSituation is the one clickable row with no count view paired with it.
    view = finder.findRequiredView(source, R.id.ll_peoples_situation, "field 'llPeoplesSituation' and method 'onViewClicked'");
    target.llPeoplesSituation = finder.castView(view, R.id.ll_peoples_situation, "field 'llPeoplesSituation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBirthdayCnt = finder.castView(finder.findRequiredView(source, R.id.tv_birthday_cnt, "field 'tvBirthdayCnt'"), R.id.tv_birthday_cnt, "field 'tvBirthdayCnt'");
    view = finder.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onViewClicked'");
    target.llBirthday = finder.castView(view, R.id.ll_birthday, "field 'llBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRoomUtilityCnt = finder.castView(finder.findRequiredView(source, R.id.tv_room_utility_cnt, "field 'tvRoomUtilityCnt'"), R.id.tv_room_utility_cnt, "field 'tvRoomUtilityCnt'");
    view = finder.findRequiredView(source, R.id.ll_room_utility, "field 'llRoomUtility' and method 'onViewClicked'");
    target.llRoomUtility = finder.castView(view, R.id.ll_room_utility, "field 'llRoomUtility'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned; the click listeners are left attached to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.rightButton = null;
    target.searchLayout = null;
    target.ruzhuCnt = null;
    target.fangjianCnt = null;
    target.chuangweiCnt = null;
    target.tvFacultyCnt = null;
    target.llFaculty = null;
    target.tvGradeCnt = null;
    target.llGrade = null;
    target.tvGraduateCnt = null;
    target.llGraduate = null;
    target.tvEducationCnt = null;
    target.llEducation = null;
    target.tvPeoplesCnt = null;
    target.llPeoples = null;
    target.llPeoplesSituation = null;
    target.tvBirthdayCnt = null;
    target.llBirthday = null;
    target.tvRoomUtilityCnt = null;
    target.llRoomUtility = null;
  }
}
