package com.brabeno.app.activity.CollegeApartment.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared registry of screens that reload when room data changes elsewhere. A screen registers
 * with add, and notifyObserver passes the notice to every registered screen.
 */
public class ObserverManager {

    private static ObserverManager instance;

    private final List<ObserverListener> list = new ArrayList<ObserverListener>();

    private ObserverManager() {
    }

    public static synchronized ObserverManager getInstance() {
        if (instance == null) {
            instance = new ObserverManager();
        }
        return instance;
    }

    /**
     * Registers an observer once; a second add of the same one is ignored.
     */
    public void add(ObserverListener observerListener) {
        if (observerListener != null && !list.contains(observerListener)) {
            list.add(observerListener);
        }
    }

    public void remove(ObserverListener observerListener) {
        list.remove(observerListener);
    }

    public void notifyObserver(String content) {
        // A copy, so that an observer may register another one while being notified.
        for (ObserverListener observerListener : new ArrayList<ObserverListener>(list)) {
            observerListener.observerUpData(content);
        }
    }
}
