/*
 * Connects the car detail activity's fields to the views in its layout, and releases them again.
 * bind looks up each view by id through the supplied finder, casts it to the field's type and
 * stores it on the target. For the update button, the car picture and the add-insurance button it
 * also installs a click listener that forwards to the target's onViewClicked. unbind clears every
 * field that bind set.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The fields it writes are package-private fields of the activity, so this class must stay in the
 * same package; the type parameter lets subclasses of the activity use the same lookups.
 */
public class MyPrivateCarDetailActivity$$ViewBinder<T extends
	    MyPrivateCarDetailActivity> implements
	    ButterKnife.ViewBinder<T> {
	
	  @Override
	  public void bind(final ButterKnife.Finder finder,
		  final T target, Object source) {
	    // view is reused for the three views that need both a field and a click listener, so the
	    // found view can get its listener after the cast.
	    View view;
	    // findRequiredView fails, with this description in its message, when the layout lacks the
	    // id, so a removed or renamed view shows up at bind time rather than later as a null
	    // field.
	    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
	    // castView checks the view against the field's declared type, so a layout that uses
	    // another widget class for this id fails during bind.
	    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
		  // The debouncing listener ignores further clicks until the main thread has posted back
		  // after this one, so a quick double tap does not open two screens or dialogs.
		  view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
			  // All three listeners call the same onViewClicked, which branches on view.getId(),
			  // so that method must keep handling each of these ids.
			  target.onViewClicked(view);
			}
		  });
	    target.tvTab1 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'"), R.id.tv_tab_1, "field 'tvTab1'");
	    target.tvTab2 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
	    // This id is passed as a raw integer literal instead of an R.id reference, and the view
	    // found must be a TabWidget.
	    target.tabs = finder.castView(finder.findRequiredView(source, 16908307, "field 'tabs'"), 16908307, "field 'tabs'");
	    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
	    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
		view.setOnClickListener(new DebouncingOnClickListener() {
		  @Override
		  public void doClick(View view) {
			target.onViewClicked(view);
		  }
		});
	    target.tvCarNum = finder.castView(finder.findRequiredView(source, R.id.tv_carNum, "field 'tvCarNum'"), R.id.tv_carNum, "field 'tvCarNum'");
	    target.tvCarCategory = finder.castView(finder.findRequiredView(source, R.id.tv_car_category, "field 'tvCarCategory'"), R.id.tv_car_category, "field 'tvCarCategory'");
	    target.tvDriver = finder.castView(finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'"), R.id.tv_driver, "field 'tvDriver'");
	    target.tvSeatCount = finder.castView(finder.findRequiredView(source, R.id.tv_seat_count, "field 'tvSeatCount'"), R.id.tv_seat_count, "field 'tvSeatCount'");
	    target.tvColor = finder.castView(finder.findRequiredView(source, R.id.tv_color, "field 'tvColor'"), R.id.tv_color, "field 'tvColor'");
	    target.tvTankVol = finder.castView(finder.findRequiredView(source, R.id.tv_tank_vol, "field 'tvTankVol'"), R.id.tv_tank_vol, "field 'tvTankVol'");
	    target.tvBrand = finder.castView(finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'"), R.id.tv_brand, "field 'tvBrand'");
	    target.tvModel = finder.castView(finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'"), R.id.tv_model, "field 'tvModel'");
	    target.tvSituation = finder.castView(finder.findRequiredView(source, R.id.tv_situation, "field 'tvSituation'"), R.id.tv_situation, "field 'tvSituation'");
	    target.tvValidDate = finder.castView(finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate'"), R.id.tv_valid_date, "field 'tvValidDate'");
	    target.tvEngineNum = finder.castView(finder.findRequiredView(source, R.id.tv_engine_num, "field 'tvEngineNum'"), R.id.tv_engine_num, "field 'tvEngineNum'");
	    target.tvChassisNum = finder.castView(finder.findRequiredView(source, R.id.tv_chassis_num, "field 'tvChassisNum'"), R.id.tv_chassis_num, "field 'tvChassisNum'");
	    target.tvSize = finder.castView(finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'"), R.id.tv_size, "field 'tvSize'");
	    target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
	    target.tvBuyTime = finder.castView(finder.findRequiredView(source, R.id.tv_buy_time, "field 'tvBuyTime'"), R.id.tv_buy_time, "field 'tvBuyTime'");
	    target.tvProvider = finder.castView(finder.findRequiredView(source, R.id.tv_provider, "field 'tvProvider'"), R.id.tv_provider, "field 'tvProvider'");
	    target.tvRemark = finder.castView(finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
	    target.tvIsvip = finder.castView(finder.findRequiredView(source, R.id.tv_isvip, "field 'tvIsvip'"), R.id.tv_isvip, "field 'tvIsvip'");
	    target.scrollView2 = finder.castView(finder.findRequiredView(source, R.id.scrollView2, "field 'scrollView2'"), R.id.scrollView2, "field 'scrollView2'");
	    target.linear1 = finder.castView(finder.findRequiredView(source, R.id.linear1, "field 'linear1'"), R.id.linear1, "field 'linear1'");
	    // The layout must declare the custom swipe-menu list class for this id, or the cast fails.
	    target.insuranceListView = finder.castView(finder.findRequiredView(source, R.id.insurance_listView, "field 'insuranceListView'"), R.id.insurance_listView, "field 'insuranceListView'");
	    view = finder.findRequiredView(source, R.id.btn_add_insurance, "field 'btnAddInsurance' and method 'onViewClicked'");
	    target.btnAddInsurance = finder.castView(view, R.id.btn_add_insurance, "field 'btnAddInsurance'");
		view.setOnClickListener(new DebouncingOnClickListener() {
		  @Override
		  public void doClick(View view) {
			target.onViewClicked(view);
		  }
		});
	    target.linear2 = finder.castView(finder.findRequiredView(source, R.id.linear2, "field 'linear2'"), R.id.linear2, "field 'linear2'");
	    // This id is also a raw integer literal, and the view found must be a FrameLayout.
	    target.tabcontent = finder.castView(finder.findRequiredView(source, 16908305, "field 'tabcontent'"), 16908305, "field 'tabcontent'");
	    target.tabhost = finder.castView(finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'"), R.id.tabhost, "field 'tabhost'");
	  }
	
	  @Override
	  public void unbind(T target) {
	    target.btnUpdate = null;
	    target.tvTab1 = null;
	    target.tvTab2 = null;
	    target.tabs = null;
	    target.ivPic = null;
	    target.tvCarNum = null;
	    target.tvCarCategory = null;
	    target.tvDriver = null;
	    target.tvSeatCount = null;
	    target.tvColor = null;
	    target.tvTankVol = null;
	    target.tvBrand = null;
	    target.tvModel = null;
	    target.tvSituation = null;
	    target.tvValidDate = null;
	    target.tvEngineNum = null;
	    target.tvChassisNum = null;
	    target.tvSize = null;
	    target.tvPrice = null;
	    target.tvBuyTime = null;
	    target.tvProvider = null;
	    target.tvRemark = null;
	    target.tvIsvip = null;
	    target.scrollView2 = null;
	    target.linear1 = null;
	    target.insuranceListView = null;
	    target.btnAddInsurance = null;
	    target.linear2 = null;
	    target.tabcontent = null;
	    target.tabhost = null;
	  }
	}
