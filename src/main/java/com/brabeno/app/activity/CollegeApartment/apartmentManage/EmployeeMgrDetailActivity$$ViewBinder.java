/*
 * Wires the employee detail screen's views to the fields of an EmployeeMgrDetailActivity and
 * clears them again. bind looks up each view by id in the given source, casts it to the field's
 * declared type and stores it on the target. It also gives the back button a click handler that
 * forwards to onViewClicked. unbind sets every field that bind assigned back to null. Running
 * ButterKnife.bind on the activity invokes bind, so the fields can be used only after that call
 * and before unbind.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.R;

/**
 * The binder sits in the activity's package because the fields it writes have no access modifier.
 * The T bound lets it serve subclasses of the activity as well.
 */
public class EmployeeMgrDetailActivity$$ViewBinder<T extends EmployeeMgrDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws IllegalStateException, naming the field from the description string,
    // when the id is not in the inflated layout. A single missing id therefore aborts binding of
    // every later field, so each id below must exist in the activity's layout.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    // castView fails the same way when the found view is not an ImageButton, so changing the
    // widget type in the layout requires changing the field type too.
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not call
    // onViewClicked, which finishes the activity, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Unlike the other lookups, this id comes from the imported io.rong.imkit R class rather than
    // com.brabeno.app.R, so it resolves to whatever value that class holds for titleTxt.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, com.brabeno.app.R.id.title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rightText, "field 'rightText'");
    target.rightText = finder.castView(view, com.brabeno.app.R.id.rightText, "field 'rightText'");
    // The field type is CircleImageView, so a plain ImageView at iv_icon in the layout makes this
    // cast throw.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, com.brabeno.app.R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, com.brabeno.app.R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, com.brabeno.app.R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_minzu, "field 'tvMinzu'");
    target.tvMinzu = finder.castView(view, com.brabeno.app.R.id.tv_minzu, "field 'tvMinzu'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_birthy, "field 'tvBirthy'");
    target.tvBirthy = finder.castView(view, com.brabeno.app.R.id.tv_birthy, "field 'tvBirthy'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_employeeCode, "field 'tvEmployeeCode'");
    target.tvEmployeeCode = finder.castView(view, com.brabeno.app.R.id.tv_employeeCode, "field 'tvEmployeeCode'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_beginTime, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, com.brabeno.app.R.id.tv_beginTime, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_jobTitle, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, com.brabeno.app.R.id.tv_jobTitle, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_jobName, "field 'tvJobName'");
    target.tvJobName = finder.castView(view, com.brabeno.app.R.id.tv_jobName, "field 'tvJobName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_employeeTitle, "field 'tvEmployeeTitle'");
    target.tvEmployeeTitle = finder.castView(view, com.brabeno.app.R.id.tv_employeeTitle, "field 'tvEmployeeTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_nation, "field 'tvNation'");
    target.tvNation = finder.castView(view, com.brabeno.app.R.id.tv_nation, "field 'tvNation'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, com.brabeno.app.R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_employeeStatus, "field 'tvEmployeeStatus'");
    target.tvEmployeeStatus = finder.castView(view, com.brabeno.app.R.id.tv_employeeStatus, "field 'tvEmployeeStatus'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_employeeType, "field 'tvEmployeeType'");
    target.tvEmployeeType = finder.castView(view, com.brabeno.app.R.id.tv_employeeType, "field 'tvEmployeeType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_zhengjian_type, "field 'tvZhengjianType'");
    target.tvZhengjianType = finder.castView(view, com.brabeno.app.R.id.tv_zhengjian_type, "field 'tvZhengjianType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_zhengjian_number, "field 'tvZhengjianNumber'");
    target.tvZhengjianNumber = finder.castView(view, com.brabeno.app.R.id.tv_zhengjian_number, "field 'tvZhengjianNumber'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_jiguan, "field 'tvJiguan'");
    target.tvJiguan = finder.castView(view, com.brabeno.app.R.id.tv_jiguan, "field 'tvJiguan'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_is_marry, "field 'tvIsMarry'");
    target.tvIsMarry = finder.castView(view, com.brabeno.app.R.id.tv_is_marry, "field 'tvIsMarry'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_zhengzhimianmao, "field 'tvZhengzhimianmao'");
    target.tvZhengzhimianmao = finder.castView(view, com.brabeno.app.R.id.tv_zhengzhimianmao, "field 'tvZhengzhimianmao'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_xuexing, "field 'tvXuexing'");
    target.tvXuexing = finder.castView(view, com.brabeno.app.R.id.tv_xuexing, "field 'tvXuexing'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_shengao, "field 'tvShengao'");
    target.tvShengao = finder.castView(view, com.brabeno.app.R.id.tv_shengao, "field 'tvShengao'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, com.brabeno.app.R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_youbian, "field 'tvYoubian'");
    target.tvYoubian = finder.castView(view, com.brabeno.app.R.id.tv_youbian, "field 'tvYoubian'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, com.brabeno.app.R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, com.brabeno.app.R.id.tv_desc, "field 'tvDesc'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvMinzu = null;
    target.tvBirthy = null;
    target.tvEmployeeCode = null;
    target.tvBeginTime = null;
    target.tvJobTitle = null;
    target.tvJobName = null;
    target.tvEmployeeTitle = null;
    target.tvNation = null;
    target.tvPhone = null;
    target.tvEmployeeStatus = null;
    target.tvEmployeeType = null;
    target.tvZhengjianType = null;
    target.tvZhengjianNumber = null;
    target.tvJiguan = null;
    target.tvIsMarry = null;
    target.tvZhengzhimianmao = null;
    target.tvXuexing = null;
    target.tvShengao = null;
    target.tvEmail = null;
    target.tvYoubian = null;
    target.tvAddress = null;
    target.tvDesc = null;
  }
}
