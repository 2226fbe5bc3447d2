/*
 * Binds the five view fields of HealthParamConfigActivity. bind looks up each view by resource id
 * in the source, casts it to the field's widget type and assigns it, and unbind nulls the same
 * fields, so bind has to run before the activity touches any of them.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class HealthParamConfigActivity$$ViewBinder<T extends HealthParamConfigActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView fails, naming the quoted field in its message, if the layout lacks the
		// id; castView then checks the widget type under the same description.
		target.leftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'") , com.brabeno.app.R.id.leftButton, "field 'leftButton'");
		target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'") , R.id.titleTxt, "field 'titleTxt'");
		target.right_Button = (ImageButton) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'"), com.brabeno.app.R.id.right_button, "field 'right_Button'");
		target.category_list = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'"), com.brabeno.app.R.id.category_list, "field 'category_list'");
		target.add_btn = (Button) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'"), com.brabeno.app.R.id.add_btn, "field 'add_btn'");
	}

	@Override
	public void unbind(T target) {
		// Clearing each field drops the activity's references to the views so they can be released
		// once the activity is done.
		target.leftButton = null;
		target.titleTxt = null;
		target.right_Button = null;
		target.category_list = null;
		target.add_btn = null;
	}

}
