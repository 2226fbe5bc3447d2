/*
 * Fills the view fields of a RetreatAuditedListActivity from its layout and clears them again.
 * bind looks up each id in the given source through the finder and casts the view to the field's
 * type; unbind sets the same nine fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatAuditedListActivity$$ViewBinder<T extends RetreatAuditedListActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails, naming the quoted field, when the id is absent, so every id here
		// must exist in the layout. Two of them are the platform's android.R ids that
		// TabHost.setup looks for.
		target.back = finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
		target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		target.tabs = finder.castView((View) finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
		target.listView1 = finder.castView((View) finder.findRequiredView(source, R.id.listView1, "field 'listView1'"), R.id.listView1, "field 'listView1'");
		target.linear1 = finder.castView((View) finder.findRequiredView(source, R.id.linear1, "field 'linear1'"), R.id.linear1, "field 'linear1'");
		target.listView2 = finder.castView((View) finder.findRequiredView(source, R.id.listView2, "field 'listView2'"), R.id.listView2, "field 'listView2'");
		target.linear2 = finder.castView((View) finder.findRequiredView(source, R.id.linear2, "field 'linear2'"), R.id.linear2, "field 'linear2'");
		target.tabcontent = finder.castView((View) finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
		target.tabhost = finder.castView((View) finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'"), R.id.tabhost, "field 'tabhost'");
	}

	@Override
	public void unbind(T target) {
		// Setting the fields to null drops the activity's references to the bound views.
		target.back = null;
		target.tvTitle = null;
		target.tabs = null;
		target.listView1 = null;
		target.linear1 = null;
		target.listView2 = null;
		target.linear2 = null;
		target.tabcontent = null;
		target.tabhost = null;
	}
}
