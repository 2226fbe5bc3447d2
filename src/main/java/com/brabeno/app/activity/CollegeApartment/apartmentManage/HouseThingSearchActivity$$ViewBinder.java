/*
 * Copies views out of the activity's layout into its fields and clears them again. bind looks up
 * each of nine view ids through the finder as a required view, casts it to the field's type and
 * stores it on the target. unbind sets the same nine fields back to null. bind must run before the
 * activity touches these fields, and after unbind any use of them sees null.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.widget.SwitchGroup;

public class HouseThingSearchActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseThingSearchActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is a required one, so a view missing from source makes the finder fail with an
     * error that quotes the field text. The id and field text are passed again to castView so that
     * a view of the wrong type is reported the same way.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.leftButton = (ImageButton) finder
                .castView((View) finder.findRequiredView(source, 
               R.id.left_button, "field 'leftButton'"), 
               R.id.left_button, "field 'leftButton'");
        target.titleName = (TextView) finder
                .castView((View) finder.findRequiredView(source, 
               R.id.title_name, "field 'titleName'"), 
               R.id.title_name, "field 'titleName'");
        target.rightButton = (ImageButton) finder
                .castView((View) finder.findRequiredView(source, 
               R.id.right_button, "field 'rightButton'"), 
               R.id.right_button, "field 'rightButton'");
        target.searchEdit = (EditText) finder
                .castView((View) finder.findRequiredView(source, 
               R.id.search_edit, "field 'searchEdit'"), 
               R.id.search_edit, "field 'searchEdit'");
        target.searchLayout = (LinearLayout) finder
                .castView((View) finder.findRequiredView(source, 
               R.id.search_layout, "field 'searchLayout'"), 
               R.id.search_layout, "field 'searchLayout'");
        // Declared as a plain View, so the found view is stored without going through castView.
        target.underSearchLayout = (View) finder.findRequiredView(source, 
               R.id.under_search_layout, "field 'underSearchLayout'");
        target.studentList = (SwipeMenuRecyclerView) finder
                .castView((View) finder.findRequiredView(source, 
               R.id.student_list, "field 'studentList'"), 
               R.id.student_list, "field 'studentList'");
        target.mSwitchGroup = (SwitchGroup) finder
                .castView((View) finder.findRequiredView(source, 
               R.id.switch_group, "field 'mSwitchGroup'"), 
               R.id.switch_group, "field 'mSwitchGroup'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder
                .castView((View) finder.findRequiredView(source, 
               R.id.swipe, "field 'swipeRefreshLayout'"), 
               R.id.swipe, "field 'swipeRefreshLayout'");
    }

    /**
     * Drops the view references so the target no longer holds its views; the fields cleared here
     * are the same nine that bind assigns.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleName = null;
        target.rightButton = null;
        target.searchEdit = null;
        target.searchLayout = null;
        target.underSearchLayout = null;
        target.studentList = null;
        target.mSwitchGroup = null;
        target.swipeRefreshLayout = null;
    }
}
