/*
 * Callback through which an observer receives the BleDevice passed to disConnected.
 */
package com.sellelia.focusapp.externals.ble;

import com.clj.fastble.data.BleDevice;

/**
 * Observer 观察者接口
 */
public interface Observer {
    public void disConnected(BleDevice bleDevice);
}
