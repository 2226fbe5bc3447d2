/*
 * Wires the bill list screen's widgets into the activity's fields. bind looks up each of sixteen
 * views by id in the given source, casts it to its field's type and stores it on the target.
 * unbind sets the same sixteen fields back to null. bind must run after the layout is set, because
 * every lookup is required, and the fields hold views only between bind and unbind.
 */
package com.brabeno.app.activity.Administrator.mybill;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * Typed on the activity, so the generic target exposes its package-visible fields directly and
 * each assignment is a plain field write.
 */
public class MyBillListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.mybill.MyBillListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source. castView fails the same way if the view is not of the expected class. A layout
        // change that drops or retypes one of these views therefore breaks at bind time rather
        // than later.
        target.leftButton = ((ImageButton) (finder.castView((View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'"), R.id.leftButton, "field 'leftButton'")));
        // titleTxt's id is read from the io.rong.imkit R class imported above, while the fields
        // from tv_tab_1 on use com.brabeno.app.R. Either way, the value must equal the titleTxt id
        // in my_bill_layout.
        target.titleTxt = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'")));
        target.right_text = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.right_text, "field 'right_text'"), R.id.right_text, "field 'right_text'")));
        target.tv_start_time2 = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'"), R.id.tv_start_time2, "field 'tv_start_time2'")));
        target.tv_end_time2 = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'"), R.id.tv_end_time2, "field 'tv_end_time2'")));
        // This field is looked up under the et_search id, not under an id matching the field name,
        // so renaming that view in the layout must be mirrored here.
        target.mIvSearch = ((EditText) (finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'"), R.id.et_search, "field 'mIvSearch'")));
        target.tv_tab_1 = ((RadioButton) (finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'"), com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'")));
        target.tv_tab_2 = ((RadioButton) (finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'"), com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'")));
        target.tv_tab_3 = ((RadioButton) (finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_3, "field 'tv_tab_3'"), com.brabeno.app.R.id.tv_tab_3, "field 'tv_tab_3'")));
        target.radiogroup = ((RadioGroup) (finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'"), com.brabeno.app.R.id.radiogroup, "field 'radiogroup'")));
        target.price_tv1 = ((TextView) (finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.price_tv1, "field 'price_tv1'"), com.brabeno.app.R.id.price_tv1, "field 'price_tv1'")));
        target.price_tv2 = ((TextView) (finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.price_tv2, "field 'price_tv2'"), com.brabeno.app.R.id.price_tv2, "field 'price_tv2'")));
        target.listview1 = ((XSwipeMenuListView) (finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'"), com.brabeno.app.R.id.listview1, "field 'listview1'")));
        target.price_tv3 = ((TextView) (finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.price_tv3, "field 'price_tv3'"), com.brabeno.app.R.id.price_tv3, "field 'price_tv3'")));
        target.price_tv4 = ((TextView) (finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.price_tv4, "field 'price_tv4'"), com.brabeno.app.R.id.price_tv4, "field 'price_tv4'")));
        target.listview2 = ((XSwipeMenuListView) (finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'"), com.brabeno.app.R.id.listview2, "field 'listview2'")));
    }

    @Override
    public void unbind(T target) {
        // Clearing each reference lets the views of a finished screen be collected; code that
        // touches these fields after unbind gets null.
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.tv_start_time2 = null;
        target.tv_end_time2 = null;
        target.mIvSearch = null;
        target.tv_tab_1 = null;
        target.tv_tab_2 = null;
        target.tv_tab_3 = null;
        target.radiogroup = null;
        target.price_tv1 = null;
        target.price_tv2 = null;
        target.listview1 = null;
        target.price_tv3 = null;
        target.price_tv4 = null;
        target.listview2 = null;
    }
}
