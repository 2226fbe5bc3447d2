package com.brabeno.app.xiaoli.utils;

/**
 * The app's string checks, under the name this package uses.
 */
public class StringUtils extends com.brabeno.app.util.StringUtils {
}
