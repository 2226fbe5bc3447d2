/*
 * Fills the three TextView fields of WaitAdapter's row holder from a row view by required id
 * lookups, as WorkViewHolder's constructor requests. unbind sets the same three fields back to
 * null.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AuthStudentSelectRoomActivity$WaitAdapter$WorkViewHolder$$ViewBinder<T extends AuthStudentSelectRoomActivity.WaitAdapter.WorkViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Both holders bind the same three ids, because both adapters inflate
        // auth_student_list_item.
        target.itemMainName = finder.castView(finder.findRequiredView(source, R.id.item_main_name, "field 'itemMainName'"), R.id.item_main_name, "field 'itemMainName'");
        target.itemChildCount = finder.castView(finder.findRequiredView(source, R.id.item_child_count, "field 'itemChildCount'"), R.id.item_child_count, "field 'itemChildCount'");
        target.itemPersonCount = finder.castView(finder.findRequiredView(source, R.id.item_person_count, "field 'itemPersonCount'"), R.id.item_person_count, "field 'itemPersonCount'");
    }

    @Override
    public void unbind(T target) {
        target.itemMainName = null;
        target.itemChildCount = null;
        target.itemPersonCount = null;
    }
}
