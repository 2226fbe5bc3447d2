package com.brabeno.app.widget.swipemenulistview;

/**
 * Fills the swipe menu of a row; called once for each row view made, with the row's view type.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
