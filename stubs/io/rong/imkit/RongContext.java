// Stand-in for the RongCloud IM SDK (no IM service here): the kit's context, a wrapper of the
// application context that the code uses for notifications and package information.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    /** Keeps the given context; a later call replaces it. */
    public static void init(Context context) {
        sInstance = new RongContext(context);
    }

    /** The context from init, or null before it. */
    public static RongContext getInstance() {
        return sInstance;
    }
}
