/*
 * Looks up every widget of the car usage detail screen by resource id and stores it in the
 * matching field of the activity, then clears those same fields on unbind. ButterKnife runs bind
 * when the activity calls ButterKnife.bind and runs unbind when it is released. Each lookup uses
 * findRequiredView, so a layout that lacks one of these ids makes binding fail instead of leaving
 * that field null.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * T is bounded to the activity type so that its package-private view fields can be assigned
 * directly.
 */
public class CarWorkStatusDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CarWorkStatusDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used only in the error message raised when the id is missing
    // from the layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.detail_layout, "field 'detailLayout'");
    target.detailLayout = finder.castView(view, R.id.detail_layout, "field 'detailLayout'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.sub_title, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.bus_pic, "field 'busPic'");
    target.busPic = finder.castView(view, R.id.bus_pic, "field 'busPic'");
    view = finder.findRequiredView(source, R.id.bus_plate, "field 'busPlate'");
    target.busPlate = finder.castView(view, R.id.bus_plate, "field 'busPlate'");
    view = finder.findRequiredView(source, R.id.bus_type, "field 'busType'");
    target.busType = finder.castView(view, R.id.bus_type, "field 'busType'");
    view = finder.findRequiredView(source, R.id.bus_color, "field 'busColor'");
    target.busColor = finder.castView(view, R.id.bus_color, "field 'busColor'");
    view = finder.findRequiredView(source, R.id.bus_brand, "field 'busBrand'");
    target.busBrand = finder.castView(view, R.id.bus_brand, "field 'busBrand'");
    view = finder.findRequiredView(source, R.id.bus_driver, "field 'busDriver'");
    target.busDriver = finder.castView(view, R.id.bus_driver, "field 'busDriver'");
    view = finder.findRequiredView(source, R.id.car_lay, "field 'carLay'");
    target.carLay = finder.castView(view, R.id.car_lay, "field 'carLay'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the thirteen fields set in bind, so the activity stops holding its views; the
    // fields must not be touched after this runs.
    target.detailLayout = null;
    target.childLayout = null;
    target.scrollview = null;
    target.tvTitle = null;
    target.subTitle = null;
    target.busPic = null;
    target.busPlate = null;
    target.busType = null;
    target.busColor = null;
    target.busBrand = null;
    target.busDriver = null;
    target.carLay = null;
    target.recyclerView = null;
  }
}
