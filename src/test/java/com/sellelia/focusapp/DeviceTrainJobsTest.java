/*
 * Robolectric tests that open the app's device and train screens against a local Backend server,
 * which setUp starts fresh for each test and tearDown stops. setUp points RequestUtil's static
 * URLs at that server, logs a user in by phone code, stores the token where the screens read it,
 * and creates one child. Tests then build activities, drive them with clicks, and use until to
 * pump the main looper while background requests and BLE callbacks finish. They check both the
 * views and the server's stored tables. Shared static state (Devices, RingOperator.isBaby, the
 * scanner image property, the timer task) is reset in tearDown, so each test starts from the same
 * state.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScanner;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.ejlchina.okhttps.SHttpTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.device.Devices;
import com.sellelia.focusapp.device.Headband;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.home.view.activity.MyDeviceActivity;
import com.sellelia.focusapp.home.view.fragment.HpBleFragment;
import com.sellelia.focusapp.login.view.activity.ScannerActivity;
import com.sellelia.focusapp.me.view.fragment.FirewareActivity;
import com.sellelia.focusapp.me.view.fragment.FirewareReadyActivity;
import com.sellelia.focusapp.me.view.fragment.JinjiActivity;
import com.sellelia.focusapp.me.view.fragment.RatioDetailActivity;
import com.sellelia.focusapp.me.view.fragment.SetActivity;
import com.sellelia.focusapp.socket.server.JWebSocketClientService;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.train.view.activity.DetailConcentrationActivity;
import com.sellelia.focusapp.train.view.activity.DetailMedActivity;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.dkplayer.app.MyApplication;

/** The device and train-tab jobs (binding, my devices, firmware, the train tab, free meditation and focus training, ratio history, level ladder) from the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTrainJobsTest {
    /**
     * The server behind every request in a test; table(name) returns a stored table as JSON text,
     * which tests parse or search for fields such as "device_id":13.
     */
    private final Backend backend = new Backend();
    private final Context app = MyApplication.getInstance();
    /**
     * One timer task per test: connectRing starts it once notifications are on, hands it to
     * ResponseHandler with each packet, and tearDown stops it.
     */
    private final AutoTimerTask task = new AutoTimerTask();
    private RequestUtil requestUtil;
    /**
     * Null until login succeeds in setUp; call sends an empty access-token header while it is
     * null, as the code request does.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Both static URLs must be set before the RequestUtil below is built and before any screen
        // starts, so that every request in the test reaches this test's server; the socket port
        // comes from the same backend.
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        RequestUtil.SOCKET_URL = "ws://127.0.0.1:" + backend.streamPort();
        requestUtil = new RequestUtil();
        String phone = "13900000020";
        // The code request runs before login, so its header is empty; the backend keeps the code
        // it issued, and lastCode reads it back for the login below.
        call(requestUtil.http.sync(requestUtil.GET_CODE()).addBodyPara("phone", phone).addBodyPara("is_register", "0"), "POST");
        // The token sits at data.token in the login reply; the field assignment makes every later
        // call carry it.
        token = call(requestUtil.http.sync(requestUtil.LOGIN()).addBodyPara("phone", phone).addBodyPara("code", backend.lastCode(phone)), "POST")
                .getAsJsonObject("data").get("token").getAsString();
        // commit writes synchronously, so screens built later in the test find the token under
        // "access_token".
        app.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).edit().putString("access_token", token).commit();
        // Creates the child the screens show: tests expect the name "小明" and, from sex "1", the
        // male icon and boy portrait.
        call(requestUtil.http.sync(requestUtil.FILL_BABY()).addBodyPara("name", "小明").addBodyPara("sex", "1").addBodyPara("age", "1420070400"), "POST");
        // Reset here and again in tearDown, so device state left by one test never reaches the
        // next.
        Devices.reset();
        RingOperator.initBle(MyApplication.getInstance());
        // The default adapter is enabled in the shadow so that BLE scans started by connectRing
        // and by the screens can run.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The scanner screen needs the camera permission, or scan() would find no decoded result.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Drops the QR image path showQr set, so a later test never scans an old image.
        System.clearProperty(CodeScanner.IMAGE_PROPERTY);
        // Stops in this order: timer, scan, ring link, static flags, device state, open screens
        // and requests, and the server last, so that nothing still running sends a request after
        // the server is gone.
        task.stop();
        BleManager.getInstance().cancelScan();
        RingOperator.disconnectRing();
        RingOperator.isBaby = false;
        Devices.reset();
        Teardown.endScreensAndRequests();
        backend.stop();
    }

    private JsonObject call(SHttpTask task, String method) {
        // Adds the token header, sends with the given method, and parses the body as one JSON
        // object; a body that is not an object makes getAsJsonObject throw and fails the test.
        return JsonParser.parseString(task.addHeader("access-token", token == null ? "" : token).request(method).getBody().toString()).getAsJsonObject();
    }

    /** The experience the me tab reads. */
    private int experience() {
        // Reads data.experience from the v2 user-info reply, the number the focus test compares
        // before and after a reward.
        return call(requestUtil.http_v2.sync(requestUtil.getUSERINFO()), "GET").getAsJsonObject("data").get("experience").getAsInt();
    }

    /** Whether the stand-in's open record holds the samples streamed so far: its last sample is the ring's last packet. */
    private boolean streamedSoFar() {
        // The last record in the table is the session still open; an empty table makes get throw
        // rather than return false.
        JsonArray records = JsonParser.parseString(backend.table("records")).getAsJsonArray();
        JsonArray samples = records.get(records.size() - 1).getAsJsonObject().getAsJsonArray("samples");
        // No samples yet gives null, and the check below then answers false, so until keeps
        // waiting.
        JsonObject last = samples.size() == 0 ? null : samples.get(samples.size() - 1).getAsJsonObject();
        // Compared as strings because the record stores line and line_med as text; both the
        // attention and the relaxation of the newest sample must match the ring's last values.
        return last != null && String.valueOf(Devices.ring().lastAtt).equals(last.get("line").getAsString())
                && String.valueOf(Devices.ring().lastMed).equals(last.get("line_med").getAsString());
    }

    /** A device bound as the scan screens bind one. */
    private void bind(String code) {
        // The code is appended straight to the ADD_DEVICE path and sent as PUT; any status other
        // than 1 fails the test at once.
        assertEquals(1, call(requestUtil.http.sync(requestUtil.ADD_DEVICE() + code), "PUT").get("status").getAsInt());
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds, each advancing the main looper 100 ms and sleeping 20 ms of real time
        // for network and BLE threads: at most 20 s of looper time and about 4 s of wall time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that never holds fails here without a
        // message.
        assertTrue(done.getAsBoolean());
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Null, INVISIBLE and GONE views give "", so hidden subtrees add no text.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        // Depth first, in child order, each TextView's text followed by '|'; a card with a name
        // and a code gives "星学霸脑机|AI00000001|", which tests match with startsWith or contains.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // Null when the layout has no view with that id, so an equality check then fails instead
        // of throwing.
        return v == null ? null : v.getText().toString();
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed counts as none, so until(() -> dialog() !=
        // null ...) waits for one that is still open.
        return d != null && d.isShowing() ? d : null;
    }

    /** The QR code on a device's label, as the camera sees it. */
    private void showQr(String content) throws Exception {
        // Encodes the text as a 200 by 200 QR matrix, then copies it pixel by pixel: black where a
        // module is set, white elsewhere.
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        // Always the same file in the cache dir, so each call overwrites the previous image.
        File png = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // CodeScanner.IMAGE_PROPERTY names the image file the scanner screen decodes; tearDown
        // clears it.
        System.setProperty(CodeScanner.IMAGE_PROPERTY, png.getPath());
    }

    /** The scanner screen the caller launched reads the code and hands it back to the caller. */
    private void scan(Activity caller, String qr) throws Exception {
        // Takes, and so consumes, the next activity the caller started for a result; it must
        // target ScannerActivity.
        ShadowActivity.IntentForResult launched = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), launched.intent.getComponent().getClassName());
        // The image is set before the scanner is built, so it is in place from the screen's first
        // frame.
        showQr(qr);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, launched.intent).setup().get();
        assertEquals(app.getString(R.string.scan_title), text(scanner, R.id.title));
        // The scanner finishes itself once it has a code, which can take several looper rounds.
        until(scanner::isFinishing);
        // Hands the scanner's result code and data back to the caller as the system would, which
        // runs the caller's bind or not-found path.
        shadowOf(caller).receiveResult(launched.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Connecting the ring, as the train tab does it: find the ring by its code, connect, notify and run the handshake of the mode. */
    private void connectRing(int velocity, String toyUuid, String toyCode) throws InterruptedException {
        // A one-element array so the lambda below can set the flag until reads.
        boolean[] ok = {false};
        // Any handshake completion sets the flag; the toy and ring battery values it reports are
        // not checked here.
        ResponseHandler.BleCmdListener done = (r, toyPower, ringPower) -> ok[0] = true;
        RingOperator op = new RingOperator(app);
        op.setOnConnectDetailListener(new RingOperator.BleConnectDetail() {
            public void onStartConnect(int type) {
            }

            public void onConnectFail(BleDevice d, int type, BleException e) {
            }

            public void onConnectSuccess(BleDevice d, int type, BluetoothGatt gatt, int status) {
                // Notifications are enabled only when checkChar accepts the connection type, on
                // the ring's service and notify characteristics.
                if (RingOperator.checkChar(type)) op.setBleDeviceNotify(d, RingOperator.getServiceUUID(), RingOperator.getNotifyUUID(), type);
            }

            public void onDisConnected(boolean active, int type, BleDevice d, BluetoothGatt gatt, int status) {
                // A drop is broadcast with the same action the app's screens listen for.
                app.sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            }

            public void onScanStarted(boolean success, int type) {
            }

            public void onScanning(BleDevice d, int type) {
                // Only devices named RING_NAME are taken; the first match is stored as the ring,
                // the scan stops so no second match connects, and the connection starts.
                if (!Devices.RING_NAME.equals(d.getName())) return;
                RingOperator.setRing_Device(d);
                BleManager.getInstance().cancelScan();
                op.setBleDeviceServiceAndConnect(d, type);
            }

            public void onScanFinished(List<BleDevice> list, int type) {
            }

            public void onNotifySuccess(BleDevice d, int type) {
                // The timer starts only once notifications are on; the handshake that follows
                // arrives through onCharacteristicChanged.
                task.start(11, null, null, null);
            }

            public void onNotifyFailure(BleException e, int type) {
            }

            public void onCharacteristicChanged(BleDevice d, byte[] data, int type) {
                // Packets that arrive after the link is gone are dropped before parsing.
                if (!BleManager.getInstance().isConnected(d)) return;
                // Each packet goes on as a hex string; with no toyCode the plain ring handshake
                // runs, otherwise the toy variant with the toy's UUID and code.
                String hex = HexUtil.formatHexString(data);
                if (toyCode == null) ResponseHandler.detectResponse(app, d, type, hex, task, done);
                else ResponseHandler.detectResponseForToy(app, d, type, hex, toyUuid, toyCode, task, done);
            }
        });
        RingOperator.setScanRule(Devices.RING_NAME);
        // The tests pass 7 for the ring alone and 6 with a toy; until then waits for the
        // handshake's done callback.
        op.setBleDeviceScan(velocity);
        until(() -> ok[0]);
    }

    /** The EEG stream's socket service, bound as the app binds it. */
    private void startSocketService() {
        // The service is created directly, and its binder is registered with the shadow app, so a
        // screen's bindService for that component is connected to this instance.
        JWebSocketClientService service = Robolectric.buildService(JWebSocketClientService.class).create().get();
        shadowOf(MyApplication.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(app, JWebSocketClientService.class), service.onBind(null));
    }

    /** The train tab shows the child, the bound ring and toy, the training systems and the game ground. */
    @Test
    public void trainHomeShowsChildDevicesSystemsAndGround() throws Exception {
        bind("AI00000001");
        bind("SW00000001");
        // the app reopened: the tab stored the child it showed before (bbid)
        app.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).edit()
                .putInt("bbid", call(requestUtil.http.sync(requestUtil.FILL_BABY()), "GET").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt()).commit();
        HpActivity home = Robolectric.buildActivity(HpActivity.class).setup().get();
        RecyclerView toys = home.findViewById(R.id.toy_recycleview);
        RecyclerView systems = home.findViewById(R.id.trainRecycleview);
        // Two toy items (the ring and the toy bound above) and two training-system rows must load
        // before the checks.
        until(() -> toys.getAdapter().getItemCount() == 2 && systems.getChildCount() == 2);
        assertEquals(View.GONE, home.findViewById(R.id.groundRecycleview).getVisibility()); // the systems list alone
        assertEquals(View.GONE, home.findViewById(R.id.no_data).getVisibility());
        assertEquals("小明", text(home, R.id.tvName));
        // The male icon follows from sex "1" in setUp, and the boy portrait from the same child.
        assertEquals(R.mipmap.male, shadowOf(((ImageView) home.findViewById(R.id.ivGender)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.baby_portrait_boy, shadowOf(((BitmapDrawable) ((ImageView) home.findViewById(R.id.image_user)).getDrawable()).getBitmap()).getCreatedFromResId());
        assertEquals(app.getString(R.string.tsmx), text(home, R.id.promotion));
        assertTrue(texts(systems), texts(systems).contains("专注力训练体系"));
        // A height above zero shows that each row was laid out and is not GONE.
        for (int row : new int[]{R.id.cepinReport, R.id.jinji_root, R.id.radio_detail, R.id.report_text}) assertTrue(home.findViewById(row).getHeight() > 0);
        assertTrue(texts(toys), texts(toys).startsWith("星学霸脑机|AI00000001|"));
        // The second card may not be laid out until the list scrolls to it.
        toys.scrollToPosition(1);
        until(() -> texts(toys).contains("智脑水舞|SW00000001|"));
        // This tab button swaps the systems list for the game ground list.
        home.findViewById(R.id.trainUnselect1).performClick();
        RecyclerView ground = home.findViewById(R.id.groundRecycleview);
        until(() -> ground.getVisibility() == View.VISIBLE && ground.getChildCount() > 0);
        assertTrue(texts(ground).contains(app.getString(R.string.train_setbox_title)));
        // The version offer arrives on its own once the tab has loaded; until waits for the dialog
        // that holds tvTitle.
        until(() -> Guides.showing(R.id.tvTitle) != null); // a newer app version, offered on its own
        Dialog offer = Guides.showing(R.id.tvTitle);
        assertEquals("版本大小: 25M | 版本号: 1.2.0", ((TextView) offer.findViewById(R.id.tvTitle)).getText().toString());
        // A visible cancel button means the offer can be declined.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.btnCancel).getVisibility()); // not forced
    }

    /** T-today: a new user with the ring bound taps today's training, and the day's game opens. */
    @Test
    public void todaysTrainingOpensTheDaysGame() throws Exception {
        bind("AI00000001");
        // Grants the permission set ToolUtil.PERMISSIONS_12 names before the screen opens.
        shadowOf(MyApplication.getInstance()).grantPermissions(ToolUtil.PERMISSIONS_12);
        HpActivity home = Robolectric.buildActivity(HpActivity.class).setup().get();
        until(() -> "小明".equals(text(home, R.id.tvName)));
        // One more second of looper time passes before the tap, as the other tests also do before
        // their taps.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        home.findViewById(R.id.todayTrain).performClick();
        Intent game = shadowOf(home).getNextStartedActivity();
        // The expected game is the server's today_game.game_type; the started intent must carry
        // the same value in "game_type".
        int today = call(requestUtil.http_v4.sync(requestUtil.getEDUCATE()), "GET").getAsJsonObject("data").getAsJsonObject("today_game").get("game_type").getAsInt();
        assertTrue(today > 0);
        assertEquals(today, game.getIntExtra("game_type", 0));
    }

    /** The train tab's card: today's game with its done mark once played, the camp's progress, the level icon; guide 1 for a user without a ring. */
    @Test
    public void childCardShowsTodaysGameCampAndLevel() throws Exception {
        ActivityController<HpActivity> tab = Robolectric.buildActivity(HpActivity.class).setup();
        HpActivity home = tab.get();
        Guides.close(); // guide 1
        int today = call(requestUtil.http_v4.sync(requestUtil.getEDUCATE()), "GET").getAsJsonObject("data").getAsJsonObject("today_game").get("game_type").getAsInt();
        // Indexed by game_type; entries 0 and 3 hold no string. Example: today = 2 gives
        // biansedashi_text.
        int[] names = {0, R.string.shuertefangge_text, R.string.biansedashi_text, 0, R.string.bianxingdashi_text, R.string.huoyanjingling_text, R.string.zoumaguanhua_text, R.string.fuyaozhishang_text};
        assertEquals(app.getString(names[today]), text(home, R.id.gameType));
        // None of the camp's four items is done yet.
        assertEquals("0/4", text(home, R.id.sevenProgress));
        assertEquals(View.GONE, home.findViewById(R.id.ok_status).getVisibility());
        for (int image : new int[]{R.id.trainImage, R.id.level_image}) assertNotNull(((ImageView) home.findViewById(image)).getDrawable());
        until(() -> ((ImageView) home.findViewById(R.id.sevenImage)).getDrawable() != null);

        // Starts a game record (baby 0, device 7), then the PUT with today's game_type, type 3 and
        // closure 1 closes it as today's game.
        String id = call(requestUtil.http_v2.sync(requestUtil.getStartGames()).addBodyPara("baby_id", "0").addBodyPara("device_id", "7"), "POST")
                .getAsJsonObject("data").get("game_record_id").getAsString();
        call(requestUtil.http_v2.sync(requestUtil.getStartGames() + "/" + id).addBodyPara("game_type", "" + today).addBodyPara("type", "3").addBodyPara("closure", "1"), "PUT");
        // Records the camp's first item for the stored child, which should move the progress to
        // 1/4.
        call(requestUtil.http.sync(requestUtil.getTRAIN()).addBodyPara("baby_id", "" + SharedPreferencesUtil.getBobyId(app)).addBodyPara("course_id", "1")
                .addBodyPara("section_id", "101").addBodyPara("train_id", "1001"), "POST"); // the camp's first item
        // Pausing and resuming makes the tab reload its card from the server.
        tab.pause().resume(); // back from the games
        until(() -> "1/4".equals(text(home, R.id.sevenProgress)) && home.findViewById(R.id.ok_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.todayTrain).getVisibility());
    }

    /** From the train tab, the brain-ratio history and the level ladder with the child's level. */
    @Test
    public void ratioHistoryAndLevelLadderOpenFromTheTrainTab() throws Exception {
        HpActivity home = Robolectric.buildActivity(HpActivity.class).setup().get();
        until(() -> "小明".equals(text(home, R.id.tvName)));
        Guides.close(); // no ring yet: the train tab's first-use guide
        home.findViewById(R.id.jinji_root).performClick();
        Intent jinji = shadowOf(home).getNextStartedActivity();
        assertEquals(JinjiActivity.class.getName(), jinji.getComponent().getClassName());
        Activity ladder = Robolectric.buildActivity(JinjiActivity.class, jinji).setup().get();
        assertEquals(app.getString(R.string.tsmx), text(ladder, R.id.promo));
        // The ladder shows "200" in its chazhi field for this new child.
        assertEquals("200", text(ladder, R.id.chazhi));
        // The ladder lists 12 levels.
        assertEquals(12, ((RecyclerView) ladder.findViewById(R.id.list)).getAdapter().getItemCount());

        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        home.findViewById(R.id.radio_detail).performClick();
        Intent ratio = shadowOf(home).getNextStartedActivity();
        assertEquals(RatioDetailActivity.class.getName(), ratio.getComponent().getClassName());
        Activity empty = Robolectric.buildActivity(RatioDetailActivity.class, ratio).setup().get();
        // A new child has no ratio records yet, so the empty view shows.
        until(() -> empty.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        String id = call(requestUtil.http_v2.sync(requestUtil.getStartGames()).addBodyPara("baby_id", "0").addBodyPara("device_id", "7"), "POST")
                .getAsJsonObject("data").get("game_record_id").getAsString();
        // Saves the record id where the app keeps the current game, then closes it as complete
        // with a duration of 300.
        SharedPreferencesUtil.saveGameRecordId(app, id);
        call(requestUtil.http_v2.sync(requestUtil.getStartGames() + "/" + id).addBodyPara("complete", "1").addBodyPara("duration", "300"), "PUT");
        // A new screen from the same intent loads again and now finds the one record.
        Activity list = Robolectric.buildActivity(RatioDetailActivity.class, ratio).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        until(() -> rows.getChildCount() == 1);
        // The row's first text is the ratio type and the second its content; a score of 0 appears
        // as 专注度0.
        assertTrue(texts(rows), texts(rows).startsWith("自由训练|专注度0|")); // the row's 项目 (ratio_type), then its 数量 (content)
    }

    /** The train tab's add button scans a ring's QR code and binds it; an unknown code gets the not-found dialog. */
    @Test
    public void scanningAQrCodeBindsTheDevice() throws Exception {
        HpActivity home = Robolectric.buildActivity(HpActivity.class).setup().get();
        until(() -> "小明".equals(text(home, R.id.tvName)));
        Guides.close(); // no ring yet: the train tab's first-use guide
        home.findViewById(R.id.addDeviceTextView).performClick();
        // A label printed as a URL that ends in the ring's code.
        scan(home, "https://example.invalid/d/AI00000001");
        until(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("设备绑定成功"));
        // The server's equipment table now holds the bound device's row, with device_id 13.
        assertTrue(backend.table("equipment").contains("\"device_id\":13"));
        // Kept before the looper runs on, because dialog() may then return the firmware offer
        // shown on top.
        Dialog bound = dialog(); // the firmware offer may come on top of it

        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        bound.findViewById(R.id.common1_positive).performClick();
        RecyclerView toys = home.findViewById(R.id.toy_recycleview);
        until(() -> toys.getChildCount() == 1);
        // With a ring bound and no toy, the tab shows its second guide, which must be closed
        // before the next tap.
        Guides.close(); // the ring bound, no toy: guide 2
        home.findViewById(R.id.addDeviceTextView).performClick();
        // A code that matches no device gives the not-found dialog instead of a bind.
        scan(home, "XYZ0000000");
        until(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains(app.getString(R.string.notfind_device_dialog_title)));
    }

    /**
     * My devices shows the ring and the toys with their names by serial; the scan cell adds a toy.
     * (Unbinding has no way in: the adapter keeps every delete icon hidden.)
     */
    @Test
    public void myDevicesListsTheRingAndAddsAToy() throws Exception {
        // Both first-use flags are stored as false before the screen opens.
        SharedPreferencesUtil.saveFirstRing(app, false);
        SharedPreferencesUtil.saveFirstToy(app, false);
        bind("AI00000001");
        MyDeviceActivity my = Robolectric.buildActivity(MyDeviceActivity.class).setup().get();
        RecyclerView grid = my.findViewById(R.id.list);
        until(() -> "AI00000001".equals(text(my, R.id.deviceName)) && grid.getChildCount() == 1);
        // The add-ring entry is hidden once a ring is bound.
        assertEquals(View.GONE, my.findViewById(R.id.addRing).getVisibility());
        // With no toy yet, the grid's only cell is the scan cell.
        grid.getChildAt(0).performClick();
        scan(my, "SW00000001");
        // The bound toy is listed first and the scan cell follows, so the scan cell is now child
        // 1.
        until(() -> texts(grid).startsWith("智脑水舞|SW00000001|扫码添加教具|"));
        // The toy's equipment row carries device_id 23.
        assertTrue(backend.table("equipment").contains("\"device_id\":23"));
        grid.getChildAt(1).performClick();
        scan(my, "AI00000002");
        // A ring code scanned into the toy slot is refused with the isno_toy toast.
        assertEquals(app.getString(R.string.isno_toy), ShadowToast.getTextOfLatestToast());
    }

    /** My devices with a login that has run out: shows the server's message and drops its loading view. */
    @Test
    public void myDevicesWithAnExpiredLoginDropsItsLoadingView() throws Exception {
        // Replaces the token from setUp, so every request of the screen carries a token the server
        // rejects with "没有登录".
        app.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).edit().putString("access_token", "expired").commit();
        MyDeviceActivity my = Robolectric.buildActivity(MyDeviceActivity.class).setup().get();
        until(() -> "没有登录".equals(ShadowToast.getTextOfLatestToast()) && my.findViewById(R.id.load_view).getVisibility() == View.GONE);
    }

    /** Settings › firmware finds the newer ring firmware, and the upgrade screen writes it to the ring and reports it. */
    @Test
    public void ringFirmwareIsUpgradedFromTheSettings() throws Exception {
        bind("AI00000001");
        shadowOf(MyApplication.getInstance()).grantPermissions(ToolUtil.PERMISSIONS_12);
        // Location is turned on along with the permissions, before the firmware flow looks for the
        // ring.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.firmwareRoot).performClick();
        until(() -> dialog() != null && dialog().findViewById(R.id.version) != null);
        // The dialog offers V1.3; okButton opens the ready screen, and toUpgrade on that screen
        // opens the upgrade screen.
        assertEquals("V1.3", ((TextView) dialog().findViewById(R.id.version)).getText().toString());
        dialog().findViewById(R.id.okButton).performClick();
        Intent ready = shadowOf(set).getNextStartedActivity();
        assertEquals(FirewareReadyActivity.class.getName(), ready.getComponent().getClassName());
        Activity readyScreen = Robolectric.buildActivity(FirewareReadyActivity.class, ready).setup().get();
        readyScreen.findViewById(R.id.toUpgrade).performClick();
        Intent upgrade = shadowOf(readyScreen).getNextStartedActivity();
        assertEquals(FirewareActivity.class.getName(), upgrade.getComponent().getClassName());

        Activity fw = Robolectric.buildActivity(FirewareActivity.class, upgrade).setup().get();
        assertEquals("V1.3", text(fw, R.id.firmVersion));
        assertEquals("提升连接稳定性", text(fw, R.id.content));
        // overRoot becomes visible when the write to the ring has finished.
        until(() -> fw.findViewById(R.id.overRoot).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.upgrade_complete), text(fw, R.id.view));
        assertTrue(fw.findViewById(R.id.view).isShown());
        // The ring reports firmwareVersion 0x0101 after the write, and the server's row is then
        // updated to software_version "13".
        assertEquals(0x0101, Devices.ring().firmwareVersion);
        until(() -> backend.table("equipment").contains("\"software_version\":\"13\""));
    }
    /** A firmware download that fails (the server has no such file) tells the upgrade failure. */
    @Test
    public void firmwareDownloadFailureIsTold() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The server has no such file, so the call returns false and the failure toast follows on
        // the main looper.
        assertFalse(RingOperator.downloadFileAndWriteFile(set, RequestUtil.BASE_URL + "/files/none.bin"));
        until(() -> app.getString(R.string.ring_fire_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The device tab's ring list shows the connected ring's attention, relaxation and harmony from its data packets. */
    @Test
    public void ringListShowsTheConnectedRingsReadings() throws Exception {
        bind("AI00000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HpBleFragment ble = new HpBleFragment();
        // commitNow attaches the fragment at once, so its views exist for the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ble).commitNow();
        RecyclerView rings = host.findViewById(R.id.ringListView);
        until(() -> rings.getChildCount() == 1);
        // Ring only, with no toy code, so the plain handshake runs.
        connectRing(7, null, null);
        // A packet built with attention 63 and relaxation 41 is passed to the fragment directly as
        // type 1; the row must show those two values.
        ble.onCharacteristicChanged(RingOperator.getRing_Device(), Headband.bigPacket(0, 63, 41, new int[8]), 1);
        // Runs the UI updates the packet posted.
        ShadowLooper.idleMainLooper();
        View row = rings.getChildAt(0);
        assertEquals("63", ((TextView) row.findViewById(R.id.ringAttDataTextView)).getText().toString());
        assertEquals("41", ((TextView) row.findViewById(R.id.ringRelaxDataTextView)).getText().toString());
    }

    /** Free meditation shows the ring's live relaxation, runs its music time, uploads the session, rewards and opens the report. */
    @Test
    public void freeMeditationShowsLiveRelaxationThenRewardAndReport() throws Exception {
        // animations off, as a device may have them: the dials' springs would otherwise run the looper clock on by themselves
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        // isBaby is static; tearDown sets it back to false.
        RingOperator.isBaby = true;
        startSocketService();
        connectRing(7, null, null);
        // After the plain handshake the ring is in mode 1.
        assertEquals(1, Devices.ring().mode);
        Intent intent = new Intent(app, DetailMedActivity.class).putExtra("device_id", 0).putExtra("toyPower", 0);
        Activity med = Robolectric.buildActivity(DetailMedActivity.class, intent).setup().get();
        // More than three packets, with the screen showing the ring's latest relaxation value.
        until(() -> Devices.ring().packets > 3 && String.valueOf(Devices.ring().lastMed).equals(text(med, R.id.detailMedTextView)));
        // A meditation session lasts 5:00.
        assertEquals("5:00", text(med, R.id.max_progress));
        assertEquals("结束训练", text(med, R.id.stopTimeTextView)); // the stop the user taps, worded from the start
        assertFalse(med.findViewById(R.id.reconnect_text).isShown()); // the connection line shows only with its card
        // 290 s of looper time, then a wait for the samples to be stored, then 10 s more: 300 s in
        // all, the end of the 5:00.
        ShadowLooper.idleMainLooper(290, TimeUnit.SECONDS); // to just before the 5:00 ends
        until(this::streamedSoFar); // as a phone's clock gives, the samples reach the stand-in before the end is sent
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        until(() -> dialog() != null && dialog().findViewById(R.id.to_report) != null);
        // brainControl is off once the session has ended.
        assertFalse(Devices.ring().brainControl);
        assertEquals("专注晶矿+5", ((TextView) dialog().findViewById(R.id.quarts)).getText().toString());
        // The uploaded record holds the last relaxation value as line_med.
        assertTrue(backend.table("records"), backend.table("records").contains("\"line_med\":\"" + Devices.ring().lastMed + "\""));
        dialog().findViewById(R.id.to_report).performClick();
        Intent report = shadowOf(med).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // Mode 2 for meditation (focus training uses 1), and the record id matches the one the app
        // stored.
        assertEquals(2, report.getIntExtra("mode", 0));
        assertEquals(SharedPreferencesUtil.getGameRecordId(app), report.getStringExtra("record_id"));
    }

    /** Free meditation's no-data rule: a ring that streams nothing for 10 s is dropped, and leaving the no-data dialog ends the session. */
    @Test
    public void meditationWithoutRingDataOffersToLeave() throws Exception {
        // The ring sends no data packets in this test.
        Devices.sendData = false;
        startSocketService();
        connectRing(7, null, null);
        Intent intent = new Intent(app, DetailMedActivity.class).putExtra("device_id", 0).putExtra("toyPower", 0);
        Activity med = Robolectric.buildActivity(DetailMedActivity.class, intent).setup().get();
        // With no data for 10 s the ring is dropped and the no-data dialog opens.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(Devices.ring().isConnected());
        dialog().findViewById(R.id.back_btn).performClick();
        // peek leaves the intent in place, so the get below can read its target.
        until(() -> shadowOf(med).peekNextStartedActivity() != null);
        assertEquals(ReportActivity.class.getName(), shadowOf(med).getNextStartedActivity().getComponent().getClassName());
    }

    /** Focus training with ring and toy shows live attention and the toy's battery; stopped after 15 s it is rewarded, its
     * growth points added to the experience, then the report (under 15 s it goes straight there incomplete: NetworkTest). */
    @Test
    public void focusTrainingWithRingAndToyShowsAttentionAndStopsEarly() throws Exception {
        // animations off, as a device may have them: the dials' springs would otherwise run the looper clock on by themselves
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        RingOperator.isBaby = true;
        startSocketService();
        // Velocity 6 with the toy's UUID and code runs the toy handshake; the ring then pairs with
        // its first toy.
        connectRing(6, "a100000001", "SW00000001");
        assertEquals(Devices.ring().toys.get(0), Devices.ring().pairedToy);
        // The toy's battery arrives as the extra 80, and study_type is 5.
        Intent intent = new Intent(app, DetailConcentrationActivity.class).putExtra("isToy", true).putExtra("toyCode", "SW00000001")
                .putExtra("device_id", 23).putExtra("toyPower", 80).putExtra("study_type", 5);
        Activity focus = Robolectric.buildActivity(DetailConcentrationActivity.class, intent).setup().get();
        assertEquals("80", text(focus, R.id.detailToyPowerTextView));
        // A battery change on the ring's toy must reach the screen (80 to 60) along with the live
        // attention.
        Devices.ring().toys.get(0).battery = 60;
        until(() -> "60".equals(text(focus, R.id.detailToyPowerTextView))
                && String.valueOf(Devices.ring().lastAtt).equals(text(focus, R.id.detailAttTextView)));
        assertTrue(focus.findViewById(R.id.stopTimeLinearLayout).getHeight() > 0);
        // 20 s is past the 15 s after which a stop earns the reward.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        until(this::streamedSoFar); // as a phone's clock gives, the 20 s of samples reach the stand-in before the stop is sent
        // Experience is read before the stop so the reward can be compared.
        int before = experience();
        focus.findViewById(R.id.stopTimeLinearLayout).performClick();
        // okButton confirms the stop in the dialog that the stop button opens.
        dialog().findViewById(R.id.okButton).performClick();
        until(() -> dialog() != null && dialog().findViewById(R.id.to_report) != null);
        String ratio = ((TextView) dialog().findViewById(R.id.ratio)).getText().toString();
        // The reward dialog shows "成长积分+N", and experience must rise by exactly N. Example:
        // "成长积分+3" with 40 before requires 43.
        assertEquals(before + Integer.parseInt(ratio.substring("成长积分+".length())), experience());
        dialog().findViewById(R.id.to_report).performClick();
        Intent report = shadowOf(focus).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // Mode 1 for focus training, and complete is 1 because the session ran past 15 s.
        assertEquals(1, report.getIntExtra("mode", 0));
        assertEquals(1, report.getIntExtra("complete", -1));
        assertFalse(Devices.ring().brainControl);
        // The record stores the device_id extra 23 as the string "23".
        assertTrue(backend.table("records").contains("\"device_id\":\"23\""));
    }
}
