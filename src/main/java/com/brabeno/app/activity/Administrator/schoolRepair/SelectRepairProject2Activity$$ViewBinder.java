/*
 * Attaches the views of a SelectRepairProject2Activity layout to the activity's fields and later
 * releases them. bind looks up seven view ids in the given source, casts each view to its field's
 * type and stores it on the target. unbind sets the same seven fields back to null. bind must run
 * before the activity touches any of these fields, and unbind must run after the activity's last
 * use of them.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SelectRepairProject2Activity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.schoolRepair.SelectRepairProject2Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error if the id is absent from the layout; the quoted
        // field name is the text used in that error.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        // The title id comes from the io.rong.imkit R class, not the app's own R class.
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'");
        target.right_text = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'right_text'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
        target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        // The field description names the Java field mIvSearch, not the et_search id it is bound
        // from.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.et_search, "field 'mIvSearch'");
        target.mIvSearch = finder.castView(view, com.brabeno.app.R.id.et_search, "field 'mIvSearch'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
        target.foodtype_spinner = finder.castView(view, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references lets the views be collected once the activity is done with
        // them.
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.category_list = null;
        target.add_btn = null;
        target.mIvSearch = null;
        target.foodtype_spinner = null;
    }
}
