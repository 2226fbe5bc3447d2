package com.brabeno.app.adapter;

/**
 * Told of a click inside an adapter's row: the row's item, its position and which action.
 */
public interface OnAdapterClickListener {

    void onClick(Object item, int position, int action);
}
