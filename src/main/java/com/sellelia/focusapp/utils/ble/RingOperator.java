/*
 * Keeps the ring link as static state shared by all callers: the chosen device, the service, write
 * and notify UUIDs found by checkChar, and a per-device-name flag for whether an EEG packet has
 * arrived. A caller sets the scan rule, then scans, connects and enables notify through an
 * instance whose single listener gets each callback tagged with the caller's type. After that, the
 * static send methods build a frame and write it, running checkChar first when write_Char is
 * unset. getBigData turns a hex packet into a broadcast plus ResponseHandler's static fields, and
 * the game-over methods share one PUT helper whose callbacks run on the main thread.
 */
package com.sellelia.focusapp.utils.ble;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.ejlchina.okhttps.AHttpTask;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.UpgradeInfoBean;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * The app's side of the headband (脑环) link over FastBle: scan by ring code, connect, find the
 * write and notify characteristics, enable notify, write command frames (HEAD "AA CC", then the
 * command, then a checksum = low byte of NOT(sum of the command bytes)), parse the EEG packet and
 * broadcast it, upload the firmware, and post the "game over" records to the backend.
 * BLE callbacks reach the listener set with setOnConnectDetailListener, with the caller's type tag.
 */
public class RingOperator {
    private static final String TAG = "RingOperator";
    /**
     * Main-looper handler used to move toasts and HTTP results back to the UI thread from
     * whichever thread the download or the HTTP callback runs on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Every frame starts with these two bytes; sendCmdToMcuByRing writes head before cmd and
     * leaves the head out of the checksum.
     */
    public static final byte[] HEAD = {(byte) 0xAA, (byte) 0xCC};
    // Frames sent with the flag false: they end with their own checksum.
    public static final byte[] Ring_CMD = {0x03, 0x00, 0x00, 0x00, 0x07, (byte) 0xF5};//开启脑控
    public static final byte[] OPEN_DATA_CMD = {0x03, 0x00, 0x00, 0x00, (byte) 0xFF, (byte) 0xFD};//打开所有数据帧
    public static final byte[] GetMac_CMD = {0x03, 0x00, 0x00, 0x00, (byte) 0x86, 0x76};//脑环mac地址
    public static final byte[] Get_Toy_CMD = {0x03, 0x00, 0x00, 0x00, (byte) 0x8A, 0x72};//教具电量
    public static final byte[] SWZHUANZHULI_CMD = {0x03, 0x00, 0x00, 0x00, 0x24, (byte) 0xD8};//专注度控制教具
    public static final byte[] SWMINXIANG_CMD = {0x03, 0x00, 0x00, 0x01, 0x24, (byte) 0xD7};//放松度控制教具
    private static final byte[] CLOSE_RING_CMD = {0x03, 0x00, 0x00, 0x00, 0x09, (byte) 0xF3};//关闭脑控
    private static final byte[] DISCONNECT_CMD = {0x03, 0x00, 0x00, 0x00, 0x0C, (byte) 0xF0};//断开
    // Frames sent with the flag true: sendCmdToMcuByRing adds the checksum.
    public static final byte[] MED_CMD = {0x03, 0x00, 0x00, 0x00, 0x0A};//单脑环冥想一对一
    public static final byte[] Concentration_CMD = {0x03, 0x00, 0x00, 0x01, 0x0A};//单脑环专注力一对一
    // one-to-one with a toy: 03 00 <toy kind> 02 0A
    public static final byte[] SW_CMD = {0x03, 0x00, 0x01, 0x02, 0x0A};
    public static final byte[] KL_CMD = {0x03, 0x00, 0x02, 0x02, 0x0A};
    public static final byte[] SC_CMD = {0x03, 0x00, 0x04, 0x02, 0x0A};
    public static final byte[] PP_CMD = {0x03, 0x00, 0x05, 0x02, 0x0A};
    public static final byte[] SUV_CMD = {0x03, 0x00, 0x06, 0x02, 0x0A};
    public static final byte[] DL_JM_CMD = {0x03, 0x00, 0x07, 0x02, 0x0A};
    public static final byte[] QM_JM_CMD = {0x03, 0x00, 0x08, 0x02, 0x0A};
    public static final byte[] UFO_CMD = {0x03, 0x00, 0x09, 0x02, 0x0A};
    public static final byte[] ZQ_CMD = {0x03, 0x00, 0x0A, 0x02, 0x0A};
    /**
     * Like the frames above it, these have no trailing checksum byte, so the flag must be true
     * when they are sent.
     */
    public static final byte[] RECONNECT_TOY_CMD = {0x03, 0x00, 0x00, 0x00, (byte) 0xD0};//rf教具重连
    /**
     * The two LED frames differ only in the second byte: 0x01 for open and 0x00 for close.
     */
    public static final byte[] OPENLED_CMD_SWITCH_OPEN = {0x03, 0x01, 0x00, 0x00, (byte) 0xEC};
    public static final byte[] OPENLED_CMD_SWITCH_CLOSE = {0x03, 0x00, 0x00, 0x00, (byte) 0xEC};

    // Images by toy kind, in the order SW, SC, SU, UF, PP, KL, JM, QM, ZQ; train_toy_icon has the ring first.
    public static int[] imgIcon = {R.drawable.baby_portrait_boy, R.drawable.baby_portrait_girl};
    /**
     * Nine entries, one per toy kind; the last three all use the same image.
     */
    public static int[] toyImageId = {R.drawable.ble_img_sw, R.drawable.ble_img_racecar, R.drawable.ble_img_suv,
            R.drawable.ble_img_ufo, R.drawable.ble_img_ppc, R.drawable.ble_img_dinosaur,
            R.drawable.ble_img_nothing, R.drawable.ble_img_nothing, R.drawable.ble_img_nothing};
    /**
     * toyImage_icon and toyImage_iconv2 point to the same array object as toyImageId, so changing
     * an element through any of the three names changes it for all of them.
     */
    public static int[] toyImage_icon = toyImageId;
    public static int[] toyImage_iconv2 = toyImageId;
    /**
     * toyImageId shifted by one: the image at toyImageId[k] sits here at index k + 1, and index 0
     * belongs to the ring.
     */
    public static int[] train_toy_icon = {R.drawable.ble_img_nothing, R.drawable.ble_img_sw, R.drawable.ble_img_racecar,
            R.drawable.ble_img_suv, R.drawable.ble_img_ufo, R.drawable.ble_img_ppc, R.drawable.ble_img_dinosaur,
            R.drawable.ble_img_nothing, R.drawable.ble_img_nothing, R.drawable.ble_img_nothing};

    /**
     * Read by CameraUploadActivity to choose the reward image and whether growth points or the
     * wisdom ratio is shown.
     */
    public static boolean isBaby;
    public static UpgradeInfoBean.DataDTO upgradeInfoDTO;
    public static BluetoothGatt mBluetoothGatt;
    /** Firmware file: its name in the cache dir, header bytes before the image, image length and CRC32 (big-endian). */
    public static String fileName = "firmware.bin";
    /**
     * Number of header bytes skipped before the CRC and length are taken; with 0 the whole file
     * counts.
     */
    public static int payload = 0;
    public static byte[] firmUpgradeByte0 = new byte[4];
    public static byte[] firmUpgradeCRC32 = new byte[4];

    /**
     * Set through setRing_Device and cleared by disconnectRing; closeRing, openGyroData and
     * sendOrder all write to this device.
     */
    private static BleDevice ring_Device;
    /**
     * Filled together by checkChar. disconnectRing resets write_Char to null, which makes the next
     * write run checkChar(0) again.
     */
    private static String serviceUUID = "", notifyUUID = "", notifyUUID1 = "", write_Char;
    /**
     * Keyed by device name; getBigData sets true, disconnectRing removes the ring's entry, and a
     * name that is absent reads as false.
     */
    private static final Map<String, Boolean> dataMap = new HashMap<>();

    private final Context context;
    /**
     * One listener per instance: setting a new one replaces the old, and while it is null every
     * BLE callback is dropped.
     */
    private BleConnectDetail listener;

    public RingOperator(Context context) {
        this.context = context;
    }

    /**
     * FastBle has to be initialised with the application before any other BleManager call made
     * here.
     */
    public static void initBle(Application application) {
        BleManager.getInstance().init(application);
    }

    public void setOnConnectDetailListener(BleConnectDetail listener) {
        this.listener = listener;
    }

    public static BleDevice getRing_Device() {
        return ring_Device;
    }

    public static void setRing_Device(BleDevice device) {
        ring_Device = device;
    }

    public static void setWrite_Char(String uuid) {
        write_Char = uuid;
    }

    public static String getServiceUUID() {
        return serviceUUID;
    }

    public static String getNotifyUUID() {
        return notifyUUID;
    }

    public static String getNotifyUUID1() {
        return notifyUUID1;
    }

    /** Scans only for the device named code (the ring code), for 10 s. */
    public static void setScanRule(String code) {
        // Timeout in ms, so 10000 is 10 s. An empty or null code adds no name filter, and the scan
        // then reports every device it finds.
        BleScanRuleConfig.Builder builder = new BleScanRuleConfig.Builder().setScanTimeOut(10000);
        if (!TextUtils.isEmpty(code)) builder.setDeviceName(false, code);
        BleManager.getInstance().initScanRule(builder.build());
    }

    /**
     * Uses the rule last set by setScanRule; each scan stage goes to the listener together with
     * type.
     */
    public void setBleDeviceScan(final int type) {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                if (listener != null) listener.onScanStarted(success, type);
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                if (listener != null) listener.onLeScan(bleDevice, type);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (listener != null) listener.onScanning(bleDevice, type);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (listener != null) listener.onScanFinished(scanResultList, type);
            }
        });
    }

    /**
     * Each connection stage, including a later disconnect, goes to the listener with the same type
     * tag.
     */
    public void setBleDeviceServiceAndConnect(BleDevice bleDevice, final int type) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                if (listener != null) listener.onStartConnect(type);
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                if (listener != null) listener.onConnectFail(bleDevice, type, exception);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                if (listener != null) listener.onConnectSuccess(bleDevice, type, gatt, status);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                if (listener != null) listener.onDisConnected(isActiveDisConnected, type, device, gatt, status);
            }
        });
    }

    /** Finds the ring's service with a write and a notify characteristic; false if there is none. */
    public static boolean checkChar(int type) {
        // Services are checked in the order the device reports them; the first one with both a
        // write and a notify characteristic wins.
        for (BluetoothGattService service : BleManager.getInstance().getBluetoothGattServices(ring_Device)) {
            String write = null, notify = null, notify1 = "";
            for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                int p = ch.getProperties();
                // A characteristic that can both write and notify is taken as the write one while
                // none has been found yet. After that, later characteristics only reach the notify
                // check: the first goes to notify, the second to notify1, and any further ones are
                // ignored.
                if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    write = ch.getUuid().toString();
                } else if ((p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    if (notify == null) notify = ch.getUuid().toString();
                    else if (notify1.isEmpty()) notify1 = ch.getUuid().toString();
                }
            }
            // Services missing either kind are skipped; if none qualifies, the stored UUIDs keep
            // their earlier values and false is returned.
            if (write != null && notify != null) {
                serviceUUID = service.getUuid().toString();
                write_Char = write;
                notifyUUID = notify;
                notifyUUID1 = notify1;
                Log.i(TAG, "checkChar " + type + ": " + serviceUUID + " write " + write + " notify " + notify);
                return true;
            }
        }
        return false;
    }

    public void setBleDeviceNotify(final BleDevice bleDevice, String serviceUUID, String notifyUUID, final int type) {
        // A missing device or UUID is reported through onNotifyFailure without calling FastBle, so
        // the listener sees a single failure path.
        if (bleDevice == null || TextUtils.isEmpty(serviceUUID) || TextUtils.isEmpty(notifyUUID)) {
            if (listener != null) {
                listener.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "no notify characteristic"), type);
            }
            return;
        }
        BleManager.getInstance().notify(bleDevice, serviceUUID, notifyUUID, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                if (listener != null) listener.onNotifySuccess(bleDevice, type);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                if (listener != null) listener.onNotifyFailure(exception, type);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                // Raw notify bytes are passed on unparsed; turning them into values happens in
                // getBigData.
                if (listener != null) listener.onCharacteristicChanged(bleDevice, data, type);
            }
        });
    }

    /** Writes head + cmd to the device; addChecksum true appends the checksum of cmd (frames built without one). */
    public static void sendCmdToMcuByRing(BleDevice device, byte[] head, byte[] cmd, boolean addChecksum) {
        // When the device is null, the command is null or the link is down, the frame is only
        // logged as not connected and dropped.
        if (device == null || cmd == null || !BleManager.getInstance().isConnected(device)) {
            Log.i(TAG, "sendCmdToMcuByRing: not connected");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head, 0, head.length);
        out.write(cmd, 0, cmd.length);
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so exactly one checksum byte
        // is appended.
        if (addChecksum) out.write(checksum(cmd));
        write(device, out.toByteArray());
    }

    /**
     * Example: cmd 03 00 00 00 0A sums to 13 (0x0D); NOT of that, masked to 8 bits, is 0xF2, so
     * the frame sent is AA CC 03 00 00 00 0A F2.
     */
    private static int checksum(byte[] cmd) {
        int sum = 0;
        // The & 0xFF counts each byte as unsigned, so (byte) 0xF5 adds 245, not -11.
        for (byte b : cmd) sum += b & 0xFF;
        return ~sum & 0xFF;
    }

    private static void write(BleDevice device, final byte[] frame) {
        // When no write characteristic is known yet, checkChar(0) looks for one; if there is still
        // none, nothing is sent.
        if (write_Char == null && !checkChar(0)) return;
        // Uses the serviceUUID stored by the last successful checkChar. The result of the write is
        // only logged and never reaches the caller.
        BleManager.getInstance().write(device, serviceUUID, write_Char, frame, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                Log.i(TAG, "write: " + HexUtil.formatHexString(justWrite));
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.i(TAG, "write failed: " + HexUtil.formatHexString(frame) + " " + exception);
            }
        });
    }

    /** Older text protocol: a whole frame as hex text (e.g. "AACC0300000007F5"). */
    public static void sendOrder(String hexFrame) {
        // Always writes to ring_Device; nothing happens when the text is empty or the ring is not
        // connected.
        if (TextUtils.isEmpty(hexFrame) || !BleManager.getInstance().isConnected(ring_Device)) return;
        // Two hex characters make one byte, so "AACC0300000007F5" (16 characters) becomes 8 bytes;
        // an odd final character is not read.
        byte[] frame = new byte[hexFrame.length() / 2];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) Integer.parseInt(hexFrame.substring(i * 2, i * 2 + 2), 16);
        }
        write(ring_Device, frame);
    }

    /** Closes brain control; the ring answers aadd09 (CLOSE_RING_RESPONSE_ACTION_BROCAST). */
    public static void closeRing() {
        closeRingCmd();
    }

    public static void closeRingCmd() {
        // The flag is false because CLOSE_RING_CMD already ends with its own checksum.
        sendCmdToMcuByRing(ring_Device, HEAD, CLOSE_RING_CMD, false);
    }

    /** Tells the ring the app leaves: it stops its streams and forgets the pairing. */
    public static void sendCmdDisConnect(BleDevice device) {
        sendCmdToMcuByRing(device, HEAD, DISCONNECT_CMD, false);
    }

    /** Gyro data of the toy: false opens it, true closes it (as the callers log it). */
    public static void openGyroData(boolean close) {
        // Only the second byte depends on close; the flag is true, so the checksum is appended.
        byte[] cmd = {0x03, (byte) (close ? 0x00 : 0x01), 0x00, 0x00, 0x34};
        sendCmdToMcuByRing(ring_Device, HEAD, cmd, true);
    }

    public static void disconnectRing(View view) {
        disconnectRing();
    }

    /** Drops the link to the ring and forgets it (and whether it sent data), so the next scan looks for it afresh. */
    public static void disconnectRing() {
        BleDevice ring = ring_Device;
        // The link is dropped only if it is still up, but the device is forgotten either way.
        if (ring != null && BleManager.getInstance().isConnected(ring)) {
            BleManager.getInstance().disconnect(ring);
        }
        // Clearing the data flag and write_Char means a reconnected ring has its characteristics
        // found afresh and its data state read as false.
        if (ring != null) dataMap.remove(ring.getName());
        ring_Device = null;
        write_Char = null;
    }

    /** One firmware chunk (1-based index): 03 31 index(2 bytes) data, with checksum. */
    public static void updateMCUByyuansheng(BleDevice device, byte[] head, int index, byte[] chunk) {
        // Four header bytes come before the chunk. For index 300 (0x012C), cmd[2] is 0x01 and
        // cmd[3] is 0x2C; indexes above 65535 keep only their low 16 bits.
        byte[] cmd = new byte[4 + chunk.length];
        cmd[0] = 0x03;
        cmd[1] = 0x31;
        cmd[2] = (byte) (index >> 8);
        cmd[3] = (byte) index;
        System.arraycopy(chunk, 0, cmd, 4, chunk.length);
        sendCmdToMcuByRing(device, head, cmd, true);
    }

    /**
     * Downloads the firmware file (on the caller's thread) into the cache dir as fileName and sets
     * the image length and CRC32 that the start-upgrade frame carries. Returns false, after
     * toasting the upgrade failure on the main thread, when the download or the cache write fails;
     * the caller must then not offer the upgrade.
     */
    public static boolean downloadFileAndWriteFile(Activity activity, String url) {
        // With a null activity, the application context supplies the cache dir and the context for
        // the toast.
        Context ctx = activity != null ? activity : MyApplication.getInstance();
        try {
            // Blocking network I/O on the caller's thread; on Android the main thread refuses it,
            // so callers have to run this on a worker thread.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            } finally {
                connection.disconnect();
            }
            byte[] file = out.toByteArray();
            // Overwrites any earlier cache file of the same name.
            try (FileOutputStream fos = new FileOutputStream(new File(ctx.getCacheDir(), fileName))) {
                fos.write(file);
            }
            // Example: a 1000-byte file with payload 16 gives a length of 984 and a CRC over bytes
            // 16 to 999. A payload longer than the file gives a length of 0 and an empty CRC
            // range.
            int length = Math.max(0, file.length - payload);
            CRC32 crc = new CRC32();
            crc.update(file, Math.min(payload, file.length), length);
            firmUpgradeByte0 = intToBytes(length);
            // getValue returns a long; the int cast keeps its 32 bits, which intToBytes then
            // writes out big-endian.
            firmUpgradeCRC32 = intToBytes((int) crc.getValue());
            Log.i(TAG, "firmware: " + length + " bytes, crc " + bytesToHex(firmUpgradeCRC32));
            return true;
        } catch (Exception e) {
            Log.i(TAG, "firmware download failed: " + e);
            // The toast is posted to MAIN because this method runs on the caller's thread.
            MAIN.post(() -> MyToast.showModelToast(ctx, ctx.getString(R.string.ring_fire_fail)));
            return false;
        }
    }

    /**
     * Big-endian: 984 (0x000003D8) becomes 00 00 03 D8.
     */
    private static byte[] intToBytes(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    public static String bytesToHex(byte[] bytes) {
        return HexUtil.formatHexString(bytes);
    }

    public static boolean getDataByMap(String deviceName) {
        Boolean b = dataMap.get(deviceName);
        return b != null && b;
    }

    public static void setDataToMap(String deviceName, boolean hasData) {
        dataMap.put(deviceName, hasData);
    }

    /**
     * Parses the EEG packet (hex text): okDai at chars 8..10 (0 = worn well), attention at
     * 12..14, relaxation at 16..18, and after the marker "0418" eight bands of 3 bytes. A band
     * shows as the sum of its bytes; the socket gets the 3 bytes as one 24-bit value. Broadcasts
     * RING_ACTION_BROCAST and marks the device as having sent data.
     */
    public static void getBigData(BleDevice bleDevice, String hex) {
        int i = hex.indexOf(ResponseHandler.SIGN_WAVE_DATA);
        // Fixed fields need 18 characters, and the bands need 52 characters from the marker: 4 for
        // "0418" plus 8 bands of 6 hex characters each.
        if (hex.length() < 18 || i < 0 || hex.length() < i + 52) {
            Log.i(TAG, "getBigData: short packet " + hex);
            return;
        }
        // Each value is one byte read as two hex characters, so 0 to 255.
        int okDai = Integer.parseInt(hex.substring(8, 10), 16);
        int att = Integer.parseInt(hex.substring(12, 14), 16);
        int med = Integer.parseInt(hex.substring(16, 18), 16);
        // amp is derived from attention and relaxation by ToolUtil.getAmp.
        int amp = ToolUtil.getAmp(att, med);
        String[] names = {"delta", "theta", "low_alpha", "high_alpha", "low_beta", "high_beta", "low_gamma", "middle_gamma"};
        int[] sums = new int[8];
        Intent intent = new Intent("RING_ACTION_BROCAST");
        for (int band = 0; band < 8; band++) {
            int raw = 0;
            for (int k = 0; k < 3; k++) {
                // The band data starts right after the 4-character marker. For example, band 2,
                // byte 1 is read at i + 4 + 12 + 2 = i + 18.
                int at = i + 4 + band * 6 + k * 2;
                int b = Integer.parseInt(hex.substring(at, at + 2), 16);
                sums[band] += b;
                // Example: bytes 01 02 03 give a band sum of 6 for display, and a raw value of
                // 0x010203 = 66051 for the socket.
                raw = (raw << 8) | b;
            }
            intent.putExtra(names[band], sums[band]);
            intent.putExtra(names[band] + "_websocketdata", raw);
        }
        intent.putExtra("okDai", okDai);
        intent.putExtra("att", att);
        intent.putExtra("med", med);
        intent.putExtra("amp", amp);
        // Copied into ResponseHandler's static fields, overwriting the previous packet's values.
        ResponseHandler.okDai = okDai;
        ResponseHandler.att = att;
        ResponseHandler.med = med;
        ResponseHandler.amp = amp;
        ResponseHandler.delta = sums[0];
        ResponseHandler.theta = sums[1];
        ResponseHandler.low_alpha = sums[2];
        ResponseHandler.high_alpha = sums[3];
        ResponseHandler.low_beta = sums[4];
        ResponseHandler.high_beta = sums[5];
        ResponseHandler.low_gamma = sums[6];
        ResponseHandler.middle_gamma = sums[7];
        // The data flag is keyed by device name, the same key getDataByMap reads.
        if (bleDevice != null) setDataToMap(bleDevice.getName(), true);
        MyApplication.getInstance().sendBroadcast(intent);
    }

    public void showBleSuccessToast(Activity activity) {
        // Both the plain and the home toast pass null, so the layout's own text is shown
        // unchanged.
        showSuccessToast(activity, null);
    }

    public void showBleSuccessHomeToast(Activity activity) {
        showSuccessToast(activity, null);
    }

    public void showDeviceSuccessToast(Activity activity, String message) {
        showSuccessToast(activity, message);
    }

    private static void showSuccessToast(Activity activity, String message) {
        // A null or finishing activity gets no toast.
        if (activity == null || activity.isFinishing()) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_ble_success,
                (ViewGroup) activity.findViewById(R.id.access_success_dialog));
        // A non-empty message replaces the text of the first TextView that findText reaches
        // depth-first.
        if (!TextUtils.isEmpty(message)) {
            TextView text = findText(view);
            if (text != null) text.setText(message);
        }
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Depth-first, in child order; the view itself counts when it is a TextView, and null means
     * there is none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) view).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    // ---- game over uploads: PUT {getStartGames()}/{game_record_id} ----

    public static void httpOverGame(Context context, int complete, int closure, int game_type, int study_type, int duration,
                                    int is_study, int section_id, OverGameListener listener) {
        // names and values are paired by index into form fields; the body is turned into the
        // listener call by overGame.
        putGameOver(context, new String[]{"complete", "closure", "game_type", "study_type", "duration", "is_study", "section_id"},
                new Object[]{complete, closure, game_type, study_type, duration, is_study, section_id}, data -> overGame(data, listener));
    }

    public static void httpOverGameByGame(Context context, int type, int closure, int game_type, int study_type, int is_study,
                                          int score, int section_id, OverGameListener listener) {
        putGameOver(context, new String[]{"type", "closure", "game_type", "study_type", "is_study", "score", "section_id"},
                new Object[]{type, closure, game_type, study_type, is_study, score, section_id}, data -> overGame(data, listener));
    }

    public static void httpOverGameByTransGame(Context context, int type, int closure, int game_type, int study_type, int is_study,
                                               int score, int count, int right, int section_id, OverGameListener listener) {
        putGameOver(context, new String[]{"type", "closure", "game_type", "study_type", "is_study", "score", "count", "right", "section_id"},
                new Object[]{type, closure, game_type, study_type, is_study, score, count, right, section_id}, data -> overGame(data, listener));
    }

    /**
     * Failure gives the listener -1 for both values.
     */
    public static void httpOverGameNoRing(Context context, int game_type, int closure, int count, int right, OverGameNoRingListener listener) {
        putGameOver(context, new String[]{"game_type", "closure", "count", "right"}, new Object[]{game_type, closure, count, right},
                data -> {
                    // A missing status reads as 0 through optInt, so it takes the failure branch.
                    JSONObject d = data == null ? null : data.optJSONObject("data");
                    if (data != null && data.optInt("status") == 1 && d != null) {
                        listener.callBackPara(d.optInt("is_best"), d.optInt("best_record"));
                    } else {
                        listener.callBackPara(-1, -1);
                    }
                });
    }

    public static void httpOverGameByCepin(Context context, int play_time, OverGameCepinListener listener) {
        // The listener gets the response status, or -1 when there is no body or no status.
        putGameOver(context, new String[]{"play_time"}, new Object[]{play_time},
                data -> listener.getComplete(data == null ? -1 : data.optInt("status", -1)));
    }

    private static void overGame(JSONObject body, OverGameListener listener) {
        JSONObject d = body == null ? null : body.optJSONObject("data");
        // Failure (null body, a status other than 1, or no data object) gives complete -1 and four
        // empty strings.
        if (body != null && body.optInt("status") == 1 && d != null) {
            listener.getComplete(d.optInt("complete"), d.optString("ratio"), d.optString("words"),
                    d.optString("quarts"), d.optString("wisdom_ratio"));
        } else {
            listener.getComplete(-1, "", "", "", "");
        }
    }

    private interface BodyCallback {
        void onBody(JSONObject body);
    }

    /** PUTs the form to the game record; the callback gets the JSON body (null on failure) on the main thread. */
    private static void putGameOver(Context context, String[] names, Object[] values, BodyCallback callback) {
        // A fresh RequestUtil per call; the token is read from the same preferences file and key
        // that CameraUploadActivity uses.
        RequestUtil requestUtil = new RequestUtil();
        String token = context.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE)
                .getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The record id is read from SharedPreferencesUtil when the call is made, so the PUT goes
        // to whatever game record was saved last.
        AHttpTask task = requestUtil.http_v2.async(requestUtil.getStartGames() + "/" + SharedPreferencesUtil.getGameRecordId(context))
                .addHeader("access-token", token);
        // Each value is sent as its decimal string.
        for (int i = 0; i < names.length; i++) task.addBodyPara(names[i], "" + values[i]);
        task.setOnResponse(httpResult -> {
            JSONObject body = null;
            try {
                String text = httpResult.getBody().toString();
                Log.i(TAG, "game over: " + text);
                // An unreadable or non-JSON body leaves body null, and the callers treat that as a
                // failure.
                body = new JSONObject(text);
            } catch (Exception e) {
                Log.i(TAG, "game over: " + e);
            }
            final JSONObject result = body;
            // Both the response and the exception paths reach the callback only through MAIN, so
            // listeners run on the main thread.
            MAIN.post(() -> callback.onBody(result));
        }).setOnException(e -> MAIN.post(() -> callback.onBody(null))).put();
    }

    /**
     * Every method except onLeScan has to be implemented; onLeScan does nothing by default.
     */
    public interface BleConnectDetail {
        void onStartConnect(int type);

        void onConnectFail(BleDevice bleDevice, int type, BleException exception);

        void onConnectSuccess(BleDevice bleDevice, int type, BluetoothGatt gatt, int status);

        void onDisConnected(boolean isActiveDisConnected, int type, BleDevice bleDevice, BluetoothGatt gatt, int status);

        void onScanStarted(boolean success, int type);

        default void onLeScan(BleDevice bleDevice, int type) {
        }

        void onScanning(BleDevice bleDevice, int type);

        void onScanFinished(List<BleDevice> scanResultList, int type);

        void onNotifySuccess(BleDevice bleDevice, int type);

        void onNotifyFailure(BleException exception, int type);

        void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int type);
    }

    public interface OverGameListener {
        void getComplete(int complete, String ratio, String words, String quarts, String wisdom_ratio);
    }

    public interface OverGameNoRingListener {
        void callBackPara(int isBest, int bestRecord);
    }

    public interface OverGameCepinListener {
        void getComplete(int status);
    }
}
