/*
 * Configures a grid view as a seven-column calendar layout that fills its parent's width and wraps
 * its height, with a grey background that shows through the 2-pixel gaps between cells.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.brabeno.app.widget.WrapScrollViewGridView;

class CalendarGridView extends WrapScrollViewGridView {

	private Context mContext;

	public CalendarGridView(Context context) {
		super(context);
		this.mContext = context;
		initGirdView();
	}

	private void initGirdView() {
		LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		// One column per weekday, matching the seven-day rows the adapter builds.
		setNumColumns(7);
		setGravity(Gravity.CENTER_VERTICAL);
		setVerticalSpacing(2);
		setHorizontalSpacing(2);
		setBackgroundColor(Color.parseColor("#99999999"));
		setPadding(5, 5, 2, 5);
	}
}
