package com.brabeno.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the platform's own TabHost run (robolectric.properties names it): Robolectric's stand-in
 * reports a tab change when the current tab is selected again, which the real one does not, and the
 * screens' tab listeners then run at moments they never do on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The platform's own TabSpec, to go with it. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
