/*
 * Attaches ExpressMainActivity's two count labels to its fields and routes the three menu rows to
 * its onClick, under ButterKnife's ViewBinder contract. bind requires every id to be present in
 * the source and casts the labels to TextView. unbind clears only the two label fields.
 */
package com.brabeno.app.activity.express;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ExpressMainActivity$$ViewBinder<T extends com.brabeno.app.activity.express.ExpressMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvExpressCount, "field 'tvExpressCount'");
    target.tvExpressCount = finder.castView(view, R.id.tvExpressCount, "field 'tvExpressCount'");
    view = finder.findRequiredView(source, R.id.tvMySendCount, "field 'tvMySendCount'");
    target.tvMySendCount = finder.castView(view, R.id.tvMySendCount, "field 'tvMySendCount'");
    // Each row is looked up only to attach a debounced listener, so a fast double tap does not
    // open its screen twice.
    view = finder.findRequiredView(source, R.id.llMyExpress, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.llMySend, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.llMyAddress, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // The listeners stay on the rows, and only the label references are dropped.
    target.tvExpressCount = null;
    target.tvMySendCount = null;
  }
}
