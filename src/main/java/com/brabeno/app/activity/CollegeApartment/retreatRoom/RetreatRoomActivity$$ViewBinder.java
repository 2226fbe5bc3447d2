/*
 * Connects RetreatRoomActivity's seven annotated view fields to the views in its inflated layout,
 * and releases them again. bind looks up each id in the given source, casts the found view to the
 * field's declared type and assigns it. unbind sets the same seven fields back to null. bind must
 * run after the content view is set, because a missing id makes the lookup fail with the quoted
 * field name in its message instead of leaving the field null.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton'");
        target.mCloseButton = finder.castView(view, R.id.close_button, "field 'mCloseButton'");
        // The title text id comes from io.rong.imkit's R class rather than the app's own R, so the
        // activity's layout must contain a view carrying that library id.
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
        target.mTitleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
        view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'mTitleTxtBottom'");
        target.mTitleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'mTitleTxtBottom'");
        view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'mTxtTitleLayout'");
        target.mTxtTitleLayout = finder.castView(view, R.id.txt_title_layout, "field 'mTxtTitleLayout'");
        view = finder.findRequiredView(source, R.id.house_manage_search, "field 'mHouseManageSearch'");
        target.mHouseManageSearch = finder.castView(view, R.id.house_manage_search, "field 'mHouseManageSearch'");
        view = finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'mHouseManageTitleLayout'");
        target.mHouseManageTitleLayout = finder.castView(view, R.id.house_manage_title_layout, "field 'mHouseManageTitleLayout'");
        view = finder.findRequiredView(source, R.id.house_manage_listview, "field 'mHouseManageListview'");
        target.mHouseManageListview = finder.castView(view, R.id.house_manage_listview, "field 'mHouseManageListview'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the activity's references to its views, so any field read
        // after this call is null.
        target.mCloseButton = null;
        target.mTitleTxt = null;
        target.mTitleTxtBottom = null;
        target.mTxtTitleLayout = null;
        target.mHouseManageSearch = null;
        target.mHouseManageTitleLayout = null;
        target.mHouseManageListview = null;
    }
}
