/*
 * Binds AuthStudentListActivity's five view fields and routes clicks on two of them to the
 * activity's onClick. bind finds each required view in source and casts it to its field type. For
 * leftButton and right_text it also installs a listener that calls target.onClick. unbind nulls
 * the fields but leaves the listeners on the views.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class AuthStudentListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.AuthStudentListActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * target is final because both anonymous listeners capture it to call onClick.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // The description names both the field and the method, because a missing view breaks the field
    // and the click handler alike.
    View view = (View)finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = ((ImageButton)finder.castView(view, R.id.leftButton, "field 'leftButton'"));
    // ButterKnife's debouncing listener lets through only the first of several rapid taps, so
    // repeated back taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.titleTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'"));
    target.txtTitleLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"));
    // The same local view variable is reused for the second clickable view before its listener is
    // attached.
    view = (View)finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = ((TextView)finder.castView(view, R.id.right_text, "field 'rightText'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.listView = ((ListView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.list_view, "field 'listView'"), com.brabeno.app.R.id.list_view, "field 'listView'"));
  }

  public void unbind(T target)
  {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.listView = null;
  }
}
