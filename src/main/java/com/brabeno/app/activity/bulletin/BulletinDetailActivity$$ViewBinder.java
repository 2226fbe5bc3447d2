/*
 * Connects the views of the bulletin detail layout to the matching fields of a
 * BulletinDetailActivity and sends their clicks to it. bind looks up each view by resource id in
 * the source, casts it to the field's type and stores it on the target. For the twelve image views
 * and the menu icon, bind also installs a debouncing listener that forwards the click to
 * target.onClick. unbind clears the same fields afterwards. bind must run after the layout has
 * been set on the source, because every lookup is required and fails when the id is absent.
 */
package com.brabeno.app.activity.bulletin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Generic over subclasses of BulletinDetailActivity, so one binder serves any activity that
 * extends it and keeps these package-visible fields.
 */
public class BulletinDetailActivity$$ViewBinder<T extends BulletinDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Called through ButterKnife.bind. The finder decides how views are looked up in source, and the
   * activity passes itself as that source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws instead of returning null when the id is missing, and the quoted
    // description is what appears in that error. castView then casts to the field's type and names
    // the field again if the cast fails.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'"), R.id.tvTime, "field 'tvTime'");
    target.tvCollegeName = finder.castView(finder.findRequiredView(source, R.id.tvCollegeName, "field 'tvCollegeName'"), R.id.tvCollegeName, "field 'tvCollegeName'");
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'"), R.id.tvContent, "field 'tvContent'");
    // One local is reused for every clickable view because each one is needed twice: once to cast
    // into the field and once to attach the listener.
    View view;
    // The description names both the field and the onClick method, so an error for a missing view
    // shows that the click binding is lost as well.
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onClick'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    // DebouncingOnClickListener drops a click that follows another too closely. doClick passes the
    // tapped view on, so onClick can tell the images apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields are bound in the layout's reading order, with each image followed by its caption.
    // Caption views get no click listener.
    target.tvDesc1 = finder.castView(finder.findRequiredView(source, R.id.tvDesc1, "field 'tvDesc1'"), R.id.tvDesc1, "field 'tvDesc1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onClick'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDesc2 = finder.castView(finder.findRequiredView(source, R.id.tvDesc2, "field 'tvDesc2'"), R.id.tvDesc2, "field 'tvDesc2'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'onClick'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDesc3 = finder.castView(finder.findRequiredView(source, R.id.tvDesc3, "field 'tvDesc3'"), R.id.tvDesc3, "field 'tvDesc3'");
    view = finder.findRequiredView(source, R.id.iv4, "field 'iv4' and method 'onClick'");
    target.iv4 = finder.castView(view, R.id.iv4, "field 'iv4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDesc4 = finder.castView(finder.findRequiredView(source, R.id.tvDesc4, "field 'tvDesc4'"), R.id.tvDesc4, "field 'tvDesc4'");
    view = finder.findRequiredView(source, R.id.iv5, "field 'iv5' and method 'onClick'");
    target.iv5 = finder.castView(view, R.id.iv5, "field 'iv5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDesc5 = finder.castView(finder.findRequiredView(source, R.id.tvDesc5, "field 'tvDesc5'"), R.id.tvDesc5, "field 'tvDesc5'");
    view = finder.findRequiredView(source, R.id.iv6, "field 'iv6' and method 'onClick'");
    target.iv6 = finder.castView(view, R.id.iv6, "field 'iv6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDesc6 = finder.castView(finder.findRequiredView(source, R.id.tvDesc6, "field 'tvDesc6'"), R.id.tvDesc6, "field 'tvDesc6'");
    view = finder.findRequiredView(source, R.id.iv7, "field 'iv7' and method 'onClick'");
    target.iv7 = finder.castView(view, R.id.iv7, "field 'iv7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDesc7 = finder.castView(finder.findRequiredView(source, R.id.tvDesc7, "field 'tvDesc7'"), R.id.tvDesc7, "field 'tvDesc7'");
    view = finder.findRequiredView(source, R.id.iv8, "field 'iv8' and method 'onClick'");
    target.iv8 = finder.castView(view, R.id.iv8, "field 'iv8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDesc8 = finder.castView(finder.findRequiredView(source, R.id.tvDesc8, "field 'tvDesc8'"), R.id.tvDesc8, "field 'tvDesc8'");
    view = finder.findRequiredView(source, R.id.iv9, "field 'iv9' and method 'onClick'");
    target.iv9 = finder.castView(view, R.id.iv9, "field 'iv9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDesc9 = finder.castView(finder.findRequiredView(source, R.id.tvDesc9, "field 'tvDesc9'"), R.id.tvDesc9, "field 'tvDesc9'");
    view = finder.findRequiredView(source, R.id.iv10, "field 'iv10' and method 'onClick'");
    target.iv10 = finder.castView(view, R.id.iv10, "field 'iv10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDesc10 = finder.castView(finder.findRequiredView(source, R.id.tvDesc10, "field 'tvDesc10'"), R.id.tvDesc10, "field 'tvDesc10'");
    view = finder.findRequiredView(source, R.id.iv11, "field 'iv11' and method 'onClick'");
    target.iv11 = finder.castView(view, R.id.iv11, "field 'iv11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDesc11 = finder.castView(finder.findRequiredView(source, R.id.tvDesc11, "field 'tvDesc11'"), R.id.tvDesc11, "field 'tvDesc11'");
    view = finder.findRequiredView(source, R.id.iv12, "field 'iv12' and method 'onClick'");
    target.iv12 = finder.castView(view, R.id.iv12, "field 'iv12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDesc12 = finder.castView(finder.findRequiredView(source, R.id.tvDesc12, "field 'tvDesc12'"), R.id.tvDesc12, "field 'tvDesc12'");
    // The resource id is iv_menu while the field is ivMenu, so the error description uses the
    // field name rather than the id.
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvCollegeName = null;
    target.tvContent = null;
    target.iv1 = null;
    target.tvDesc1 = null;
    target.iv2 = null;
    target.tvDesc2 = null;
    target.iv3 = null;
    target.tvDesc3 = null;
    target.iv4 = null;
    target.tvDesc4 = null;
    target.iv5 = null;
    target.tvDesc5 = null;
    target.iv6 = null;
    target.tvDesc6 = null;
    target.iv7 = null;
    target.tvDesc7 = null;
    target.iv8 = null;
    target.tvDesc8 = null;
    target.iv9 = null;
    target.tvDesc9 = null;
    target.iv10 = null;
    target.tvDesc10 = null;
    target.iv11 = null;
    target.tvDesc11 = null;
    target.iv12 = null;
    target.tvDesc12 = null;
    target.ivMenu = null;
  }
}
