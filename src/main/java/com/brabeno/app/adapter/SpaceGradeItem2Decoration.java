/*
 * Gives list items vertical spacing only: each item gets mSpace above and below, but the first
 * item has no top gap and the last has no bottom gap, while left and right stay zero.
 */
package com.brabeno.app.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceGradeItem2Decoration extends RecyclerView.ItemDecoration {

	int mSpace;

	public SpaceGradeItem2Decoration(int space){
		mSpace = space;
	}

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
		outRect.left = 0;
		outRect.right = 0;
		outRect.top = outRect.bottom = mSpace;

		// first item has no top gap, last item has no bottom gap
		if(parent.getChildAdapterPosition(view) == 0){
			outRect.top = 0;
		}else if (parent.getAdapter().getItemCount() - 1 == parent.getChildAdapterPosition(view)){
			outRect.bottom = 0;
		}else {
			outRect.top = mSpace;
		}
    }
}
