package com.brabeno.app.view;

/**
 * Items of a WheelView.
 */
public interface WheelAdapter {

    int getItemsCount();

    /** Text of the item at index, or null outside the range. */
    String getItem(int index);
}
