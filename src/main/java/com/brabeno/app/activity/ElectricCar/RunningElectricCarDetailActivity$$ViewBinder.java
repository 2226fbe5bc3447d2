/*
 * Binds the electric-car detail screen's layout views into the activity's fields, sends clicks
 * from three of them to one handler, and clears those fields on unbind. bind finds each required
 * view by resource id in the source, casts it to the field's type and assigns it. The location
 * text, the pay button and the back view each get a debouncing listener that forwards to
 * target.onViewClicked, which tells them apart by view id. unbind nulls every field that bind
 * assigned but leaves the click listeners in place.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.R;

public class RunningElectricCarDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.RunningElectricCarDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a missing view or a wrong cast reports which
    // member failed.
    target.tvTitle = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.topLayout = (RelativeLayout)finder.castView((View) finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
    target.ivDriverPic = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.ivDriverPic, "field 'ivDriverPic'"), R.id.ivDriverPic, "field 'ivDriverPic'");
    target.tvDriverName = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tvDriverName, "field 'tvDriverName'"), R.id.tvDriverName, "field 'tvDriverName'");
    target.busPic = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.bus_pic, "field 'busPic'"), R.id.bus_pic, "field 'busPic'");
    target.busPlate = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.bus_plate, "field 'busPlate'"), R.id.bus_plate, "field 'busPlate'");
    target.busModel = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.bus_model, "field 'busModel'"), R.id.bus_model, "field 'busModel'");
    target.busColor = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.bus_color, "field 'busColor'"), R.id.bus_color, "field 'busColor'");
    target.busSeat = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.bus_seat, "field 'busSeat'"), R.id.bus_seat, "field 'busSeat'");
    // The view is kept in a local because it is both stored in a field and given a listener, and
    // the description names both uses.
    view = (View) finder.findRequiredView(source, R.id.locate_description, "field 'locateDescription' and method 'onViewClicked'");
    target.locateDescription = (TextView)finder.castView(view, R.id.locate_description, "field 'locateDescription'");
    // The debouncing listener drops clicks that arrive before the previous click has been
    // dispatched, so a quick double tap does not animate the map twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.carDistance = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.car_distance, "field 'carDistance'"), R.id.car_distance, "field 'carDistance'");
    target.carWaitTime = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.car_wait_time, "field 'carWaitTime'"), R.id.car_wait_time, "field 'carWaitTime'");
    target.mMapView = (MapView)finder.castView((View) finder.findRequiredView(source, R.id.mv_mapview, "field 'mMapView'"), R.id.mv_mapview, "field 'mMapView'");
    target.mapLayout = (RelativeLayout)finder.castView((View) finder.findRequiredView(source, R.id.map_layout, "field 'mapLayout'"), R.id.map_layout, "field 'mapLayout'");
    // Same pattern as the location text; without debouncing, rapid taps would start several
    // proximity checks before the first one answers.
    view = (View) finder.findRequiredView(source, R.id.btn_to_pay, "field 'btnToPay' and method 'onViewClicked'");
    target.btnToPay = (Button)finder.castView(view, R.id.btn_to_pay, "field 'btnToPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // back is bound only as a click source, so no field is set and unbind has nothing to clear for
    // it.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the view references the activity holds; code that runs after
    // unbind must not touch these fields.
    target.tvTitle = null;
    target.topLayout = null;
    target.ivDriverPic = null;
    target.tvDriverName = null;
    target.busPic = null;
    target.busPlate = null;
    target.busModel = null;
    target.busColor = null;
    target.busSeat = null;
    target.locateDescription = null;
    target.carDistance = null;
    target.carWaitTime = null;
    target.mMapView = null;
    target.mapLayout = null;
    target.btnToPay = null;
  }
}
