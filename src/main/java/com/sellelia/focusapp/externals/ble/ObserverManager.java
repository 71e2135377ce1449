/*
 * Keeps one shared list of observers behind a lock. On notifyObserver, it calls disConnected with
 * the device on each observer.
 */
package com.sellelia.focusapp.externals.ble;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The one Observable of the app: screens register as Observer and hear of a device that lost its
 * connection.
 */
public class ObserverManager implements Observable {
    private static final ObserverManager INSTANCE = new ObserverManager();
    private final List<Observer> observers = new ArrayList<>();

    public static ObserverManager getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        // An observer already in the list, by equals, is not added twice.
        if (!observers.contains(observer)) observers.add(observer);
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyObserver(BleDevice bleDevice) {
        List<Observer> copy;
        synchronized (this) {
            // The snapshot lets observers register or unregister during a callback without
            // breaking the loop, and the callbacks run without holding the lock.
            copy = new ArrayList<>(observers);
        }
        for (Observer observer : copy) observer.disConnected(bleDevice);
    }
}
