/*
 * Connects MySendExpressDetailActivity to its layout: bind looks up seventeen views by id, casts
 * each into the activity field of the same name, and sends taps on the take button to the
 * activity's onClick. unbind clears those seventeen fields again. bind must run after the content
 * view is set, because the lookups search the inflated layout.
 */
package com.brabeno.app.activity.express;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MySendExpressDetailActivity$$ViewBinder<T extends MySendExpressDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is absent, and castView fails
    // the same way if the view is not of the field's type, e.g. if the civIcon id pointed at a
    // plain ImageView instead of a CircleImageView.
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.civIcon, "field 'civIcon'");
    target.civIcon = finder.castView(view, R.id.civIcon, "field 'civIcon'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tvMobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tvSendTime, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tvSendTime, "field 'tvSendTime'");
    view = finder.findRequiredView(source, R.id.tvSendContent, "field 'tvSendContent'");
    target.tvSendContent = finder.castView(view, R.id.tvSendContent, "field 'tvSendContent'");
    view = finder.findRequiredView(source, R.id.llPaiJian, "field 'llPaiJian'");
    target.llPaiJian = finder.castView(view, R.id.llPaiJian, "field 'llPaiJian'");
    view = finder.findRequiredView(source, R.id.tvDeliveryNum, "field 'tvDeliveryNum'");
    target.tvDeliveryNum = finder.castView(view, R.id.tvDeliveryNum, "field 'tvDeliveryNum'");
    view = finder.findRequiredView(source, R.id.tvOrderNum, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tvOrderNum, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tvSendType, "field 'tvSendType'");
    target.tvSendType = finder.castView(view, R.id.tvSendType, "field 'tvSendType'");
    view = finder.findRequiredView(source, R.id.tvReceiverPerson, "field 'tvReceiverPerson'");
    target.tvReceiverPerson = finder.castView(view, R.id.tvReceiverPerson, "field 'tvReceiverPerson'");
    view = finder.findRequiredView(source, R.id.tvReceiverMobile, "field 'tvReceiverMobile'");
    target.tvReceiverMobile = finder.castView(view, R.id.tvReceiverMobile, "field 'tvReceiverMobile'");
    view = finder.findRequiredView(source, R.id.tvReceiverAddress, "field 'tvReceiverAddress'");
    target.tvReceiverAddress = finder.castView(view, R.id.tvReceiverAddress, "field 'tvReceiverAddress'");
    view = finder.findRequiredView(source, R.id.tvIszKeepValue, "field 'tvIszKeepValue'");
    target.tvIszKeepValue = finder.castView(view, R.id.tvIszKeepValue, "field 'tvIszKeepValue'");
    view = finder.findRequiredView(source, R.id.tvAppointmentAddress, "field 'tvAppointmentAddress'");
    target.tvAppointmentAddress = finder.castView(view, R.id.tvAppointmentAddress, "field 'tvAppointmentAddress'");
    view = finder.findRequiredView(source, R.id.tvAppointmentTime, "field 'tvAppointmentTime'");
    target.tvAppointmentTime = finder.castView(view, R.id.tvAppointmentTime, "field 'tvAppointmentTime'");
    // llAppointment is the container the activity hides or shows as a whole, while the two text
    // views above it are bound separately so they can be filled.
    view = finder.findRequiredView(source, R.id.llAppointment, "field 'llAppointment'");
    target.llAppointment = finder.castView(view, R.id.llAppointment, "field 'llAppointment'");
    // The take button is looked up only to attach the listener; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvTake, "method 'onClick'");
    // The debouncing listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views; the take button's listener
    // is left in place.
    target.tvState = null;
    target.civIcon = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvSendTime = null;
    target.tvSendContent = null;
    target.llPaiJian = null;
    target.tvDeliveryNum = null;
    target.tvOrderNum = null;
    target.tvSendType = null;
    target.tvReceiverPerson = null;
    target.tvReceiverMobile = null;
    target.tvReceiverAddress = null;
    target.tvIszKeepValue = null;
    target.tvAppointmentAddress = null;
    target.tvAppointmentTime = null;
    target.llAppointment = null;
  }
}
