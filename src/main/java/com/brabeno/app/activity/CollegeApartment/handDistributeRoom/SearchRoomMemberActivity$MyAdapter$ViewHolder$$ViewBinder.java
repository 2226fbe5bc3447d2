/*
 * Binds the twelve row views of a search result to a SearchRoomMemberActivity.MyAdapter.ViewHolder
 * and clears them again. The ViewHolder constructor triggers bind on one inflated row, and every
 * id must exist in that row or binding fails with a message naming the field. All ids come from
 * com.brabeno.app.R, so renaming an id in the row layout or in a @Bind on ViewHolder means
 * changing this class too. unbind sets the same twelve fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SearchRoomMemberActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.handDistributeRoom.SearchRoomMemberActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated row, because getView caches the resulting holder as the row's tag and
   * reuses it when the row is recycled.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.stuImg = finder.castView((View) finder.findRequiredView(source, R.id.stu_img, "field 'stuImg'"), R.id.stu_img, "field 'stuImg'");
    target.stuName = finder.castView((View) finder.findRequiredView(source, R.id.stu_name, "field 'stuName'"), R.id.stu_name, "field 'stuName'");
    target.stuSex = finder.castView((View) finder.findRequiredView(source, R.id.stu_sex, "field 'stuSex'"), R.id.stu_sex, "field 'stuSex'");
    target.stuAge = finder.castView((View) finder.findRequiredView(source, R.id.stu_age, "field 'stuAge'"), R.id.stu_age, "field 'stuAge'");
    target.stuMinzu = finder.castView((View) finder.findRequiredView(source, R.id.stu_minzu, "field 'stuMinzu'"), R.id.stu_minzu, "field 'stuMinzu'");
    target.stuNum = finder.castView((View) finder.findRequiredView(source, R.id.stu_num, "field 'stuNum'"), R.id.stu_num, "field 'stuNum'");
    target.stuJiguan = finder.castView((View) finder.findRequiredView(source, R.id.stu_jiguan, "field 'stuJiguan'"), R.id.stu_jiguan, "field 'stuJiguan'");
    target.stuMajor = finder.castView((View) finder.findRequiredView(source, R.id.stu_major, "field 'stuMajor'"), R.id.stu_major, "field 'stuMajor'");
    target.stuGrade = finder.castView((View) finder.findRequiredView(source, R.id.stu_grade, "field 'stuGrade'"), R.id.stu_grade, "field 'stuGrade'");
    target.stuClass = finder.castView((View) finder.findRequiredView(source, R.id.stu_class, "field 'stuClass'"), R.id.stu_class, "field 'stuClass'");
    target.hasBed = finder.castView((View) finder.findRequiredView(source, R.id.has_bed, "field 'hasBed'"), R.id.has_bed, "field 'hasBed'");
    target.stuBed = finder.castView((View) finder.findRequiredView(source, R.id.stu_bed, "field 'stuBed'"), R.id.stu_bed, "field 'stuBed'");
  }

  /**
   * Clears every field that bind set, in the same order, so that no row view stays referenced.
   */
  @Override
  public void unbind(T target) {
    target.stuImg = null;
    target.stuName = null;
    target.stuSex = null;
    target.stuAge = null;
    target.stuMinzu = null;
    target.stuNum = null;
    target.stuJiguan = null;
    target.stuMajor = null;
    target.stuGrade = null;
    target.stuClass = null;
    target.hasBed = null;
    target.stuBed = null;
  }
}
