/*
 * Connects the activity's widget fields to the views in its inflated layout, then releases them
 * again. bind runs once per binding: for each widget it looks the view up by its resource id in
 * source, casts it to the field's declared type and assigns it straight into the target's field.
 * unbind sets the same fields back to null, so the activity holds no view references after it is
 * unbound. The two methods must cover the same set of fields; a field added to one and not the
 * other either stays null or keeps its view after unbinding.
 */
package com.brabeno.app.activity.Umbrella;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ButterKnife's ViewBinder for the activity type or any subclass. It writes the fields
 * directly, so they cannot be private and the binder must stay in the activity's package.
 */
public class UmbrellaRecordDetailActivity$$ViewBinder<T extends UmbrellaRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One temporary is reused for every lookup; it only carries each found view from the lookup to
    // the cast.
    View view;
    // findRequiredView fails rather than returning null when the id is absent. The quoted text
    // names the field in that error, so a broken layout reports which field was missing.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView converts the found View to the field's type, inferred from the assignment, here
    // TextView. A view of another class fails here with the same field name in the message.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_umbrella_num, "field 'tvUmbrellaNum'");
    target.tvUmbrellaNum = finder.castView(view, R.id.tv_umbrella_num, "field 'tvUmbrellaNum'");
    view = finder.findRequiredView(source, R.id.tv_service_point, "field 'tvServicePoint'");
    target.tvServicePoint = finder.castView(view, R.id.tv_service_point, "field 'tvServicePoint'");
    view = finder.findRequiredView(source, R.id.tv_umbrella_type, "field 'tvUmbrellaType'");
    target.tvUmbrellaType = finder.castView(view, R.id.tv_umbrella_type, "field 'tvUmbrellaType'");
    view = finder.findRequiredView(source, R.id.tv_umbrella_color, "field 'tvUmbrellaColor'");
    target.tvUmbrellaColor = finder.castView(view, R.id.tv_umbrella_color, "field 'tvUmbrellaColor'");
    // The photo grids use the app's own WarpGridView class, so the layout must declare exactly
    // that class at these ids, or the cast fails.
    view = finder.findRequiredView(source, R.id.umbrella_photo_gridview, "field 'umbrellaPhotoGridview'");
    target.umbrellaPhotoGridview = finder.castView(view, R.id.umbrella_photo_gridview, "field 'umbrellaPhotoGridview'");
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.umbrella_info_lay, "field 'umbrellaInfoLay'");
    target.umbrellaInfoLay = finder.castView(view, R.id.umbrella_info_lay, "field 'umbrellaInfoLay'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    // The head photo must be a CircleImageView from the hdodenhof library to match the field's
    // type.
    view = finder.findRequiredView(source, R.id.head_photo, "field 'headPhoto'");
    target.headPhoto = finder.castView(view, R.id.head_photo, "field 'headPhoto'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_borrow_time, "field 'tvBorrowTime'");
    target.tvBorrowTime = finder.castView(view, R.id.tv_borrow_time, "field 'tvBorrowTime'");
    view = finder.findRequiredView(source, R.id.tv_borrow_status, "field 'tvBorrowStatus'");
    target.tvBorrowStatus = finder.castView(view, R.id.tv_borrow_status, "field 'tvBorrowStatus'");
    view = finder.findRequiredView(source, R.id.tv_borrow_point, "field 'tvBorrowPoint'");
    target.tvBorrowPoint = finder.castView(view, R.id.tv_borrow_point, "field 'tvBorrowPoint'");
    view = finder.findRequiredView(source, R.id.tv_borrow_time_calc, "field 'tvBorrowTimeCalc'");
    target.tvBorrowTimeCalc = finder.castView(view, R.id.tv_borrow_time_calc, "field 'tvBorrowTimeCalc'");
    view = finder.findRequiredView(source, R.id.tv_late, "field 'tvLate'");
    target.tvLate = finder.castView(view, R.id.tv_late, "field 'tvLate'");
    view = finder.findRequiredView(source, R.id.borrow_time_calc_lay, "field 'borrowTimeCalcLay'");
    target.borrowTimeCalcLay = finder.castView(view, R.id.borrow_time_calc_lay, "field 'borrowTimeCalcLay'");
    view = finder.findRequiredView(source, R.id.tv_return_time, "field 'tvReturnTime'");
    target.tvReturnTime = finder.castView(view, R.id.tv_return_time, "field 'tvReturnTime'");
    view = finder.findRequiredView(source, R.id.tv_return_status, "field 'tvReturnStatus'");
    target.tvReturnStatus = finder.castView(view, R.id.tv_return_status, "field 'tvReturnStatus'");
    view = finder.findRequiredView(source, R.id.return_photo_gridview, "field 'returnPhotoGridview'");
    target.returnPhotoGridview = finder.castView(view, R.id.return_photo_gridview, "field 'returnPhotoGridview'");
    view = finder.findRequiredView(source, R.id.return_photo_layout, "field 'returnPhotoLayout'");
    target.returnPhotoLayout = finder.castView(view, R.id.return_photo_layout, "field 'returnPhotoLayout'");
    view = finder.findRequiredView(source, R.id.tv_return_point, "field 'tvReturnPoint'");
    target.tvReturnPoint = finder.castView(view, R.id.tv_return_point, "field 'tvReturnPoint'");
    view = finder.findRequiredView(source, R.id.tv_return_time_calc, "field 'tvReturnTimeCalc'");
    target.tvReturnTimeCalc = finder.castView(view, R.id.tv_return_time_calc, "field 'tvReturnTimeCalc'");
    view = finder.findRequiredView(source, R.id.tv_return_late, "field 'tvReturnLate'");
    target.tvReturnLate = finder.castView(view, R.id.tv_return_late, "field 'tvReturnLate'");
    view = finder.findRequiredView(source, R.id.tv_score_change, "field 'tvScoreChange'");
    target.tvScoreChange = finder.castView(view, R.id.tv_score_change, "field 'tvScoreChange'");
    view = finder.findRequiredView(source, R.id.return_lay, "field 'returnLay'");
    target.returnLay = finder.castView(view, R.id.return_lay, "field 'returnLay'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    // The container views are bound the same way as the labels, even though the activity only
    // changes the visibility of some of them.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.borrow_photo_gridview, "field 'borrowPhotoGridview'");
    target.borrowPhotoGridview = finder.castView(view, R.id.borrow_photo_gridview, "field 'borrowPhotoGridview'");
    view = finder.findRequiredView(source, R.id.borrow_photo_layout, "field 'borrowPhotoLayout'");
    target.borrowPhotoLayout = finder.castView(view, R.id.borrow_photo_layout, "field 'borrowPhotoLayout'");
    view = finder.findRequiredView(source, R.id.borrow_lay, "field 'borrowLay'");
    target.borrowLay = finder.castView(view, R.id.borrow_lay, "field 'borrowLay'");
    view = finder.findRequiredView(source, R.id.tv_borrow_remark, "field 'tvBorrowRemark'");
    target.tvBorrowRemark = finder.castView(view, R.id.tv_borrow_remark, "field 'tvBorrowRemark'");
    view = finder.findRequiredView(source, R.id.tv_return_remark, "field 'tvReturnRemark'");
    target.tvReturnRemark = finder.castView(view, R.id.tv_return_remark, "field 'tvReturnRemark'");
    // These last two fields are declared earlier in the activity, but they are bound at the end.
    // Binding order does not matter.
    view = finder.findRequiredView(source, R.id.phone_tip_lay, "field 'phoneTipLay'");
    target.phoneTipLay = finder.castView(view, R.id.phone_tip_lay, "field 'phoneTipLay'");
    view = finder.findRequiredView(source, R.id.tv_phone_suffix, "field 'tvPhoneSuffix'");
    target.tvPhoneSuffix = finder.castView(view, R.id.tv_phone_suffix, "field 'tvPhoneSuffix'");
  }

  /**
   * unbind is the counterpart of bind and clears each field it assigned. After this, any code that
   * still touches these fields, such as a late Handler message, would see null.
   */
  @Override
  public void unbind(T target) {
    // Each field is cleared independently; no views are looked up or detached here.
    target.tvTitle = null;
    target.tvOrderNum = null;
    target.tvUmbrellaNum = null;
    target.tvServicePoint = null;
    target.tvUmbrellaType = null;
    target.tvUmbrellaColor = null;
    target.umbrellaPhotoGridview = null;
    target.photoLayout = null;
    target.umbrellaInfoLay = null;
    target.userName = null;
    target.headPhoto = null;
    target.tvPhone = null;
    target.tvScore = null;
    target.tvBorrowTime = null;
    target.tvBorrowStatus = null;
    target.tvBorrowPoint = null;
    target.tvBorrowTimeCalc = null;
    target.tvLate = null;
    target.borrowTimeCalcLay = null;
    target.tvReturnTime = null;
    target.tvReturnStatus = null;
    target.returnPhotoGridview = null;
    target.returnPhotoLayout = null;
    target.tvReturnPoint = null;
    target.tvReturnTimeCalc = null;
    target.tvReturnLate = null;
    target.tvScoreChange = null;
    target.returnLay = null;
    target.childLayout = null;
    target.scrollview = null;
    target.borrowPhotoGridview = null;
    target.borrowPhotoLayout = null;
    target.borrowLay = null;
    target.tvBorrowRemark = null;
    target.tvReturnRemark = null;
    target.phoneTipLay = null;
    target.tvPhoneSuffix = null;
  }
}
