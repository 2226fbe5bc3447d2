package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * One tag of a TagListView; checkable, and showing a delete mark while its list is in delete
 * mode.
 */
public class TagView extends ToggleButton {

    private boolean mShowDelBtn;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the delete mark shows. */
    public boolean ismShowDelBtn() {
        return mShowDelBtn;
    }

    void setShowDelBtn(boolean show) {
        mShowDelBtn = show;
    }
}
