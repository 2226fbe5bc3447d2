/*
 * Stand-in for the Baidu map SDK: the gestures the user may use on the map; kept as set.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

    private boolean scrollGesturesEnabled = true;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
    }
}
