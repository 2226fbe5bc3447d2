/*
 * Copies four views from a layout source into the matching fields of a CollegeListActivity when
 * bind is called, and sets those fields back to null when unbind is called, so both methods must
 * name the same four fields.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class CollegeListActivity$$ViewBinder<T extends CollegeListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView looks each view up by id and fails with the quoted field name when it
        // is absent; castView converts it to the field's type.
        target.tvDownTitle=finder.castView((View) finder.findRequiredView(source, R.id.tvDownTitle, "field 'tvDownTitle'"), R.id.tvDownTitle, "field 'tvDownTitle'");
        target.tvUpTitle=finder.castView((View) finder.findRequiredView(source, R.id.tvUpTitle, "field 'tvUpTitle'"), R.id.tvUpTitle, "field 'tvUpTitle'");
        target.tvTitle=finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
        target.listview=finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views.
        target.tvDownTitle=null;
        target.tvUpTitle=null;
        target.tvTitle=null;
        target.listview=null;
    }
}
