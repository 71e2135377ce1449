/*
 * Lets observers register and unregister, and pushes a BleDevice to them through notifyObserver.
 */
package com.sellelia.focusapp.externals.ble;

import com.clj.fastble.data.BleDevice;

/**
 * Observable 被观察者接口
 */
public interface Observable {
    public void addObserver(Observer observer);
    public void deleteObserver(Observer observer);
    public void notifyObserver(BleDevice bleDevice); //断开回来
}
