/*
 * Drives the app's ring-based training screens under Robolectric against a local Backend, using
 * the same HTTP API the app calls. Before each test, setUp points the static request URLs at the
 * backend, logs in with a fresh code, stores the token where the app reads it, and fills the child
 * profile. It then enables Bluetooth, permissions and GPS, and binds the socket service. Tests
 * bind devices, click through screens and dialogs, and check started intents, ring state and
 * backend tables. The until helper pumps the main looper while worker threads run, and tearDown
 * clears the static ring and device state each test leaves behind.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.ejlchina.okhttps.SHttpTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.device.Devices;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.socket.server.JWebSocketClientService;
import com.sellelia.focusapp.train.view.activity.DetailConcentrationActivity;
import com.sellelia.focusapp.train.view.activity.DetailMedActivity1;
import com.sellelia.focusapp.train.view.activity.OfflineDetailConcentrationActivity;
import com.sellelia.focusapp.train.view.activity.OfflineDetailConcentrationActivity1;
import com.sellelia.focusapp.train.view.activity.ReadyToyActivity;
import com.sellelia.focusapp.train.view.activity.TrainCourseDetailActivity;
import com.sellelia.focusapp.train.view.activity.TrainDetailConcentratiorActivity;
import com.sellelia.focusapp.train.view.activity.TrainDetailMedActivity;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.dkplayer.app.MyApplication;
import xyz.doikki.videoplayer.player.VideoViewManager;

/** Ring session jobs: connecting the ring from the train tab and a section's ring trainings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class RingSessionJobsTest {
    /**
     * A new Backend per test, since JUnit builds a fresh instance for each test method; it is
     * started in setUp and stopped last in tearDown.
     */
    private final Backend backend = new Backend();
    private final Context app = MyApplication.getInstance();
    private RequestUtil requestUtil;
    private String token;

    @Before
    public void setUp() throws Exception {
        // The static URLs are set before RequestUtil is built and before any screen starts, so
        // every request in the test reaches this backend; start(0) yields the port that is
        // appended.
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        RequestUtil.SOCKET_URL = "ws://127.0.0.1:" + backend.streamPort();
        requestUtil = new RequestUtil();
        String phone = "13900000022";
        // Asks the backend to issue a login code for the phone, which lastCode reads back on the
        // next line in place of an SMS.
        call(requestUtil.http.sync(requestUtil.GET_CODE()).addBodyPara("phone", phone).addBodyPara("is_register", "0"), "POST");
        token = call(requestUtil.http.sync(requestUtil.LOGIN()).addBodyPara("phone", phone).addBodyPara("code", backend.lastCode(phone)), "POST")
                .getAsJsonObject("data").get("token").getAsString();
        // commit writes synchronously, so the token is already stored under access_token when the
        // first screen reads the preferences.
        app.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).edit().putString("access_token", token).commit();
        call(requestUtil.http.sync(requestUtil.FILL_BABY()).addBodyPara("name", "小明").addBodyPara("sex", "1").addBodyPara("age", "1420070400"), "POST");
        // Clears ring and toy state that a previous test may have left in the static Devices.
        Devices.reset();
        RingOperator.initBle(MyApplication.getInstance());
        // With the adapter on, the BLE and camera permissions granted and GPS enabled, the app's
        // pre-scan checks pass without opening a prompt.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(MyApplication.getInstance()).grantPermissions(ToolUtil.PERMISSIONS_12);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The service is created once and its binder is registered, so any bindService call from a
        // screen receives this instance.
        JWebSocketClientService service = Robolectric.buildService(JWebSocketClientService.class).create().get();
        shadowOf(MyApplication.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(app, JWebSocketClientService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        // Scanning stops and the ring disconnects before Devices.reset; screens and requests are
        // ended before backend.stop, so nothing still in flight targets a closed port.
        BleManager.getInstance().cancelScan();
        RingOperator.disconnectRing();
        // isBaby is a static flag and would otherwise carry into the next test.
        RingOperator.isBaby = false;
        Devices.reset();
        Teardown.endScreensAndRequests();
        backend.stop();
    }

    private JsonObject call(SHttpTask task, String method) {
        // Adds the token header, sends the request with the given HTTP method and parses the body;
        // a body that is not a JSON object throws here.
        return JsonParser.parseString(task.addHeader("access-token", token == null ? "" : token).request(method).getBody().toString()).getAsJsonObject();
    }

    /**
     * Runs at most 200 rounds, each advancing the main looper clock by 100 ms and sleeping 20 ms
     * of real time for worker threads. That gives up to 20 s of looper time and about 4 s of wall
     * time. The final assert fails the test if the condition is still false.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The samples the stand-in holds in the last training record. */
    private int samples() {
        // Reads the records table as a JSON array and counts the samples of its last entry; an
        // empty table makes get(-1) throw.
        JsonArray recs = JsonParser.parseString(backend.table("records")).getAsJsonArray();
        return recs.get(recs.size() - 1).getAsJsonObject().getAsJsonArray("samples").size();
    }

    private static Dialog dialog() {
        // Returns only a dialog that is still showing, so the waits treat a dismissed dialog as
        // absent.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Tapping the bound ring on the train tab, picking focus and a study type connects the ring and opens focus training. */
    @Test
    public void ringFromTheTrainTabConnectsAndOpensFocusTraining() throws Exception {
        // Binds the ring serial to the account, so the home list shows exactly one device to tap.
        call(requestUtil.http.sync(requestUtil.ADD_DEVICE() + "AI00000001"), "PUT");
        HpActivity home = Robolectric.buildActivity(HpActivity.class).setup().get();
        RecyclerView toys = home.findViewById(R.id.toy_recycleview);
        until(() -> toys.getChildCount() == 1);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        toys.getChildAt(0).performClick();
        // Each dialog is built after the previous click, so every step waits and then re-reads
        // dialog() rather than holding the old reference.
        until(() -> dialog() != null && dialog().findViewById(R.id.imageview2) != null);
        dialog().findViewById(R.id.imageview2).performClick();
        until(() -> dialog() != null && dialog().findViewById(R.id.radio2) != null);
        dialog().findViewById(R.id.radio2).performClick();
        dialog().findViewById(R.id.dialogOkButton).performClick();
        until(() -> dialog() != null && dialog().findViewById(R.id.okButton) != null);
        dialog().findViewById(R.id.okButton).performClick();
        // peek leaves the intent queued, so the next line can still consume it with
        // getNextStartedActivity.
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent focus = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailConcentrationActivity.class.getName(), focus.getComponent().getClassName());
        assertEquals(7, focus.getIntExtra("device_id", 0));
        assertEquals(6, focus.getIntExtra("study_type", 0));
        assertTrue(Devices.ring().isConnected());
        // The ring must be connected after the flow, with its mode set to 2.
        assertEquals(2, Devices.ring().mode);
    }

    /** A section's toy neurofeedback training connects ring and toy from the ready screen and opens the toy session, which
     * drives the toy by attention for its minutes, then records the section training, rewards and opens the report. */
    @Test
    public void sectionToyTrainingConnectsRingAndToyAndOpensTheSession() throws Exception {
        call(requestUtil.http.sync(requestUtil.ADD_DEVICE() + "AI00000001"), "PUT");
        TrainCourseDetailActivity detail = Robolectric.buildActivity(TrainCourseDetailActivity.class, new Intent(app, TrainCourseDetailActivity.class)
                .putExtra("course_id", 1).putExtra("section_id", 102).putExtra("title", "第二节 稳住注意").putExtra("childAge", 10)).setup().get();
        RecyclerView trains = detail.findViewById(R.id.trainlist_view);
        // Waits first for the adapter to load all three trainings, then for all three rows to be
        // laid out, before reaching into the third row.
        until(() -> trains.getAdapter() != null && trains.getAdapter().getItemCount() == 3);
        until(() -> trains.getChildCount() == 3);
        trains.getChildAt(2).findViewById(R.id.start_rela).performClick();
        // Read without waiting, so the click on the start button must start ReadyToyActivity
        // synchronously.
        Intent ready = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadyToyActivity.class.getName(), ready.getComponent().getClassName());
        assertEquals("SW00000001", ready.getStringExtra("toy_sn"));
        ReadyToyActivity toy = Robolectric.buildActivity(ReadyToyActivity.class, ready).setup().get();
        assertEquals("星学霸脑机，智脑水舞", ((TextView) toy.findViewById(R.id.toyText)).getText().toString());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        toy.findViewById(R.id.startToy).performClick();
        // The confirmation dialog is used without a wait, so tapping startToy must show it at
        // once.
        dialog().findViewById(R.id.okButton).performClick();
        until(() -> shadowOf(toy).peekNextStartedActivity() != null);
        Intent session = shadowOf(toy).getNextStartedActivity();
        assertEquals(TrainDetailConcentratiorActivity.class.getName(), session.getComponent().getClassName());
        // The ring's paired toy must be the first toy it discovered.
        assertEquals(Devices.ring().toys.get(0), Devices.ring().pairedToy);
        assertEquals(23, session.getIntExtra("device_id", 0));
        assertEquals(180, session.getIntExtra("playTime", 0));
        // animations off, as a device may have them: the attention ring's spring would otherwise run the looper clock on by itself
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        TrainDetailConcentratiorActivity run = Robolectric.buildActivity(TrainDetailConcentratiorActivity.class, session).setup().get();
        // Passes once more than three packets have arrived, brain control is on, and the attention
        // text equals the ring's latest value. This shows the screen is fed from ring packets.
        until(() -> Devices.ring().packets > 3 && Devices.ring().brainControl
                && String.valueOf(Devices.ring().lastAtt).equals(((TextView) run.findViewById(R.id.detailAttTextView)).getText().toString()));
        assertTrue(run.findViewById(R.id.stopTimeLinearLayout).getHeight() > 0);
        // 180 s of looper time matches the playTime extra of 180, so the session timer runs out
        // and the result dialog appears.
        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
        until(() -> dialog() != null && dialog().findViewById(R.id.to_report) != null);
        assertEquals("任务训练1/1", ((TextView) dialog().findViewById(R.id.renwu_add)).getText().toString());
        // The table text is passed as the assertion message, so a failure shows what was stored.
        assertTrue(backend.table("records"), backend.table("records").contains("\"device_id\":\"23\""));
        assertTrue(backend.table("train_progress"), backend.table("train_progress").contains("/1004\""));
        dialog().findViewById(R.id.to_report).performClick();
        assertEquals(ReportActivity.class.getName(), shadowOf(run).getNextStartedActivity().getComponent().getClassName());
    }

    /** A section's meditation connects the ring, shows live relaxation for its timed length, records the training, rewards and opens the report;
     * the section's card then shows the 300 s it ran. */
    @Test
    public void sectionMeditationRunsItsTimeThenRewardsAndReports() throws Exception {
        call(requestUtil.http.sync(requestUtil.ADD_DEVICE() + "AI00000001"), "PUT");
        Intent intent = new Intent(app, TrainDetailMedActivity.class).putExtra("ring_code", Devices.RING_NAME).putExtra("course_id", 1)
                .putExtra("section_id", 101).putExtra("train_id", 1001).putExtra("is_study", 0).putExtra("time", 300);
        // animations off, as a device may have them: a spring on the screen would otherwise run the looper clock on by itself
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        TrainDetailMedActivity med = Robolectric.buildActivity(TrainDetailMedActivity.class, intent).setup().get();
        // The time extra of 300 s is shown as 5:00.
        assertEquals("5:00", ((TextView) med.findViewById(R.id.max_progress)).getText().toString());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // On this screen the stop label, once confirmed, starts the session; packets only begin
        // after the okButton tap.
        med.findViewById(R.id.stopTimeTextView).performClick();
        dialog().findViewById(R.id.okButton).performClick();
        until(() -> Devices.ring().packets > 3
                && String.valueOf(Devices.ring().lastMed).equals(((TextView) med.findViewById(R.id.detailMedTextView)).getText().toString()));
        ShadowLooper.idleMainLooper(290, TimeUnit.SECONDS); // to just before the 5:00 ends
        until(() -> samples() == Devices.ring().packets); // as a phone's clock gives, the samples reach the stand-in before the end is sent
        // 290 s plus these 10 s equals the 300 s time extra, so the session ends here and the
        // result dialog opens.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        until(() -> dialog() != null && dialog().findViewById(R.id.to_report) != null);
        assertTrue(backend.table("train_progress"), backend.table("train_progress").contains("/1001\""));
        dialog().findViewById(R.id.to_report).performClick();
        Intent report = shadowOf(med).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report must be opened with mode 2.
        assertEquals(2, report.getIntExtra("mode", 0));
        // A new detail screen for the same course and section 101 re-reads its progress from the
        // backend.
        TrainCourseDetailActivity detail = Robolectric.buildActivity(TrainCourseDetailActivity.class, new Intent(app, TrainCourseDetailActivity.class)
                .putExtra("course_id", 1).putExtra("section_id", 101).putExtra("title", "第一节 认识专注")).setup().get();
        until(() -> "300".equals(text(detail, R.id.play_time))); // the section card's 已学习: the full 5:00, a sample a second
    }

    /** A section's transfer training, with its video or its music, hides the loader and counts its time once the game has started. */
    @Test
    public void sectionTransferTrainingHidesTheLoaderAndCountsItsTime() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        Intent video = new Intent(app, OfflineDetailConcentrationActivity.class).putExtra("video_url", RequestUtil.BASE_URL + "/files/keep.mp4")
                .putExtra("device_id", 7).putExtra("duration", 300).putExtra("course_id", 5).putExtra("section_id", 501).putExtra("train_id", 1009);
        OfflineDetailConcentrationActivity v = Robolectric.buildActivity(OfflineDetailConcentrationActivity.class, video).setup().get();
        // A start_time beginning with 00:0 shows the counter has started and is still in its first
        // ten seconds.
        until(() -> v.findViewById(R.id.load_view).getVisibility() == View.GONE && text(v, R.id.start_time).startsWith("00:0"));
        // Copies all the video intent's extras, then switches the class, adds the music flag and
        // URL, and replaces train_id with 1008.
        Intent music = new Intent(video).setClass(app, OfflineDetailConcentrationActivity1.class).putExtra("is_music", 1)
                .putExtra("music", RequestUtil.BASE_URL + "/files/music.mp3").putExtra("train_id", 1008);
        OfflineDetailConcentrationActivity1 m = Robolectric.buildActivity(OfflineDetailConcentrationActivity1.class, music).setup().get();
        until(() -> m.findViewById(R.id.load_view).getVisibility() == View.GONE);
        assertEquals("2:05", text(m, R.id.duration)); // the music's length
        VideoViewManager.instance().removeAll(); // the video screen's player, kept in the player's static list
    }

    /** A music transfer training whose start the server refuses (the day's three free trainings used) says so and leaves the screen. */
    @Test
    public void musicTransferTrainingRefusedAtStartLeavesTheScreen() throws Exception {
        // Three start-games calls for device 7 use up the allowance, so the screen's own start
        // request is refused.
        for (int i = 0; i < 3; i++) call(requestUtil.http_v2.sync(requestUtil.getStartGames()).addBodyPara("device_id", "7"), "POST");
        Intent music = new Intent(app, OfflineDetailConcentrationActivity1.class).putExtra("is_music", 1).putExtra("device_id", 7)
                .putExtra("music", RequestUtil.BASE_URL + "/files/music.mp3").putExtra("course_id", 5).putExtra("train_id", 1008);
        OfflineDetailConcentrationActivity1 m = Robolectric.buildActivity(OfflineDetailConcentrationActivity1.class, music).setup().get();
        // The screen must finish by itself after the refusal.
        until(m::isFinishing);
        assertEquals("开始游戏失败", ShadowToast.getTextOfLatestToast());
    }

    /** Ending a meditation with its stop label records the end and opens the report. */
    @Test
    public void meditationEndedByTheStopLabelOpensTheReport() throws Exception {
        DetailMedActivity1 med = Robolectric.buildActivity(DetailMedActivity1.class).setup().get();
        // Waits until a game record id has been stored, so the stop tap has a started record to
        // end.
        until(() -> !SharedPreferencesUtil.getGameRecordId(app).isEmpty());
        med.findViewById(R.id.stopTimeTextView).performClick();
        until(() -> shadowOf(med).peekNextStartedActivity() != null);
        assertEquals(ReportActivity.class.getName(), shadowOf(med).getNextStartedActivity().getComponent().getClassName());
        // Opening the report must also finish the meditation screen.
        assertTrue(med.isFinishing());
    }
}
