/*
 * Connects the views of the express-release screen to the activity's fields and click handler.
 * bind looks up each required view by resource id in the given source, casts it to the field's
 * type and stores it on the target. For fifteen clickable rows it also installs a debouncing
 * listener that forwards to the target's single onClick. unbind clears the same view fields
 * afterward. bind must run after the layout is set, because every lookup is required, and the
 * views that have no field keep only their listener.
 */
package com.brabeno.app.activity.express;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The class is generic over T, so subclasses of the activity reuse the same binder. Because the
 * binder assigns the target's fields and calls onClick directly, those members must be visible
 * from this package.
 */
public class ReleaseExpressActivity$$ViewBinder<T extends ReleaseExpressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches, which here is the activity. Each findRequiredView
   * fails with an error naming the quoted field or method when the id is absent, so a layout
   * missing any of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and is overwritten before each use, which is why the
    // listener blocks below capture target rather than view.
    View view;
    view = finder.findRequiredView(source, R.id.tvReceiverName, "field 'tvReceiverName'");
    // castView checks the found view against the field's declared type, a TextView here; the
    // description string appears only in its error message.
    target.tvReceiverName = finder.castView(view, R.id.tvReceiverName, "field 'tvReceiverName'");
    view = finder.findRequiredView(source, R.id.tvReceiverAddress, "field 'tvReceiverAddress'");
    target.tvReceiverAddress = finder.castView(view, R.id.tvReceiverAddress, "field 'tvReceiverAddress'");
    view = finder.findRequiredView(source, R.id.tvReceiverMobile, "field 'tvReceiverMobile'");
    target.tvReceiverMobile = finder.castView(view, R.id.tvReceiverMobile, "field 'tvReceiverMobile'");
    view = finder.findRequiredView(source, R.id.tvSendName, "field 'tvSendName'");
    target.tvSendName = finder.castView(view, R.id.tvSendName, "field 'tvSendName'");
    view = finder.findRequiredView(source, R.id.tvSendAddress, "field 'tvSendAddress'");
    target.tvSendAddress = finder.castView(view, R.id.tvSendAddress, "field 'tvSendAddress'");
    view = finder.findRequiredView(source, R.id.tvSendMobile, "field 'tvSendMobile'");
    target.tvSendMobile = finder.castView(view, R.id.tvSendMobile, "field 'tvSendMobile'");
    view = finder.findRequiredView(source, R.id.tvCollege, "field 'tvCollege'");
    target.tvCollege = finder.castView(view, R.id.tvCollege, "field 'tvCollege'");
    view = finder.findRequiredView(source, R.id.tvSendPoint, "field 'tvSendPoint'");
    target.tvSendPoint = finder.castView(view, R.id.tvSendPoint, "field 'tvSendPoint'");
    view = finder.findRequiredView(source, R.id.etWeight, "field 'etWeight'");
    target.etWeight = finder.castView(view, R.id.etWeight, "field 'etWeight'");
    view = finder.findRequiredView(source, R.id.tvSendCompany, "field 'tvSendCompany'");
    target.tvSendCompany = finder.castView(view, R.id.tvSendCompany, "field 'tvSendCompany'");
    view = finder.findRequiredView(source, R.id.rgDeclarationValue, "field 'rgDeclarationValue'");
    // The radio groups are stored so that the activity can attach its own checked-change listeners
    // after binding.
    target.rgDeclarationValue = finder.castView(view, R.id.rgDeclarationValue, "field 'rgDeclarationValue'");
    view = finder.findRequiredView(source, R.id.llDeclarationValue, "field 'llDeclarationValue'");
    target.llDeclarationValue = finder.castView(view, R.id.llDeclarationValue, "field 'llDeclarationValue'");
    view = finder.findRequiredView(source, R.id.etDeclarationValue, "field 'etDeclarationValue'");
    target.etDeclarationValue = finder.castView(view, R.id.etDeclarationValue, "field 'etDeclarationValue'");
    view = finder.findRequiredView(source, R.id.tvSendType, "field 'tvSendType'");
    target.tvSendType = finder.castView(view, R.id.tvSendType, "field 'tvSendType'");
    view = finder.findRequiredView(source, R.id.rgFragile, "field 'rgFragile'");
    target.rgFragile = finder.castView(view, R.id.rgFragile, "field 'rgFragile'");
    view = finder.findRequiredView(source, R.id.tvProvince, "field 'tvProvince'");
    target.tvProvince = finder.castView(view, R.id.tvProvince, "field 'tvProvince'");
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvArea, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tvArea, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tvServiceCharge, "field 'tvServiceCharge'");
    target.tvServiceCharge = finder.castView(view, R.id.tvServiceCharge, "field 'tvServiceCharge'");
    view = finder.findRequiredView(source, R.id.llServiceCharge, "field 'llServiceCharge'");
    target.llServiceCharge = finder.castView(view, R.id.llServiceCharge, "field 'llServiceCharge'");
    view = finder.findRequiredView(source, R.id.tvPickTime, "field 'tvPickTime'");
    target.tvPickTime = finder.castView(view, R.id.tvPickTime, "field 'tvPickTime'");
    // From here on the rows are both fields and click targets, and the description names both uses
    // so that a missing id reports each of them.
    view = finder.findRequiredView(source, R.id.llPickTime, "field 'llPickTime' and method 'onClick'");
    target.llPickTime = finder.castView(view, R.id.llPickTime, "field 'llPickTime'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap on a row opens only one picker. doClick passes the view on, and
    // onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llReceiverAddress, "field 'llReceiverAddress' and method 'onClick'");
    target.llReceiverAddress = finder.castView(view, R.id.llReceiverAddress, "field 'llReceiverAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llReceiverMobile, "field 'llReceiverMobile' and method 'onClick'");
    target.llReceiverMobile = finder.castView(view, R.id.llReceiverMobile, "field 'llReceiverMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llSendAddress, "field 'llSendAddress' and method 'onClick'");
    target.llSendAddress = finder.castView(view, R.id.llSendAddress, "field 'llSendAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llSendMobile, "field 'llSendMobile' and method 'onClick'");
    target.llSendMobile = finder.castView(view, R.id.llSendMobile, "field 'llSendMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views have no field on the activity, only a listener, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llCollege, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llSendPoint, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llSendCompany, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llSendType, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llSendName, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id spelling llReveiverName must match the layout and the activity's switch exactly.
    view = finder.findRequiredView(source, R.id.llReveiverName, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llProvince, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llCity, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llArea, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field set in bind, so the activity no longer holds the views. The click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvReceiverName = null;
    target.tvReceiverAddress = null;
    target.tvReceiverMobile = null;
    target.tvSendName = null;
    target.tvSendAddress = null;
    target.tvSendMobile = null;
    target.tvCollege = null;
    target.tvSendPoint = null;
    target.etWeight = null;
    target.tvSendCompany = null;
    target.rgDeclarationValue = null;
    target.llDeclarationValue = null;
    target.etDeclarationValue = null;
    target.tvSendType = null;
    target.rgFragile = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.tvServiceCharge = null;
    target.llServiceCharge = null;
    target.tvPickTime = null;
    target.llPickTime = null;
    target.llReceiverAddress = null;
    target.llReceiverMobile = null;
    target.llSendAddress = null;
    target.llSendMobile = null;
  }
}
