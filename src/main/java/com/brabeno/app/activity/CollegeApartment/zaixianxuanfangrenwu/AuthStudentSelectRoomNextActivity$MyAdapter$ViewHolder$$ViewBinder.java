/*
 * Fills the three text fields of one list row's ViewHolder from the row view passed as source. It
 * runs when the ViewHolder constructor calls ButterKnife.bind(this, v), so a row layout missing
 * any of the three ids fails at inflation time. unbind nulls the fields again.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AuthStudentSelectRoomNextActivity$MyAdapter$ViewHolder$$ViewBinder<T extends AuthStudentSelectRoomNextActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.itemMainName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_main_name, "field 'itemMainName'"), R.id.item_main_name, "field 'itemMainName'");
        target.itemChildCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_child_count, "field 'itemChildCount'"), R.id.item_child_count, "field 'itemChildCount'");
        target.itemPersonCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_person_count, "field 'itemPersonCount'"), R.id.item_person_count, "field 'itemPersonCount'");
    }

    @Override
    public void unbind(T target) {
        target.itemMainName = null;
        target.itemChildCount = null;
        target.itemPersonCount = null;
    }
}
