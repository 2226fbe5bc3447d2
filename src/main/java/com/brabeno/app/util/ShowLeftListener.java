package com.brabeno.app.util;

/**
 * Told when the date-time dialog shows or hides its left part (flag names the part).
 */
public interface ShowLeftListener {

    void isShow(boolean isShow, int flag);
}
