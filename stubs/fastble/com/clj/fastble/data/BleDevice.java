// Stand-in for FastBle's com.clj.fastble.data.BleDevice: a scanned peripheral, named by its
// advertised name and MAC address.
package com.clj.fastble.data;

import com.clj.fastble.sim.BlePeripheral;

/**
 * Wraps a simulated BlePeripheral, where FastBle's BleDevice wraps an Android BluetoothDevice and
 * offers getDevice().
 */
public class BleDevice {
    private final BlePeripheral peripheral;
    private final int rssi;

    public BleDevice(BlePeripheral peripheral, int rssi) {
        this.peripheral = peripheral;
        this.rssi = rssi;
    }

    public String getName() {
        return peripheral.getName();
    }

    public String getMac() {
        return peripheral.getMac();
    }

    public int getRssi() {
        return rssi;
    }

    public String getKey() {
        return getName() + getMac();
    }

    public BlePeripheral getPeripheral() {
        return peripheral;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && ((BleDevice) o).getMac().equals(getMac());
    }

    @Override
    public int hashCode() {
        return getMac().hashCode();
    }
}
