/*
 * Binds the activity's back button, print text, expandable list and total-money label to their
 * layout views, and clears them again on unbind. bind looks up each id inside source and casts the
 * view to the target field's type. unbind nulls the same four fields so the activity keeps no
 * stale view references.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveCellListActivity$$ViewBinder<T extends ApproveCellListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not found, and castView throws if the view has the
        // wrong type; the quoted field name only appears in those error messages.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view = finder.findRequiredView(source, R.id.cell_listview, "field 'cellListview'");
        target.cellListview = finder.castView(view, R.id.cell_listview, "field 'cellListview'");
        view = finder.findRequiredView(source, R.id.all_cell_money, "field 'allCellMoney'");
        target.allCellMoney = finder.castView(view, R.id.all_cell_money, "field 'allCellMoney'");
    }

    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.rightText = null;
        target.cellListview = null;
        target.allCellMoney = null;
    }
}
