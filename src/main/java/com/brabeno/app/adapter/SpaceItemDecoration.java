/*
 * Spaces items by mSpace on the left, right and bottom, and adds a top gap only above the first
 * item, so consecutive items sit exactly one mSpace apart vertically.
 */
package com.brabeno.app.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	int mSpace;

	public SpaceItemDecoration(int space){
		mSpace = space;
	}

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

		outRect.left = mSpace;
		outRect.right = mSpace;
		outRect.bottom = mSpace;

		// only the first item gets a top gap
		if(parent.getChildAdapterPosition(view) == 0){
			outRect.top = mSpace;
		}
    }
}
