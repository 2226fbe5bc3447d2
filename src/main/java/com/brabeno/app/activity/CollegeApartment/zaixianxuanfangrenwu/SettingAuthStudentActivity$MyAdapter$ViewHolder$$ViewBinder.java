/*
 * Fills a list row's ViewHolder with its check box, name text and count text, failing in bind if
 * the row layout lacks any of those ids. unbind nulls the same three fields.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SettingAuthStudentActivity$MyAdapter$ViewHolder$$ViewBinder<T extends SettingAuthStudentActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The ids come from the app's own R, the row layout setting_auth_stu_item that MyAdapter
        // inflates.
        target.checkBox = (CheckBox) finder.castView(finder.findRequiredView(source, R.id.check_box, "field 'checkBox'"), R.id.check_box, "field 'checkBox'");
        target.itemName = (TextView) finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
        target.itemCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.item_count, "field 'itemCount'"), R.id.item_count, "field 'itemCount'");
    }

    @Override
    public void unbind(T target) {
        target.checkBox = null;
        target.itemName = null;
        target.itemCount = null;
    }
}
