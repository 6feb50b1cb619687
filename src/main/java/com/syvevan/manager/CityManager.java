/*
 * Creates the single instance lazily under the class lock, and guards the stored event with the
 * instance lock. saveCityInfo keeps the caller's object itself, so later edits to it reach every
 * reader. Saving null makes the next getSwitchCityEvent create a new event.
 */
package com.syvevan.manager;

import com.syvevan.rx.event.SwitchCityEvent;

/**
 * Holds the current city and location; every screen reads and changes the same SwitchCityEvent.
 */
public class CityManager {

    private static CityManager instance;

    private SwitchCityEvent switchCityEvent;

    private CityManager() {
    }

    public static synchronized CityManager getInstance() {
        if (instance == null) {
            instance = new CityManager();
        }
        return instance;
    }

    /**
     * Never null: until a city is saved it is the default city of the string resources.
     */
    public synchronized SwitchCityEvent getSwitchCityEvent() {
        if (switchCityEvent == null) {
            switchCityEvent = new SwitchCityEvent();
        }
        return switchCityEvent;
    }

    public synchronized void saveCityInfo(SwitchCityEvent event) {
        switchCityEvent = event;
    }
}
