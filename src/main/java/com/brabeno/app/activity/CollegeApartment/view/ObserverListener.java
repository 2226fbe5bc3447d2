/*
 * A callback that receives a content string when it is notified.
 */
package com.brabeno.app.activity.CollegeApartment.view;

public interface ObserverListener {
    void observerUpData(String content);
}
