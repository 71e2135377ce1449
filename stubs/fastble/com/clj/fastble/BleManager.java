// Stand-in for FastBle's com.clj.fastble.BleManager: scan, connect, notify, write and
// disconnect over the simulated peripherals registered with addPeripheral (sim.BlePeripheral),
// not over Android Bluetooth. Every callback comes on the main looper. The peripherals of the
// device stand-in are loaded on the first scan from the class named by the system property
// "fastble.peripherals" (default com.sellelia.focusapp.device.Devices), if it is present.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.sim.BlePeripheral;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike FastBle, which drives the Android Bluetooth stack, this manager sends scan, connect,
 * notify and write calls to the registered peripheral objects; init only stores the application,
 * and nothing checks that Bluetooth is on before a scan or connect.
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final long FOUND_DELAY = 200, CONNECT_DELAY = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BlePeripheral> peripherals = new CopyOnWriteArrayList<>();
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private Scan scan;
    private boolean providerLoaded;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public Context getContext() {
        return context;
    }

    public void addPeripheral(BlePeripheral peripheral) {
        if (!peripherals.contains(peripheral)) peripherals.add(peripheral);
    }

    public void removePeripheral(BlePeripheral peripheral) {
        peripherals.remove(peripheral);
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public void scan(final BleScanCallback callback) {
        loadProvider();
        if (scan != null) {
            handler.post(() -> callback.onScanStarted(false));
            return;
        }
        final Scan s = new Scan(callback);
        scan = s;
        handler.post(() -> callback.onScanStarted(true));
        long delay = FOUND_DELAY;
        for (final BlePeripheral p : peripherals) {
            // Only the rule's device names filter the scan; service UUIDs or a MAC set in the rule
            // are not applied here, unlike the library.
            if (!p.isAdvertising() || !matches(p.getName())) continue;
            Runnable found = () -> {
                if (scan != s || !p.isAdvertising()) return;
                BleDevice device = new BleDevice(p, p.getRssi());
                s.found.add(device);
                callback.onLeScan(device);
                if (scan == s) callback.onScanning(device);
            };
            s.pending.add(found);
            handler.postDelayed(found, delay);
            delay += FOUND_DELAY;
        }
        Runnable timeOut = () -> {
            if (scan == s) cancelScan();
        };
        s.pending.add(timeOut);
        // The scan lasts at least until the last peripheral has been reported, so it can run past
        // the rule's scan timeout, where the library stops at the timeout.
        handler.postDelayed(timeOut, Math.max(scanRule.getScanTimeOut(), delay));
    }

    /** Ends a running scan early; its onScanFinished comes with what was found so far. */
    public void cancelScan() {
        final Scan s = scan;
        if (s == null) return;
        scan = null;
        for (Runnable r : s.pending) handler.removeCallbacks(r);
        final List<BleDevice> result = new ArrayList<>(s.found);
        handler.post(() -> s.callback.onScanFinished(result));
    }

    public void connect(final BleDevice device, final BleGattCallback callback) {
        callback.onStartConnect();
        handler.postDelayed(() -> {
            BlePeripheral p = device.getPeripheral();
            Connection old = connections.get(device.getMac());
            if (old != null) old.close();
            Connection c = new Connection(device, callback);
            if (p.isAdvertising() && p.onConnect(c)) {
                connections.put(device.getMac(), c);
                c.gatt = gattFor(device.getMac());
                // The gatt handed over comes from gattFor and can be null, where the library
                // passes the BluetoothGatt of the live connection.
                callback.onConnectSuccess(device, c.gatt, BluetoothGatt.GATT_SUCCESS);
            } else {
                c.alive = false;
                callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_TIMEOUT, "connect fail"));
            }
        }, CONNECT_DELAY);
    }

    public void notify(BleDevice device, String serviceUuid, final String notifyUuid, final BleNotifyCallback callback) {
        final Connection c = device == null ? null : connections.get(device.getMac());
        BluetoothGattCharacteristic ch = c == null ? null : find(device, serviceUuid, notifyUuid);
        if (ch == null || (ch.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            handler.post(() -> callback.onNotifyFailure(
                    new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!")));
            return;
        }
        c.notifies.put(notifyUuid.toLowerCase(), callback);
        handler.post(callback::onNotifySuccess);
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, final byte[] data, final BleWriteCallback callback) {
        Connection c = device == null ? null : connections.get(device.getMac());
        // The data reaches the peripheral in one piece and success is always reported as packet 1
        // of 1, whereas the library by default splits it into 20-byte packets and reports each
        // one.
        final boolean ok = c != null && c.alive && data != null && find(device, serviceUuid, writeUuid) != null
                && device.getPeripheral().onWrite(serviceUuid, writeUuid, data.clone());
        if (callback == null) return;
        handler.post(() -> {
            if (ok) callback.onWriteSuccess(1, 1, data);
            else callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "write fail"));
        });
    }

    public void disconnect(BleDevice device) {
        Connection c = device == null ? null : connections.get(device.getMac());
        if (c == null) return;
        c.close();
        device.getPeripheral().onDisconnect();
        final BluetoothGatt gatt = c.gatt;
        handler.post(() -> c.callback.onDisConnected(true, c.device, gatt, 0));
    }

    public boolean isConnected(BleDevice device) {
        Connection c = device == null ? null : connections.get(device.getMac());
        return c != null && c.alive;
    }

    public List<BluetoothGattService> getBluetoothGattServices(BleDevice device) {
        return isConnected(device) ? device.getPeripheral().getServices() : new ArrayList<>();
    }

    private BluetoothGattCharacteristic find(BleDevice device, String serviceUuid, String charUuid) {
        for (BluetoothGattService s : device.getPeripheral().getServices()) {
            if (!s.getUuid().toString().equalsIgnoreCase(serviceUuid)) continue;
            for (BluetoothGattCharacteristic ch : s.getCharacteristics()) {
                if (ch.getUuid().toString().equalsIgnoreCase(charUuid)) return ch;
            }
        }
        return null;
    }

    private boolean matches(String name) {
        String[] names = scanRule.getDeviceNames();
        if (names == null || names.length == 0) return true;
        if (name == null) return false;
        for (String n : names) {
            if (n != null && (scanRule.isFuzzy() ? name.contains(n) : name.equals(n))) return true;
        }
        return false;
    }

    /** A gatt object for the callers that tune the link (connection priority, PHY); null when the host has none. */
    private BluetoothGatt gattFor(String mac) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) return null;
            return adapter.getRemoteDevice(mac).connectGatt(context, false, new BluetoothGattCallback() {
            });
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void loadProvider() {
        if (providerLoaded) return;
        providerLoaded = true;
        try {
            Class.forName(System.getProperty("fastble.peripherals", "com.sellelia.focusapp.device.Devices"));
        } catch (ClassNotFoundException ignored) {
        }
    }

    private static class Scan {
        final BleScanCallback callback;
        final List<BleDevice> found = new ArrayList<>();
        final List<Runnable> pending = new ArrayList<>();

        Scan(BleScanCallback callback) {
            this.callback = callback;
        }
    }

    private class Connection implements BlePeripheral.Link {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<String, BleNotifyCallback> notifies = new ConcurrentHashMap<>();
        volatile boolean alive = true;
        BluetoothGatt gatt;

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void close() {
            alive = false;
            connections.remove(device.getMac(), this);
        }

        @Override
        public void notify(String characteristicUuid, byte[] data) {
            final byte[] copy = data.clone();
            final String key = characteristicUuid.toLowerCase();
            handler.post(() -> {
                BleNotifyCallback cb = notifies.get(key);
                if (alive && cb != null) cb.onCharacteristicChanged(copy);
            });
        }

        @Override
        public void drop() {
            handler.post(() -> {
                if (!alive) return;
                close();
                callback.onDisConnected(false, device, gatt, 8);
            });
        }
    }
}
