package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Expandable list that shows all its rows, for use inside a ScrollView: NoScrollExpandListView
 * under this name.
 */
public class CustomeExpandableListView extends NoScrollExpandListView {

    public CustomeExpandableListView(Context context) {
        super(context);
    }

    public CustomeExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomeExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
