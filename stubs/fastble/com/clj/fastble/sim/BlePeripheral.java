// Part of the FastBle stand-in: the transport behind BleManager. A simulated peripheral (the
// device stand-in under stubs/device) implements this and is registered with
// BleManager.getInstance().addPeripheral(...); no Android Bluetooth hardware is touched.
package com.clj.fastble.sim;

import android.bluetooth.BluetoothGattService;

import java.util.List;

public interface BlePeripheral {
    String getName();

    String getMac();

    /** True while the peripheral is powered and in range, so a scan can see it. */
    boolean isAdvertising();

    int getRssi();

    List<BluetoothGattService> getServices();

    /** The central connects; false refuses the connection. */
    boolean onConnect(Link link);

    /** The central disconnects. */
    void onDisconnect();

    /** The central writes to a characteristic; false = the write failed. */
    boolean onWrite(String serviceUuid, String characteristicUuid, byte[] data);

    /** What a peripheral can do towards the central while connected. */
    interface Link {
        /** Sends a notification on a characteristic whose notify the central enabled. */
        void notify(String characteristicUuid, byte[] data);

        /** The peripheral drops the connection (power off, out of range, reboot). */
        void drop();
    }
}
