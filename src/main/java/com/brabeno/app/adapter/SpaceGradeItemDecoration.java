/*
 * Puts an mSpace gap on all four sides of every item, so neighbouring items end up 2×mSpace apart
 * while the outer edges get a single mSpace.
 */
package com.brabeno.app.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceGradeItemDecoration extends RecyclerView.ItemDecoration {

	int mSpace;

	public SpaceGradeItemDecoration(int space){
		mSpace = space;
	}

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

		outRect.left = mSpace;
		outRect.right = mSpace;
		outRect.bottom = mSpace;
		outRect.top = mSpace;
    }
}
