/*
 * Robolectric tests of the ring and toy Bluetooth flow, run through FastBle's BleManager, with
 * Devices holding the device state the tests set and check. Each test resets Devices and registers
 * a receiver for the two broadcast actions the code sends. Tests then advance the main looper's
 * clock with idleFor so scans, timers and posted callbacks run. Finally they check started
 * screens, dialogs, logged writes, listener results or broadcast extras. tearDown stops the timer
 * task, the scan and the connection before resetting shared state, so nothing from one test fires
 * in the next.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.focusapp.device.Devices;
import com.sellelia.focusapp.device.Headband;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.train.view.activity.OfflineDetailConcentrationActivity1;
import com.sellelia.focusapp.train.view.activity.ReadyConcentrationActivity;
import com.sellelia.focusapp.utils.ble.RingOperator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import xyz.doikki.dkplayer.app.MyApplication;

/** The headband and toys over Bluetooth, with the device stand-in behind FastBle. */
@RunWith(RobolectricTestRunner.class)
public class BleConnectionTest {
    /**
     * Used as the Context for RingOperator, for the screens' intents and for the receiver.
     */
    private final MyApplication app = MyApplication.getInstance();
    private final List<Intent> broadcasts = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    /**
     * Shared between connectToy and ResponseHandler. It is started on notify success and stopped
     * in tearDown.
     */
    private final AutoTimerTask task = new AutoTimerTask();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent);
        }
    };

    @Before
    public void setUp() {
        // Reset before initBle so the operator starts against fresh device state.
        Devices.reset();
        RingOperator.initBle(app);
        // Makes the default adapter report itself as switched on to the code being run.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        IntentFilter filter = new IntentFilter("RING_ACTION_BROCAST");
        filter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        app.registerReceiver(receiver, filter);
    }

    @After
    public void tearDown() {
        task.stop();
        BleManager.getInstance().cancelScan();
        RingOperator.disconnectRing();
        Teardown.endScreensAndRequests();
        Devices.reset();
        app.unregisterReceiver(receiver);
    }

    private static void idleFor(long ms) {
        // Runs every main-looper task that falls due within the given span of simulated time,
        // including delayed posts.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private Intent broadcast(String action) {
        // Returns the first captured intent with the action, or null if none arrived.
        for (Intent i : broadcasts) if (action.equals(i.getAction())) return i;
        return null;
    }

    /** A section's transfer training, its first part: the ready screen finds the ring by its code, runs the handshake and opens the training. */
    @Test
    public void readyScreenConnectsRingAndOpensTraining() {
        // The flag is static and outlives a single screen, so it is set to false before each run.
        ReadyConcentrationActivity.isJump_OfflineDetailConcentration = false;
        Intent intent = new Intent(app, ReadyConcentrationActivity.class)
                .putExtra("ring_code", Devices.RING_NAME).putExtra("train_content", "训练").putExtra("duration", 15);
        Activity ready = Robolectric.buildActivity(ReadyConcentrationActivity.class, intent).setup().get();
        // Connecting takes two taps: the connect button, then OK on the dialog that it opens.
        ready.findViewById(R.id.readConnect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        Intent next = null;
        // Polls in 100 ms steps for at most 60 steps, 6 s of looper time in total, and stops at
        // the first started activity.
        for (int i = 0; i < 60 && next == null; i++) {
            idleFor(100);
            next = shadowOf(ready).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(OfflineDetailConcentrationActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals(Devices.RING_NAME, next.getStringExtra("ring_code"));
        // The 15 passed in arrives as 900, sixty times larger.
        assertEquals(900, next.getIntExtra("duration", 0));
        assertTrue(ready.isFinishing());
        assertTrue(Devices.ring().brainControl);
    }

    /** No headband in range: the scan ends with nothing and the screen offers a retry. */
    @Test
    public void readyScreenShowsFailureWhenNoRingFound() {
        // Set before the screen is built so the scan finds no ring.
        Devices.inRange = false;
        Intent intent = new Intent(app, ReadyConcentrationActivity.class)
                .putExtra("ring_code", Devices.RING_NAME).putExtra("train_content", "训练");
        Activity ready = Robolectric.buildActivity(ReadyConcentrationActivity.class, intent).setup().get();
        ready.findViewById(R.id.readConnect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        // 11 s of looper time lets the scan run to its end and the failure dialog appear.
        idleFor(11000);
        Dialog fail = ShadowDialog.getLatestDialog();
        assertNotNull(fail.findViewById(R.id.retryButton));
        assertTrue(fail.isShowing());
        assertNull(RingOperator.getRing_Device());
        assertNull(shadowOf(ready).getNextStartedActivity());
    }

    /** What the ring-and-toy screens do: scan, connect, find the characteristics, notify, open the data frames. */
    private void connectToy(String toyUuid, String toyCode, ResponseHandler.BleCmdListener done) {
        // Creates a fresh operator for each call. Its listener mirrors what the screens do, with
        // each step leading to the next callback.
        RingOperator op = new RingOperator(app);
        op.setOnConnectDetailListener(new RingOperator.BleConnectDetail() {
            public void onStartConnect(int type) {
            }

            public void onConnectFail(BleDevice d, int type, BleException e) {
                events.add("connectFail");
            }

            public void onConnectSuccess(BleDevice d, int type, BluetoothGatt gatt, int status) {
                // Notify is enabled only when checkChar accepts the connection type; otherwise the
                // flow stops at this point.
                if (RingOperator.checkChar(type)) {
                    op.setBleDeviceNotify(d, RingOperator.getServiceUUID(), RingOperator.getNotifyUUID(), type);
                }
            }

            public void onDisConnected(boolean active, int type, BleDevice d, BluetoothGatt gatt, int status) {
                events.add("disconnected " + active);
            }

            public void onScanStarted(boolean success, int type) {
            }

            public void onScanning(BleDevice d, int type) {
                // The first scanned device is the one kept: it is stored as the ring device, the
                // scan is cancelled, and the connection starts.
                RingOperator.setRing_Device(d);
                BleManager.getInstance().cancelScan();
                op.setBleDeviceServiceAndConnect(d, type);
            }

            public void onScanFinished(List<BleDevice> list, int type) {
            }

            public void onNotifySuccess(BleDevice d, int type) {
                task.start(11, null, null, null);
            }

            public void onNotifyFailure(BleException e, int type) {
            }

            public void onCharacteristicChanged(BleDevice d, byte[] data, int type) {
                // Each notification is turned into a hex string and handed to ResponseHandler
                // together with the toy's uuid and code, the timer task and the done listener.
                ResponseHandler.detectResponseForToy(app, d, type, HexUtil.formatHexString(data), toyUuid, toyCode, task, done);
            }
        });
        // The scan rule is set before the scan starts, so the scan looks for the ring's name.
        RingOperator.setScanRule(Devices.RING_NAME);
        op.setBleDeviceScan(6);
    }

    /** Ring and toy: data frames, toy uuid, one-to-one pairing, brain control, reconnect, then the toy's battery. */
    @Test
    public void toyConnectionReachesOkConnectWithBatteries() {
        int[] result = new int[3];
        // Slot 0 counts the calls, and slots 1 and 2 keep the last toy and ring battery values.
        connectToy("a100000001", "SW00000001", (ok, toyPower, ringPower) -> {
            result[0]++;
            result[1] = toyPower;
            result[2] = ringPower;
        });
        // 8 s of looper time covers the whole exchange, and done must have run exactly once by
        // then.
        idleFor(8000);
        assertEquals(1, result[0]);
        assertEquals(80, result[1]);
        assertEquals(90, result[2]);
        assertTrue(Devices.ring().brainControl);
        assertEquals(Devices.ring().toys.get(0), Devices.ring().pairedToy);
    }

    /** A toy out of range never accepts its uuid: after three sends the fourth tick gives up and drops the ring. */
    @Test
    public void toyOutOfRangeFailsAfterRetries() {
        // The first toy is the one paired in the success test above, so marking it out of range
        // makes the same exchange fail.
        Devices.ring().toys.get(0).inRange = false;
        boolean[] ok = {false};
        // The log is cleared first so only writes from this test are counted.
        ShadowLog.clear();
        connectToy("a100000001", "SW00000001", (r, toyPower, ringPower) -> ok[0] = true);
        idleFor(8000);
        int uuidFrames = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RingOperator")) {
            // Counts logged writes that start with the given literal, which ends in the same uuid
            // passed to connectToy.
            if (item.msg.startsWith("write: aacc03ffa100000001")) uuidFrames++;
        }
        assertEquals(3, uuidFrames);
        assertNotNull(broadcast("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST"));
        // The operator dropped the ring itself, so the disconnect is reported as active.
        assertTrue(events.contains("disconnected true"));
        assertNull(RingOperator.getRing_Device());
        assertFalse(ok[0]);
    }

    /** The EEG packet gives the values the screens draw and send on: att, med, summed bands and raw 24-bit bands. */
    @Test
    public void eegPacketBroadcastsTheValuesScreensShow() {
        // The band values show both readings. 0x010203 sums its bytes, 1+2+3, to give delta 6, and
        // 0x000910 sums its bytes, 0+9+16, to give middle_gamma 25, while delta_websocketdata
        // keeps the raw 0x010203.
        byte[] packet = Headband.bigPacket(0, 63, 41, new int[]{0x010203, 0, 0, 0, 0, 0, 0, 0x000910});
        RingOperator.getBigData(null, HexUtil.formatHexString(packet));
        // Gives the broadcast, which is delivered through the main looper, time to reach the
        // receiver.
        idleFor(100);
        Intent i = broadcast("RING_ACTION_BROCAST");
        assertNotNull(i);
        assertEquals(63, i.getIntExtra("att", -1));
        assertEquals(41, i.getIntExtra("med", -1));
        assertEquals(22, i.getIntExtra("amp", -1));
        assertEquals(0, i.getIntExtra("okDai", -1));
        assertEquals(6, i.getIntExtra("delta", -1));
        assertEquals(0x010203, i.getIntExtra("delta_websocketdata", -1));
        assertEquals(25, i.getIntExtra("middle_gamma", -1));
    }
}
