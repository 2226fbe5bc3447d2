package com.brabeno.app.activity.CollegeApartment.doorLockWater.myobserver;

import java.util.Observable;

/**
 * One shared Observable for the door flow screen: the activity sends the search and tab state
 * through notify, and the fragment registered as observer reloads its list.
 */
public class MyObservable extends Observable {

    private static MyObservable myObservable;

    private MyObservable() {
    }

    public static synchronized MyObservable getMyObservable() {
        if (myObservable == null) {
            myObservable = new MyObservable();
        }
        return myObservable;
    }

    /**
     * Marks the state changed and hands data to every observer's update.
     */
    public void notify(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
