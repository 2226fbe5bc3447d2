/*
 * Fills the three TextView fields of AuthStudentListActivity's row holder from an inflated row and
 * clears them on unbind. Each id from com.brabeno.app.R is required and cast to TextView.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AuthStudentListActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.AuthStudentListActivity.MyAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * The holder's constructor reaches this method through ButterKnife.bind(this, view), with the
   * row view as source.
   */
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.itemMainName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_main_name, "field 'itemMainName'"), R.id.item_main_name, "field 'itemMainName'"));
    holder.itemChildCount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_child_count, "field 'itemChildCount'"), R.id.item_child_count, "field 'itemChildCount'"));
    holder.itemPersonCount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_person_count, "field 'itemPersonCount'"), R.id.item_person_count, "field 'itemPersonCount'"));
  }

  public void unbind(T holder)
  {
    holder.itemMainName = null;
    holder.itemChildCount = null;
    holder.itemPersonCount = null;
  }
}
