package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.SHttpTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.device.Devices;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.listener.OverTrainListener;
import com.sellelia.focusapp.socket.server.JWebSocketClientService;
import com.sellelia.focusapp.train.view.activity.FireGameNoRingActivity;
import com.sellelia.focusapp.train.view.activity.FuyaozhishangGameNoRingActivity;
import com.sellelia.focusapp.train.view.activity.KechengFuyaozhishangGameActivity;
import com.sellelia.focusapp.train.view.activity.KechengReadyGameBoxActivity;
import com.sellelia.focusapp.train.view.activity.KechengTransfigurationGameActivity;
import com.sellelia.focusapp.train.view.activity.KechengZoumaguanhuaGameActivity;
import com.sellelia.focusapp.train.view.activity.ReadyGameBoxNoRingActivity;
import com.sellelia.focusapp.train.view.activity.TransfigurationGameActivity;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import xyz.doikki.dkplayer.app.MyApplication;

/** The H5 games, the page's part done through the activity's JS bridge ("android"). */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    private final Backend backend = new Backend();
    private RequestUtil requestUtil;
    private Context context;
    private String token;

    @Before
    public void logIn() throws Exception {
        // The app's request and socket base URLs are pointed at the local backend before
        // RequestUtil is built and any request goes out.
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        RequestUtil.SOCKET_URL = "ws://127.0.0.1:" + backend.streamPort();
        requestUtil = new RequestUtil();
        context = MyApplication.getInstance();
        String phone = "13900000030";
        call(requestUtil.http.sync(requestUtil.GET_CODE()).addBodyPara("phone", phone).addBodyPara("is_register", "0"), "POST");
        token = call(requestUtil.http.sync(requestUtil.LOGIN()).addBodyPara("phone", phone).addBodyPara("code", backend.lastCode(phone)), "POST")
                .getAsJsonObject("data").get("token").getAsString();
        // The screens read the token from these preferences, so it is stored before any activity
        // is built; commit() writes it at once.
        context.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).edit().putString("access_token", token).commit();
        call(requestUtil.http.sync(requestUtil.FILL_BABY()).addBodyPara("name", "小明").addBodyPara("sex", "1").addBodyPara("age", "1420070400"), "POST");
        // The GET lists the account's babies; the one just filled in is the first entry, and its
        // id is what the game screens send.
        int baby = call(requestUtil.http.sync(requestUtil.FILL_BABY()), "GET").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        SharedPreferencesUtil.saveBobyId(context, baby);
    }

    @After
    public void tearDown() {
        RingOperator.disconnectRing();
        Devices.reset();
        // The backend stops last, once the screens and their requests are ended.
        Teardown.endScreensAndRequests();
        backend.stop();
    }

    /** The user's headband, bound to the account and switched on, the phone's Bluetooth on, the socket service bindable. */
    private void ringReady() {
        assertEquals(1, call(requestUtil.http.sync(requestUtil.ADD_DEVICE() + Devices.RING_NAME), "POST").get("status").getAsInt());
        // Devices are reset after the binding so each test starts from the same simulated headband
        // state.
        Devices.reset();
        RingOperator.initBle(MyApplication.getInstance());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        socketReady();
    }

    /** A fresh socket service for the next session (a session's end closes the one it used). */
    private void socketReady() {
        JWebSocketClientService service = Robolectric.buildService(JWebSocketClientService.class).create().get();
        // Any bindService for this component now receives this service's binder, so the screen
        // talks to a live service rather than a null one.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, JWebSocketClientService.class), service.onBind(null));
    }

    private JsonObject call(SHttpTask task, String method) {
        // Before login the token is null, so an empty header is sent instead.
        return JsonParser.parseString(task.addHeader("access-token", token == null ? "" : token).request(method).getBody().toString()).getAsJsonObject();
    }

    /** okhttps answers on its own threads and posts to the main looper. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 150 rounds of 100 ms looper time plus a 30 ms real sleep, so okhttps threads get
        // time to post back: about 15 s of looper time.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        // Asserting after the loop turns a timeout into a failure rather than a silent pass.
        assertTrue(done.getAsBoolean());
    }

    /** The user taps start, confirms the headband is on, the app finds and connects it, and the user starts training. */
    private void connectRingAndStart(Activity game) throws Exception {
        // Ten rounds of 100 ms, so the user info has arrived before start is tapped.
        settle(1000); // the user's ring code arrives with the user info
        game.findViewById(R.id.start_game).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        until(() -> shownDialog(R.id.startButton) != null);
        shownDialog(R.id.startButton).findViewById(R.id.startButton).performClick();
        // A record with no "record" field is still open; three or more samples show the ring's
        // attention is reaching the backend.
        until(() -> lastRecord() != null && !lastRecord().has("record") && lastRecord().getAsJsonArray("samples").size() >= 3); // this game's, still open
    }

    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    private JsonObject lastRecord() {
        JsonArray recs = JsonParser.parseString(backend.table("records")).getAsJsonArray();
        // Null when the table is empty, so callers can wait on it.
        return recs.size() == 0 ? null : recs.get(recs.size() - 1).getAsJsonObject();
    }

    /** The experience the me tab reads. */
    private int experience() {
        return call(requestUtil.http_v2.sync(requestUtil.getUSERINFO()), "GET").getAsJsonObject("data").get("experience").getAsInt();
    }

    private static Dialog shownDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is both showing and contains the view counts; an older or closed
        // dialog gives null.
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Colour master without a ring: from the training ground, page loads, start, score, end; the result dialog shows the record. */
    @Test
    public void colourMasterNoRingShowsScoreAndRecord() throws Exception {
        Intent intent = new Intent(context, ReadyGameBoxNoRingActivity.class)
                .putExtra("child_age", 8).putExtra("game_type", 2).putExtra("type", 2).putExtra("courseType", 1);
        ReadyGameBoxNoRingActivity game = Robolectric.buildActivity(ReadyGameBoxNoRingActivity.class, intent).setup().get();
        game.android_message("{\"loaded\":1}");
        game.findViewById(R.id.start_game).performClick();
        // Start turns disabled only once the backend has opened the record, so the score that
        // follows lands in it.
        until(() -> !game.findViewById(R.id.start_game).isEnabled()); // the game's record is opened
        game.android_message("{\"score\":14,\"audio_name\":\"right\"}");
        assertEquals("14", ((TextView) game.findViewById(R.id.bian_score)).getText().toString());
        game.android_message("{\"score\":14,\"end\":1}");
        until(() -> shownDialog(R.id.training_score) != null);
        Dialog result = shownDialog(R.id.training_score);
        // A score of 14 is shown as 70, and the same 70 as accuracy.
        assertEquals("70", text(result, R.id.training_score));
        assertEquals("70%", text(result, R.id.accuracy));
        // The first round is also the best so far, hence the new-record badge.
        assertEquals("70", text(result, R.id.history));
        assertEquals(View.VISIBLE, result.findViewById(R.id.new_record_img).getVisibility());
        assertEquals("70", lastRecord().get("record").getAsString());
        result.findViewById(R.id.back_button).performClick();
        assertTrue(game.isFinishing());
    }

    /** The Schulte grid without a ring, after rounds of 40 s, 1 s and 0 s (not finished): the best is the 1 s round, in the result and on the ground card. */
    @Test
    public void schulteGridBestIsTheFastestRoundAboveZero() throws Exception {
        // Binding the card makes the account a member, so the three seeded rounds are not cut off
        // by the daily free limit.
        call(requestUtil.http.sync(requestUtil.getSCAN() + "/CARD202401"), "PUT"); // a member: more rounds than the free ones a day
        // The rounds take 40 s, 1 s and 0 s; the 0 s round is unfinished and must not count as the
        // fastest.
        for (String seconds : new String[]{"40", "1", "0"}) {
            String id = call(requestUtil.http_v2.sync(requestUtil.getStartGames()).addBodyPara("baby_id", "0").addBodyPara("device_id", "7")
                    .addBodyPara("course_id", "0"), "POST").getAsJsonObject("data").get("game_record_id").getAsString();
            call(requestUtil.http_v2.sync(requestUtil.getStartGames() + "/" + id).addBodyPara("game_type", "1").addBodyPara("closure", seconds)
                    .addBodyPara("count", "0").addBodyPara("right", "0"), "PUT");
        }
        Intent intent = new Intent(context, ReadyGameBoxNoRingActivity.class)
                .putExtra("child_age", 8).putExtra("game_type", 1).putExtra("type", 2).putExtra("courseType", 1);
        ReadyGameBoxNoRingActivity game = Robolectric.buildActivity(ReadyGameBoxNoRingActivity.class, intent).setup().get();
        game.android_message("{\"loaded\":1}");
        game.findViewById(R.id.start_game).performClick();
        until(() -> !game.findViewById(R.id.start_game).isEnabled()); // the game's record is opened
        // This round ends with no time, so the best stays the seeded 1 s and no new record is
        // shown.
        game.android_message("{\"end\":1}");
        until(() -> shownDialog(R.id.training_records) != null);
        Dialog result = shownDialog(R.id.training_records);
        assertEquals("1秒", text(result, R.id.history));
        assertEquals(View.GONE, result.findViewById(R.id.new_record_img).getVisibility());

        ActivityController<HpActivity> tabs = Robolectric.buildActivity(HpActivity.class).setup();
        HpActivity home = tabs.get();
        Guides.close(); // no ring yet: the train tab's first-use guide
        settle(1000);
        home.findViewById(R.id.trainUnselect1).performClick();
        RecyclerView ground = home.findViewById(R.id.groundRecycleview);
        until(() -> ground.getChildCount() > 0);
        // Pause and resume stand in for coming back from a game; the tab reloads and must stay on
        // the ground list.
        tabs.pause().resume(); // back from a game: the tab reloads and stays on the ground list
        settle(1500);
        assertEquals(View.VISIBLE, ground.getVisibility());
        TextView best = ground.getChildAt(0).findViewById(R.id.jilu);
        assertEquals("1s", best.getText().toString());
        // The label sits just before the value in the same row.
        ViewGroup row = (ViewGroup) best.getParent(); // labelled as the best: 最高纪录 1s
        assertEquals(context.getString(R.string.zuigaojilu), ((TextView) row.getChildAt(row.indexOfChild(best) - 1)).getText().toString());
    }

    /** Transfiguration master with the ring (today's training): connect the headband, start, the ring streams attention, the page ends; reward, then the report. */
    @Test
    public void transfigurationWithRingStreamsAttentionAndOpensReport() throws Exception {
        ringReady();
        RingOperator.isBaby = true;
        int before = experience();
        Intent intent = new Intent(context, TransfigurationGameActivity.class).putExtra("type", 3).putExtra("game_type", 4).putExtra("courseType", 3);
        TransfigurationGameActivity game = Robolectric.buildActivity(TransfigurationGameActivity.class, intent).setup().get();
        connectRingAndStart(game);
        game.android_message("{\"isStart\":1}");
        game.android_message("{\"score\":8,\"totalCount\":10,\"audio_name\":\"right\"}");
        assertEquals("8分", ((TextView) game.findViewById(R.id.bian_score)).getText().toString());
        game.android_message("{\"end\":1}");
        until(() -> shownDialog(R.id.to_report) != null);
        Dialog reward = shownDialog(R.id.to_report);
        JsonObject rec = lastRecord();
        // 8 right of 10 gives a record of 80.
        assertEquals("80", rec.get("record").getAsString());
        assertEquals("任务奖励+10", text(reward, R.id.renwu_add));
        assertEquals("成长积分+" + rec.get("att_average").getAsString(), text(reward, R.id.ratio));
        // The account's experience grows by exactly the growth points the dialog shows, which
        // equal the record's att_average.
        assertEquals(before + Integer.parseInt(text(reward, R.id.ratio).substring("成长积分+".length())), experience()); // the account gains what it shows
        assertEquals("专注晶矿+1", text(reward, R.id.quarts));
        // The game's end turns the ring's brain control off.
        assertFalse(Devices.ring().brainControl);
        reward.findViewById(R.id.to_report).performClick();
        Intent report = shadowOf(game).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(rec.get("game_record_id").getAsString(), report.getStringExtra("record_id"));
        assertEquals(1, report.getIntExtra("complete", 0));
        assertTrue(game.isFinishing());
    }

    /** Transfiguration master with the ring, which drops out of range before the page ends: the close gets no answer, the app ends the game once. */
    @Test
    public void transfigurationWithRingLostEndsTheGameOnce() throws Exception {
        ringReady();
        Intent intent = new Intent(context, TransfigurationGameActivity.class).putExtra("type", 3).putExtra("game_type", 4).putExtra("courseType", 3);
        TransfigurationGameActivity game = Robolectric.buildActivity(TransfigurationGameActivity.class, intent).setup().get();
        connectRingAndStart(game);
        game.android_message("{\"isStart\":1}");
        game.android_message("{\"score\":8,\"totalCount\":10,\"audio_name\":\"right\"}");
        // With the ring out of range and its link reset, the close sent at the page's end gets no
        // answer.
        Devices.inRange = false;
        Devices.ring().reset(); // the link drops
        settle(500);
        game.android_message("{\"end\":1}");
        // 14 s of real time covers the six unanswered closes and six more; however many there are,
        // the game must end only once.
        for (long end = System.currentTimeMillis() + 14000; System.currentTimeMillis() < end; ) settle(100); // six unanswered closes, then six more
        // One row in ratio_log means one game-over request.
        assertEquals(1, JsonParser.parseString(backend.table("ratio_log")).getAsJsonArray().size()); // one game-over request
    }

    /** Fire-eye elf without a ring, after an earlier better round: the result shows this round's catches and accuracy, the earlier best, no new record; each round one record. */
    @Test
    public void fireEyeNoRingShowsEarlierBest() throws Exception {
        String id = call(requestUtil.http_v2.sync(requestUtil.getStartGames()).addBodyPara("baby_id", "0").addBodyPara("device_id", "7")
                .addBodyPara("course_id", "0"), "POST").getAsJsonObject("data").get("game_record_id").getAsString();
        call(requestUtil.http_v2.sync(requestUtil.getStartGames() + "/" + id).addBodyPara("game_type", "5").addBodyPara("closure", "93")
                .addBodyPara("count", "15").addBodyPara("right", "14"), "PUT");
        Intent intent = new Intent(context, FireGameNoRingActivity.class)
                .putExtra("type", 2).putExtra("game_type", 5).putExtra("courseType", 2).putExtra("child_age", 8);
        FireGameNoRingActivity game = Robolectric.buildActivity(FireGameNoRingActivity.class, intent).setup().get();
        // Start is tapped before the page has loaded; the game must still open once the page
        // reports it has loaded.
        game.findViewById(R.id.start_game).performClick(); // before the page has loaded: a loading dialog
        game.android_message("{\"loaded\":1}");
        until(() -> !game.findViewById(R.id.start_game).isEnabled()); // the game's record is opened
        game.android_message("{\"score\":3,\"totalCount\":4,\"audio_name\":\"fish_2\"}");
        // 12 catches of 15 gives 80% accuracy.
        game.android_message("{\"score\":12,\"totalCount\":15,\"end\":1}");
        until(() -> shownDialog(R.id.training_score) != null);
        Dialog result = shownDialog(R.id.training_score);
        assertEquals("12", text(result, R.id.training_score));
        assertEquals("80%", text(result, R.id.accuracy));
        // The earlier round's 14 of 15 shows as 93, above this round's 80, so there is no new
        // record.
        assertEquals("93", text(result, R.id.history)); // the earlier 14 of 15 right
        assertEquals(View.GONE, result.findViewById(R.id.new_record_img).getVisibility());
        assertEquals(text(result, R.id.accuracy), lastRecord().get("record").getAsString() + "%"); // the ground card's 正确率
        assertEquals("火眼精灵", lastRecord().get("name").getAsString());
        // Two records: the seeded round and this one.
        assertEquals(2, call(requestUtil.http.sync(requestUtil.getRECORD()), "GET").getAsJsonObject("data").getAsJsonObject("info").get("total").getAsInt()); // 训练记录: a record a round
    }

    /** 走马观花 in a course section: with the ring, the page ends, the training is marked done (getTRAIN), reward, then the report. */
    @Test
    public void zoumaguanhuaInCourseMarksTrainingDoneAndOpensReport() throws Exception {
        ringReady();
        int baby = SharedPreferencesUtil.getBobyId(context);
        Intent intent = new Intent(context, KechengZoumaguanhuaGameActivity.class).putExtra("isSenven", false).putExtra("course_id", 1)
                .putExtra("section_id", 102).putExtra("game_type", 6).putExtra("child_age", 8).putExtra("type", 1)
                .putExtra("is_study", 0).putExtra("train_id", 1003);
        KechengZoumaguanhuaGameActivity game = Robolectric.buildActivity(KechengZoumaguanhuaGameActivity.class, intent).setup().get();
        connectRingAndStart(game);
        // 4 right of 5 gives the record of 80 checked below.
        game.android_message("{\"isStart\":1,\"totalCount\":5}");
        game.android_message("{\"right_count\":4,\"audio_name\":\"right\"}");
        assertEquals("4分", ((TextView) game.findViewById(R.id.bian_score)).getText().toString());
        game.android_message("{\"end\":1}");
        until(() -> shownDialog(R.id.to_report) != null);
        // Training progress is keyed by baby id and train id, here baby/1003.
        assertTrue(backend.table("train_progress").contains("\"key\":\"" + baby + "/1003\""));
        JsonObject rec = lastRecord();
        assertEquals("80", rec.get("record").getAsString());
        assertEquals("102", rec.get("section_id").getAsString());
        shownDialog(R.id.to_report).findViewById(R.id.to_report).performClick();
        Intent report = shadowOf(game).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(rec.get("game_record_id").getAsString(), report.getStringExtra("record_id"));
        assertTrue(game.isFinishing());
    }

    /** The games from the 7-day camp (seven mode): in each course game screen the page ends, the section's training is recorded
     * (getTRAIN) and, after the screen's success dialog where it has one, the screen reports the item done (1) to the camp. */
    @Test
    public void campGamesRecordTheirTrainingAndReportItDone() throws Exception {
        ringReady();
        call(requestUtil.http.sync(requestUtil.getSCAN() + "/CARD202401"), "PUT"); // a member, for more than the day's free games
        int baby = SharedPreferencesUtil.getBobyId(context);
        List<Integer> reported = new ArrayList<>();
        // The listener collects each value the screens report to the camp.
        OverTrainListener.OverListener camp = reported::add;
        OverTrainListener.addOnOverListener(camp);
        // The course id is the section divided by 100: 501 gives 5, 102 gives 1.
        Object[][] games = { // screen, game type, section (its course: section / 100), training
                {KechengReadyGameBoxActivity.class, 2, 501, 1005}, {KechengTransfigurationGameActivity.class, 4, 501, 1006},
                {KechengZoumaguanhuaGameActivity.class, 6, 102, 1003}, {KechengFuyaozhishangGameActivity.class, 7, 102, 1002}};
        for (Object[] g : games) {
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) g[0];
            Intent intent = new Intent(context, screen).putExtra("isSenven", true).putExtra("course_id", (int) g[2] / 100).putExtra("section_id", (int) g[2])
                    .putExtra("game_type", (int) g[1]).putExtra("type", 1).putExtra("train_id", (int) g[3]);
            // Each game needs a fresh socket service, since the previous session's end closed the
            // one it used.
            socketReady();
            ActivityController<? extends Activity> run = Robolectric.buildActivity(screen, intent).setup();
            Activity game = run.get();
            connectRingAndStart(game);
            for (String page : new String[]{"{\"isStart\":1,\"totalCount\":5}", "{\"score\":4,\"right_count\":4}", "{\"end\":1}"}) {
                // The screen is only known as an Activity here, so the bridge method is reached by
                // reflection.
                screen.getMethod("android_message", String.class).invoke(game, page);
            }
            // Some screens finish straight away, others first show a continue or finish dialog.
            until(() -> game.isFinishing() || shownDialog(R.id.continueButton) != null || shownDialog(R.id.finish) != null);
            assertTrue(backend.table("train_progress").contains("\"key\":\"" + baby + "/" + g[3] + "\""));
            // Whichever dialog is showing is dismissed through its button; a screen with neither
            // is skipped.
            for (int button : new int[]{R.id.continueButton, R.id.finish}) {
                if (shownDialog(button) != null) shownDialog(button).findViewById(button).performClick();
            }
            assertTrue(game.isFinishing());
            // Each screen is destroyed before the next is built, so only one game is running at a
            // time.
            run.pause().stop().destroy();
        }
        // The listener is removed so that later tests' reports don't reach this list.
        OverTrainListener.removeOnOverListener(camp);
        // Each of the four games reports the item done once, as 1.
        assertEquals(Arrays.asList(1, 1, 1, 1), reported);
    }

    /** 扶摇直上 without a ring: the page starts the 3-minute clock; back can't leave a running game; when the clock runs out the app ends it. */
    @Test
    public void fuyaozhishangNoRingEndsWhenTheClockRunsOut() throws Exception {
        Intent intent = new Intent(context, FuyaozhishangGameNoRingActivity.class)
                .putExtra("type", 2).putExtra("game_type", 7).putExtra("courseType", 2).putExtra("child_age", 8);
        FuyaozhishangGameNoRingActivity game = Robolectric.buildActivity(FuyaozhishangGameNoRingActivity.class, intent).setup().get();
        game.android_message("{\"loaded\":1}");
        game.findViewById(R.id.start_game).performClick();
        until(() -> !game.findViewById(R.id.start_game).isEnabled()); // the game's record is opened
        game.android_message("{\"isStart\":1,\"totalCount\":20}");
        game.android_message("{\"score\":9,\"audio_name\":\"right\"}");
        assertEquals("9分", ((TextView) game.findViewById(R.id.bian_score)).getText().toString());
        // Back must not leave while the clock is running.
        game.findViewById(R.id.back).performClick();
        assertFalse(game.isFinishing());
        // After 60 s of the 3-minute clock, 02:00 is left.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("02:00", ((TextView) game.findViewById(R.id.count_time)).getText().toString());
        // 121 s more takes the clock past 180 s, so the app ends the game by itself.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        until(() -> shownDialog(R.id.training_score) != null);
        Dialog result = shownDialog(R.id.training_score);
        assertEquals("9", text(result, R.id.training_score));
        // 9 right of 20 gives 45%, which as the first round is also the best.
        assertEquals("45%", text(result, R.id.accuracy));
        assertEquals("45", text(result, R.id.history));
        assertTrue(backend.table("records").contains("\"record\":45"));
    }
}
