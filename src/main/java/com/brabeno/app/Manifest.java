/*
 * Holds the JPush message permission name as a constant.
 */
package com.brabeno.app;

public final class Manifest {

    public static final class permission{
        public static final String JPUSH_MESSAGE="com.brabeno.app.permission.JPUSH_MESSAGE";
    }
}
