/*
 * Fills the five view fields of AddAuthStudentApplyListActivity from a layout and clears them
 * again. bind looks up each id in source through the finder and casts the result to the field's
 * type. The quoted description names the field in the error ButterKnife raises when a required
 * view is missing or has the wrong type. unbind nulls the same five fields so the holder drops its
 * view references.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import io.rong.imkit.R;

public class AddAuthStudentApplyListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.AddAuthStudentApplyListActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * leftButton and titleTxt are looked up by io.rong.imkit.R ids, and the other three fields by
   * com.brabeno.app.R ids, so the layout must contain all five.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.leftButton = ((ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'"), R.id.leftButton, "field 'leftButton'"));
    target.titleTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'"));
    target.titleBottom = ((TextView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'"), com.brabeno.app.R.id.title_bottom, "field 'titleBottom'"));
    target.listView = ((XSwipeMenuListView_WrapScrollView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.list_view, "field 'listView'"), com.brabeno.app.R.id.list_view, "field 'listView'"));
    target.recyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'"), com.brabeno.app.R.id.recycler_view, "field 'recyclerView'"));
  }

  /**
   * Only the field references are cleared; the views themselves and any listeners on them are left
   * as they are.
   */
  public void unbind(T target)
  {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.listView = null;
    target.recyclerView = null;
  }
}
