/*
 * Connects the age-range activity's fields to the views in its layout and routes their clicks to
 * the activity's single onClick handler. bind walks the ids in one fixed sequence. For each id it
 * finds the view in source through the Finder, casts it to the field's type and stores it on the
 * target. For every id except the five items containers, it also attaches a debouncing listener
 * that passes the clicked view to target.onClick, where a switch on the view id decides what the
 * click means. unbind reverses the field assignments by nulling each one, so it belongs after bind
 * on the same target.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets the same binder fill any subclass of the activity, because it only
 * touches fields declared on AgeRangeMultipleChoiceActivity. Those fields must stay visible within
 * the package, not private, for the direct assignments below to compile.
 */
public class AgeRangeMultipleChoiceActivity$$ViewBinder<T extends AgeRangeMultipleChoiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when the activity calls ButterKnife.bind(this) after setContentView, so source is the
   * activity and each id is looked up in its inflated content view. Every lookup is required: if
   * an id is missing from the layout, findRequiredView throws and bind stops partway, with the
   * earlier fields already set. The description string is what the exception message uses to name
   * the field and handler involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener reports the clickedView passed to its
    // own callback, not this variable, so reassigning it later does not change which view a
    // listener delivers.
    View view;
    // Ids that carry both a field and a click handler use the combined description, so a missing
    // view reports both bindings in one message.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    // castView converts to the field's declared type, here TextView. If the layout element is
    // changed to an incompatible class, this call throws instead of storing a mistyped view.
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    // DebouncingOnClickListener ignores a click that comes before its posted re-enable has run, so
    // taps that queue up together on the main thread reach onClick once. That matters most for the
    // submit and no-choice views, which both finish the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // Every listener forwards to the same target.onClick, and the action is chosen there by
        // clickedView's id. A new clickable view therefore needs both a binding here and a case in
        // that switch.
        target.onClick(clickedView);
      }
    });
    // The no-choice row is a LinearLayout, yet it receives clicks through this listener, because
    // setting a click listener makes a plain view clickable.
    view = finder.findRequiredView(source, R.id.ll_no_choice, "field 'llNoChoice' and method 'onClick'");
    target.llNoChoice = finder.castView(view, R.id.ll_no_choice, "field 'llNoChoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The under-18 box is bound and forwarded like the others even though onClick has no case for
    // it. Its checked state only matters when checkResult reads it on submit.
    view = finder.findRequiredView(source, R.id.cb_below_a18, "field 'cbBelowA18' and method 'onClick'");
    target.cbBelowA18 = finder.castView(view, R.id.cb_below_a18, "field 'cbBelowA18'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // cb1 is the group box of the first block. Its listener fires after the CheckBox has toggled
    // itself, so onClick sees the new state when copying it to cbA18 through cbA25.
    view = finder.findRequiredView(source, R.id.cb1, "field 'cb1' and method 'onClick'");
    target.cb1 = finder.castView(view, R.id.cb1, "field 'cb1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Each block's arrow button does nothing in onClick except toggle the visibility of the
    // matching items container.
    view = finder.findRequiredView(source, R.id.btn_show_items_1, "field 'btnShowItems1' and method 'onClick'");
    target.btnShowItems1 = finder.castView(view, R.id.btn_show_items_1, "field 'btnShowItems1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The single-age boxes follow in ascending order. Each is wired to the shared handler, so
    // unchecking one while its group box is checked can clear that group box.
    view = finder.findRequiredView(source, R.id.cb_a18, "field 'cbA18' and method 'onClick'");
    target.cbA18 = finder.castView(view, R.id.cb_a18, "field 'cbA18'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a19, "field 'cbA19' and method 'onClick'");
    target.cbA19 = finder.castView(view, R.id.cb_a19, "field 'cbA19'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a20, "field 'cbA20' and method 'onClick'");
    target.cbA20 = finder.castView(view, R.id.cb_a20, "field 'cbA20'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a21, "field 'cbA21' and method 'onClick'");
    target.cbA21 = finder.castView(view, R.id.cb_a21, "field 'cbA21'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a22, "field 'cbA22' and method 'onClick'");
    target.cbA22 = finder.castView(view, R.id.cb_a22, "field 'cbA22'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a23, "field 'cbA23' and method 'onClick'");
    target.cbA23 = finder.castView(view, R.id.cb_a23, "field 'cbA23'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a24, "field 'cbA24' and method 'onClick'");
    target.cbA24 = finder.castView(view, R.id.cb_a24, "field 'cbA24'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // cbA25 is the last member of the first block; the cb1 case in onClick sets exactly cbA18
    // through cbA25.
    view = finder.findRequiredView(source, R.id.cb_a25, "field 'cbA25' and method 'onClick'");
    target.cbA25 = finder.castView(view, R.id.cb_a25, "field 'cbA25'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Containers are looked up with a field-only description and get no listener, matching their
    // absence from the activity's onClick id list. Their own taps are never routed to the
    // activity.
    view = finder.findRequiredView(source, R.id.items_1, "field 'items1'");
    target.items1 = finder.castView(view, R.id.items_1, "field 'items1'");
    // The second block repeats the pattern: a group box, an arrow button, eight single ages cbA26
    // to cbA33, then its container.
    view = finder.findRequiredView(source, R.id.cb2, "field 'cb2' and method 'onClick'");
    target.cb2 = finder.castView(view, R.id.cb2, "field 'cb2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Within every block the numbers of the arrow button, group box and container match:
    // btnShowItems2 toggles items2, and cb2 governs the ages bound between here and items2.
    view = finder.findRequiredView(source, R.id.btn_show_items_2, "field 'btnShowItems2' and method 'onClick'");
    target.btnShowItems2 = finder.castView(view, R.id.btn_show_items_2, "field 'btnShowItems2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a26, "field 'cbA26' and method 'onClick'");
    target.cbA26 = finder.castView(view, R.id.cb_a26, "field 'cbA26'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a27, "field 'cbA27' and method 'onClick'");
    target.cbA27 = finder.castView(view, R.id.cb_a27, "field 'cbA27'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a28, "field 'cbA28' and method 'onClick'");
    target.cbA28 = finder.castView(view, R.id.cb_a28, "field 'cbA28'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a29, "field 'cbA29' and method 'onClick'");
    target.cbA29 = finder.castView(view, R.id.cb_a29, "field 'cbA29'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a30, "field 'cbA30' and method 'onClick'");
    target.cbA30 = finder.castView(view, R.id.cb_a30, "field 'cbA30'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a31, "field 'cbA31' and method 'onClick'");
    target.cbA31 = finder.castView(view, R.id.cb_a31, "field 'cbA31'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a32, "field 'cbA32' and method 'onClick'");
    target.cbA32 = finder.castView(view, R.id.cb_a32, "field 'cbA32'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a33, "field 'cbA33' and method 'onClick'");
    target.cbA33 = finder.castView(view, R.id.cb_a33, "field 'cbA33'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // items2 closes the second block; like items1, its visibility is the only state the activity
    // reads or writes on it.
    view = finder.findRequiredView(source, R.id.items_2, "field 'items2'");
    target.items2 = finder.castView(view, R.id.items_2, "field 'items2'");
    // The third block: cb3, its arrow button, cbA34 to cbA41, and items3.
    view = finder.findRequiredView(source, R.id.cb3, "field 'cb3' and method 'onClick'");
    target.cb3 = finder.castView(view, R.id.cb3, "field 'cb3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_show_items_3, "field 'btnShowItems3' and method 'onClick'");
    target.btnShowItems3 = finder.castView(view, R.id.btn_show_items_3, "field 'btnShowItems3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a34, "field 'cbA34' and method 'onClick'");
    target.cbA34 = finder.castView(view, R.id.cb_a34, "field 'cbA34'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a35, "field 'cbA35' and method 'onClick'");
    target.cbA35 = finder.castView(view, R.id.cb_a35, "field 'cbA35'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a36, "field 'cbA36' and method 'onClick'");
    target.cbA36 = finder.castView(view, R.id.cb_a36, "field 'cbA36'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a37, "field 'cbA37' and method 'onClick'");
    target.cbA37 = finder.castView(view, R.id.cb_a37, "field 'cbA37'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a38, "field 'cbA38' and method 'onClick'");
    target.cbA38 = finder.castView(view, R.id.cb_a38, "field 'cbA38'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a39, "field 'cbA39' and method 'onClick'");
    target.cbA39 = finder.castView(view, R.id.cb_a39, "field 'cbA39'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a40, "field 'cbA40' and method 'onClick'");
    target.cbA40 = finder.castView(view, R.id.cb_a40, "field 'cbA40'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a41, "field 'cbA41' and method 'onClick'");
    target.cbA41 = finder.castView(view, R.id.cb_a41, "field 'cbA41'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.items_3, "field 'items3'");
    target.items3 = finder.castView(view, R.id.items_3, "field 'items3'");
    // The fourth block: cb4, its arrow button, cbA42 to cbA49, and items4.
    view = finder.findRequiredView(source, R.id.cb4, "field 'cb4' and method 'onClick'");
    target.cb4 = finder.castView(view, R.id.cb4, "field 'cb4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_show_items_4, "field 'btnShowItems4' and method 'onClick'");
    target.btnShowItems4 = finder.castView(view, R.id.btn_show_items_4, "field 'btnShowItems4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a42, "field 'cbA42' and method 'onClick'");
    target.cbA42 = finder.castView(view, R.id.cb_a42, "field 'cbA42'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a43, "field 'cbA43' and method 'onClick'");
    target.cbA43 = finder.castView(view, R.id.cb_a43, "field 'cbA43'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a44, "field 'cbA44' and method 'onClick'");
    target.cbA44 = finder.castView(view, R.id.cb_a44, "field 'cbA44'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a45, "field 'cbA45' and method 'onClick'");
    target.cbA45 = finder.castView(view, R.id.cb_a45, "field 'cbA45'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a46, "field 'cbA46' and method 'onClick'");
    target.cbA46 = finder.castView(view, R.id.cb_a46, "field 'cbA46'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a47, "field 'cbA47' and method 'onClick'");
    target.cbA47 = finder.castView(view, R.id.cb_a47, "field 'cbA47'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a48, "field 'cbA48' and method 'onClick'");
    target.cbA48 = finder.castView(view, R.id.cb_a48, "field 'cbA48'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a49, "field 'cbA49' and method 'onClick'");
    target.cbA49 = finder.castView(view, R.id.cb_a49, "field 'cbA49'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.items_4, "field 'items4'");
    target.items4 = finder.castView(view, R.id.items_4, "field 'items4'");
    // The fifth block is larger: cb5 governs ten single ages, cbA50 to cbA59, and both onClick and
    // checkResult list all ten.
    view = finder.findRequiredView(source, R.id.cb5, "field 'cb5' and method 'onClick'");
    target.cb5 = finder.castView(view, R.id.cb5, "field 'cb5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // btnShowItems5 toggles items5, bound after the ten age boxes below.
    view = finder.findRequiredView(source, R.id.btn_show_items_5, "field 'btnShowItems5' and method 'onClick'");
    target.btnShowItems5 = finder.castView(view, R.id.btn_show_items_5, "field 'btnShowItems5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a50, "field 'cbA50' and method 'onClick'");
    target.cbA50 = finder.castView(view, R.id.cb_a50, "field 'cbA50'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a51, "field 'cbA51' and method 'onClick'");
    target.cbA51 = finder.castView(view, R.id.cb_a51, "field 'cbA51'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a52, "field 'cbA52' and method 'onClick'");
    target.cbA52 = finder.castView(view, R.id.cb_a52, "field 'cbA52'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a53, "field 'cbA53' and method 'onClick'");
    target.cbA53 = finder.castView(view, R.id.cb_a53, "field 'cbA53'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a54, "field 'cbA54' and method 'onClick'");
    target.cbA54 = finder.castView(view, R.id.cb_a54, "field 'cbA54'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a55, "field 'cbA55' and method 'onClick'");
    target.cbA55 = finder.castView(view, R.id.cb_a55, "field 'cbA55'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a56, "field 'cbA56' and method 'onClick'");
    target.cbA56 = finder.castView(view, R.id.cb_a56, "field 'cbA56'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a57, "field 'cbA57' and method 'onClick'");
    target.cbA57 = finder.castView(view, R.id.cb_a57, "field 'cbA57'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a58, "field 'cbA58' and method 'onClick'");
    target.cbA58 = finder.castView(view, R.id.cb_a58, "field 'cbA58'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a59, "field 'cbA59' and method 'onClick'");
    target.cbA59 = finder.castView(view, R.id.cb_a59, "field 'cbA59'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // items5 is the last container; after it only the over-60 box remains.
    view = finder.findRequiredView(source, R.id.items_5, "field 'items5'");
    target.items5 = finder.castView(view, R.id.items_5, "field 'items5'");
    // Bound last, the over-60 box, like the under-18 box, has no case in onClick and is read only
    // by checkResult.
    view = finder.findRequiredView(source, R.id.cb_above_a60, "field 'cbAboveA60' and method 'onClick'");
    target.cbAboveA60 = finder.castView(view, R.id.cb_above_a60, "field 'cbAboveA60'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Drops the view references held by target by setting each bound field to null. The listeners
   * attached in bind stay on the views. Afterwards, activity code that dereferences these fields,
   * such as onClick or checkResult, would throw a NullPointerException, so neither should run once
   * unbind has been called.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the same order that bind assigned them, which keeps the two lists easy
    // to compare when a view is added or removed.
    target.submitBtn = null;
    target.llNoChoice = null;
    target.cbBelowA18 = null;
    target.cb1 = null;
    target.btnShowItems1 = null;
    target.cbA18 = null;
    target.cbA19 = null;
    target.cbA20 = null;
    target.cbA21 = null;
    target.cbA22 = null;
    target.cbA23 = null;
    target.cbA24 = null;
    target.cbA25 = null;
    // Containers are cleared too, even though bind attached nothing to them.
    target.items1 = null;
    target.cb2 = null;
    target.btnShowItems2 = null;
    target.cbA26 = null;
    target.cbA27 = null;
    target.cbA28 = null;
    target.cbA29 = null;
    target.cbA30 = null;
    target.cbA31 = null;
    target.cbA32 = null;
    target.cbA33 = null;
    target.items2 = null;
    target.cb3 = null;
    target.btnShowItems3 = null;
    target.cbA34 = null;
    target.cbA35 = null;
    target.cbA36 = null;
    target.cbA37 = null;
    target.cbA38 = null;
    target.cbA39 = null;
    target.cbA40 = null;
    target.cbA41 = null;
    target.items3 = null;
    target.cb4 = null;
    target.btnShowItems4 = null;
    target.cbA42 = null;
    target.cbA43 = null;
    target.cbA44 = null;
    target.cbA45 = null;
    target.cbA46 = null;
    target.cbA47 = null;
    target.cbA48 = null;
    target.cbA49 = null;
    target.items4 = null;
    target.cb5 = null;
    target.btnShowItems5 = null;
    target.cbA50 = null;
    target.cbA51 = null;
    target.cbA52 = null;
    target.cbA53 = null;
    target.cbA54 = null;
    target.cbA55 = null;
    target.cbA56 = null;
    target.cbA57 = null;
    target.cbA58 = null;
    target.cbA59 = null;
    target.items5 = null;
    // The last field bound is the last field cleared; a new field added to bind needs a matching
    // line here.
    target.cbAboveA60 = null;
  }
}
