// Device stand-in: the EEG headband (脑环) as a simulated BLE peripheral behind the FastBle
// stand-in. It takes the app's frames (AA CC, then 03, arguments, command byte, and a checksum =
// low byte of NOT(sum of the bytes after AA CC)), answers "AA DD <command> [data] <checksum>"
// (errors "AA EE <command> <checksum>"), pairs a toy in its radio range, and while its data
// frames are open streams "55 55 02" battery frames and "55 55 20" EEG packets. Replies come on
// the main looper.
package com.sellelia.focusapp.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.sim.BlePeripheral;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

public class Headband implements BlePeripheral {
    public static final String SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String WRITE = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final long REPLY_DELAY = 50, PACKET_PERIOD = 1000, BATTERY_PERIOD = 10000;

    private final String name, mac;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random(7);
    public final List<Toy> toys = new CopyOnWriteArrayList<>();

    public volatile boolean powered, worn, usbPlugged;
    public volatile int battery;
    private volatile Link link;
    // state set by the app's commands
    public volatile boolean dataOpen, brainControl, led, gyro, controlByRelaxation;
    public volatile Toy pendingToy, pairedToy;
    /** 0 = none, 1 = single-ring meditation, 2 = single-ring concentration, 3 = toy. */
    public volatile int mode;
    public volatile int packets, lastAtt, lastMed;
    public volatile byte[] lastPacket;
    // firmware upgrade
    public volatile int firmwareVersion = 0x0100;
    private ByteArrayOutputStream image;
    private int imageLength, nextChunk;
    private long imageCrc;

    public Headband(String name, String mac) {
        this.name = name;
        this.mac = mac;
        reset();
    }

    public synchronized void reset() {
        handler.removeCallbacksAndMessages(null);
        Link l = link;
        link = null;
        if (l != null) l.drop();
        powered = true;
        worn = true;
        usbPlugged = false;
        battery = 90;
        clearSession();
    }

    private void clearSession() {
        handler.removeCallbacks(stream);
        handler.removeCallbacks(batteryFrame);
        dataOpen = brainControl = gyro = controlByRelaxation = false;
        led = true;
        pendingToy = pairedToy = null;
        mode = 0;
        image = null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public boolean isAdvertising() {
        return powered && Devices.inRange;
    }

    @Override
    public int getRssi() {
        return -55;
    }

    @Override
    public List<BluetoothGattService> getServices() {
        BluetoothGattService s = new BluetoothGattService(UUID.fromString(SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        s.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(NOTIFY),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        s.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(WRITE),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        return Collections.singletonList(s);
    }

    @Override
    public synchronized boolean onConnect(Link link) {
        if (this.link != null) return false;
        clearSession();
        this.link = link;
        return true;
    }

    @Override
    public synchronized void onDisconnect() {
        link = null;
        clearSession();
    }

    public boolean isConnected() {
        return link != null;
    }

    /** The user switches the headband off: it says so (aadd5a) and drops the link. */
    public void powerOff() {
        reply(0xDD, 0x5A);
        handler.postDelayed(() -> {
            powered = false;
            dropLink();
        }, 200);
    }

    /** A toy leaves the radio range; a paired toy is reported lost (aaee70) while brain control is on. */
    public void toyLost(Toy toy) {
        toy.inRange = false;
        if (toy == pairedToy && brainControl) reply(0xEE, 0x70);
    }

    private synchronized void dropLink() {
        Link l = link;
        link = null;
        clearSession();
        if (l != null) l.drop();
    }

    /** Sends AA, then kind (DD answer, EE error), command, data, checksum of the bytes after AA kind. */
    public void reply(int... kindCodeData) {
        byte[] b = new byte[kindCodeData.length + 2];
        b[0] = (byte) 0xAA;
        for (int i = 0; i < kindCodeData.length; i++) b[i + 1] = (byte) kindCodeData[i];
        b[b.length - 1] = (byte) checksum(b, 2, b.length - 1);
        send(b);
    }

    public void send(final byte[] data) {
        handler.postDelayed(() -> {
            Link l = link;
            if (l != null) l.notify(NOTIFY, data);
        }, REPLY_DELAY);
    }

    public static int checksum(byte[] b, int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i++) sum += b[i] & 0xFF;
        return ~sum & 0xFF;
    }

    @Override
    public synchronized boolean onWrite(String serviceUuid, String characteristicUuid, byte[] data) {
        if (link == null || !WRITE.equalsIgnoreCase(characteristicUuid)) return false;
        if (data.length < 4 || (data[0] & 0xFF) != 0xAA || (data[1] & 0xFF) != 0xCC) return true;
        int end = data.length;
        if ((data[end - 1] & 0xFF) != checksum(data, 2, end - 1) || data[2] != 0x03) return true; // ignored
        end--;
        // a 6-byte command that already carries its checksum and got one more is taken as well
        if (end == 8 && (data[7] & 0xFF) == checksum(data, 2, 7)) end--;
        byte[] b = new byte[end - 2];
        System.arraycopy(data, 2, b, 0, b.length);
        handle(b);
        return true;
    }

    private void handle(byte[] b) {
        int second = b[1] & 0xFF;
        if (second == 0x30 && b.length >= 10) {
            imageLength = word(b, 2);
            imageCrc = word(b, 6) & 0xFFFFFFFFL;
            image = new ByteArrayOutputStream();
            nextChunk = 1;
            reply(0xDD, 0x30);
            return;
        }
        if (second == 0x31 && b.length >= 4) {
            int index = ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
            if (image == null || index != nextChunk) {
                reply(0xEE, 0x31);
                return;
            }
            image.write(b, 4, b.length - 4);
            nextChunk++;
            reply(0xDD, 0x31);
            return;
        }
        if (second == 0x33) {
            boolean ok = false;
            if (image != null) {
                CRC32 crc = new CRC32();
                crc.update(image.toByteArray());
                ok = image.size() == imageLength && crc.getValue() == imageCrc;
            }
            image = null;
            if (ok) firmwareVersion++;
            reply(ok ? 0xDD : 0xEE, 0x33);
            return;
        }
        if (second == 0xFF && b.length == 13) {
            String uuid = hex(b, 2, 7);
            for (Toy t : toys) {
                if (t.inRange && t.uuid.equals(uuid)) {
                    pendingToy = t;
                    reply(0xDD, 0x8E);
                    break;
                }
            }
            return;
        }
        int code = b[b.length - 1] & 0xFF;
        int arg1 = b.length > 2 ? b[1] & 0xFF : 0, arg2 = b.length > 3 ? b[2] & 0xFF : 0, arg3 = b.length > 4 ? b[3] & 0xFF : 0;
        switch (code) {
            case 0xFF: // open all data frames
                dataOpen = true;
                reply(0xDD, 0xFF);
                handler.removeCallbacks(batteryFrame);
                handler.removeCallbacks(stream);
                handler.postDelayed(batteryFrame, REPLY_DELAY);
                handler.postDelayed(stream, PACKET_PERIOD);
                break;
            case 0x0A: // one-to-one: toy of kind arg2 (arg3 = 2), single-ring meditation (0) or concentration (1)
                if (arg3 == 2) {
                    Toy t = pendingToy;
                    if (t == null || !t.inRange || t.type() != arg2) return;
                    pairedToy = t;
                    mode = 3;
                } else {
                    pairedToy = null;
                    mode = arg3 == 0 ? 1 : 2;
                }
                reply(0xDD, 0x0A);
                break;
            case 0x07: // open brain control
                brainControl = true;
                reply(0xDD, 0x07);
                break;
            case 0x09: // close brain control
                brainControl = false;
                reply(0xDD, 0x09);
                break;
            case 0x24: // which value drives the toy
                controlByRelaxation = arg3 == 1;
                reply(0xDD, 0x24);
                break;
            case 0xD0: // reconnect the paired toy
                if (pairedToy != null && pairedToy.inRange) reply(0xDD, 0xD0);
                break;
            case 0x8A: // toy battery
                if (pairedToy != null) {
                    if (pairedToy.inRange) reply(0xDD, 0x8A, pairedToy.battery);
                    else reply(0xEE, 0x70);
                }
                break;
            case 0x86: { // ring MAC
                int[] r = new int[8];
                r[0] = 0xDD;
                r[1] = 0x86;
                String m = mac.replace(":", "");
                for (int i = 0; i < 6; i++) r[2 + i] = Integer.parseInt(m.substring(i * 2, i * 2 + 2), 16);
                reply(r);
                break;
            }
            case 0xEC:
                led = arg1 == 1;
                reply(0xDD, 0xEC);
                break;
            case 0x34:
                gyro = arg1 == 1;
                reply(0xDD, 0x34);
                break;
            case 0x0C: // the app leaves: streams and pairing end, no answer
                clearSession();
                break;
            case 0x02:
                reply(0xDD, 0x02, 0x01);
                break;
            case 0x03:
                reply(0xDD, 0x03, firmwareVersion >> 8, firmwareVersion & 0xFF);
                break;
            case 0x25:
                reply(0xDD, 0x25, usbPlugged ? 1 : 0);
                break;
            case 0x26: // reboot
                reply(0xDD, 0x26);
                handler.postDelayed(this::dropLink, 300);
                break;
            default:
                break;
        }
    }

    private final Runnable batteryFrame = new Runnable() {
        @Override
        public void run() {
            if (link == null || !dataOpen) return;
            byte[] f = {0x55, 0x55, 0x02, 0x01, (byte) battery, 0};
            f[5] = (byte) checksum(f, 4, 5);
            send(f);
            handler.postDelayed(this, BATTERY_PERIOD);
        }
    };

    private final Runnable stream = new Runnable() {
        @Override
        public void run() {
            if (link == null || !dataOpen) return;
            if (Devices.sendData) {
                int n = packets++;
                int att = clamp(50 + (int) (30 * Math.sin(n * 2 * Math.PI / 40)) + random.nextInt(17) - 8);
                int med = clamp(50 + (int) (30 * Math.cos(n * 2 * Math.PI / 55)) + random.nextInt(17) - 8);
                int[] bands = new int[8];
                for (int i = 0; i < 8; i++) {
                    int high = Math.max(0, 0x20 - i * 4 + (i >= 4 ? att : med) / 10);
                    bands[i] = (random.nextInt(high + 1) << 16) | (random.nextInt(0xA0) << 8) | random.nextInt(0xA0);
                }
                lastAtt = worn ? att : 0;
                lastMed = worn ? med : 0;
                lastPacket = bigPacket(worn ? 0 : 200, lastAtt, lastMed, bands);
                send(lastPacket);
            }
            handler.postDelayed(this, PACKET_PERIOD);
        }
    };

    /**
     * An EEG packet: 55 55 20 1F, okDai (0 = worn well), 01 att, 02 med, then the marker 04 18 and
     * 8 bands of 3 bytes (delta, theta, low/high alpha, low/high beta, low/middle gamma), checksum.
     * Band bytes stay below A0, so no reply code can show up inside the packet's hex text.
     */
    public static byte[] bigPacket(int okDai, int att, int med, int[] bands) {
        byte[] p = new byte[36];
        int[] head = {0x55, 0x55, 0x20, 0x1F, okDai, 0x01, att, 0x02, med, 0x04, 0x18};
        for (int i = 0; i < head.length; i++) p[i] = (byte) head[i];
        for (int i = 0; i < 8; i++) {
            p[11 + i * 3] = (byte) (bands[i] >> 16);
            p[12 + i * 3] = (byte) (bands[i] >> 8);
            p[13 + i * 3] = (byte) bands[i];
        }
        p[35] = (byte) checksum(p, 4, 35);
        return p;
    }

    private static int clamp(int v) {
        return Math.max(1, Math.min(100, v));
    }

    private static int word(byte[] b, int at) {
        return ((b[at] & 0xFF) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8) | (b[at + 3] & 0xFF);
    }

    private static String hex(byte[] b, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) sb.append(String.format(Locale.ROOT, "%02x", b[i] & 0xFF));
        return sb.toString();
    }

    public List<Toy> toysInRange() {
        List<Toy> l = new ArrayList<>();
        for (Toy t : toys) if (t.inRange) l.add(t);
        return l;
    }
}
