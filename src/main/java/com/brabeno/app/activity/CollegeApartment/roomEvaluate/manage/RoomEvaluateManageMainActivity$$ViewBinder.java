/*
 * Connects RoomEvaluateManageMainActivity's view fields to the views of its inflated layout and
 * wires up the close button, so the activity can reach its views through plain fields. Every
 * lookup is required, so bind only works once the layout exists, and unbind clears the same four
 * fields afterwards.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class RoomEvaluateManageMainActivity$$ViewBinder<T extends RoomEvaluateManageMainActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails at once when the id is absent from source; the description string
        // only labels that error.
        view = (View) finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
        target.closeButton = (ImageButton) finder.castView(view, R.id.close_button, "field 'closeButton'");
        // The debouncing listener passes the click on to onViewClicked, which finishes the
        // activity for this id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        // The title view's id comes from another package's R class, not the app's own R.
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.txtTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
        target.houseManageListview = (ExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'"), R.id.house_manage_listview, "field 'houseManageListview'");
    }

    @Override
    public void unbind(T target)
    {
        // Nulling the fields lets the activity drop its references to the views.
        target.closeButton = null;
        target.titleTxt = null;
        target.txtTitleLayout = null;
        target.houseManageListview = null;
    }
}
