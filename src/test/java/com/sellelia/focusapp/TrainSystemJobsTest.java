/*
 * Runs the training-system screens against a local Backend started for each test. The @Before logs
 * in through the app's own RequestUtil calls, adds a child, and saves the token and child id in
 * shared preferences. Each test seeds backend state with direct synchronous calls, then builds
 * activities with Robolectric and clicks their views. until() waits for okhttps replies that land
 * on the main looper. Checks cover the intents the screens started and the rows the backend
 * stored. tearDown keeps an order: players are released, then screens and in-flight requests are
 * ended while the backend still runs, and only then is it stopped.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.SHttpTask;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.device.Devices;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.socket.server.JWebSocketClientService;
import com.sellelia.focusapp.socket.server.ServerUtil;
import com.sellelia.focusapp.train.view.activity.AnnexActivity;
import com.sellelia.focusapp.train.view.activity.TrainCourseDetailActivity;
import com.sellelia.focusapp.train.view.activity.TrainCoursePinjiaNewActivity;
import com.sellelia.focusapp.train.view.activity.TrainDetailMedActivity;
import com.sellelia.focusapp.train.view.activity.TrainMindFulActivity;
import com.sellelia.focusapp.train.view.activity.TrainRecordActivity;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.dkplayer.app.MyApplication;
import xyz.doikki.videoplayer.player.VideoViewManager;

/** A training system, its sections, plans and check-ins, a section's study, review, records and annex. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TrainSystemJobsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server starting
     * from the backend's seeded data.
     */
    private final Backend backend = new Backend();
    private RequestUtil requestUtil;
    private Context context;
    private String token;
    private int babyId;

    @Before
    public void logInWithChild() throws Exception {
        // start(0) lets the server take a free port and returns it. BASE_URL is static, so this
        // points every request the test makes, direct or from a screen, at this backend.
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        // File fetches built on this base also go to the local backend, as the annex download
        // needs.
        RequestUtil.qiniuyunUrl = RequestUtil.BASE_URL + "/files/";
        requestUtil = new RequestUtil();
        context = MyApplication.getInstance();
        // MediaInfo(2000, 0) is a 2000 ms duration with no preparation delay, so players prepare
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0)); // every video plays 2 s
        String phone = "13900000021";
        // Login needs a code first; the backend keeps the code it issued, and lastCode reads it
        // back for the phone.
        call(requestUtil.http.sync(requestUtil.GET_CODE()).addBodyPara("phone", phone).addBodyPara("is_register", "0"), "POST");
        token = call(requestUtil.http.sync(requestUtil.LOGIN()).addBodyPara("phone", phone).addBodyPara("code", backend.lastCode(phone)), "POST")
                .getAsJsonObject("data").get("token").getAsString();
        // Stored in the file and key the app reads its token from, before any screen is built.
        context.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).edit().putString("access_token", token).commit();
        // The POST adds the child; the GET on the same path lists the account's children, and the
        // first id becomes the child that later calls and screens use.
        call(requestUtil.http.sync(requestUtil.FILL_BABY()).addBodyPara("name", "小明").addBodyPara("sex", "1").addBodyPara("age", "1420070400"), "POST");
        babyId = call(requestUtil.http.sync(requestUtil.FILL_BABY()), "GET").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        SharedPreferencesUtil.saveBobyId(context, babyId);
    }

    @After
    public void tearDown() {
        // Done before the screens end, so no player made by this test outlives it.
        VideoViewManager.instance().removeAll(); // players of this test's screens
        // Must come before backend.stop: Teardown lets pending requests finish against a running
        // backend, then ends the screens.
        Teardown.endScreensAndRequests();
        backend.stop();
    }

    /**
     * Sends the prepared synchronous request with the given method and parses its body as a JSON
     * object. Before login the token header goes out empty; a body that is not an object makes
     * getAsJsonObject throw.
     */
    private JsonObject call(SHttpTask task, String method) {
        return JsonParser.parseString(task.addHeader("access-token", token == null ? "" : token).request(method).getBody().toString()).getAsJsonObject();
    }

    /** Section 101's training and video done, as the session and the player report them. */
    private void finishSection101() {
        // The ids match section 101's training 1001 and video 5001, which the other tests open.
        call(requestUtil.http.sync(requestUtil.getTRAIN()).addBodyPara("baby_id", "" + babyId).addBodyPara("course_id", "1")
                .addBodyPara("section_id", "101").addBodyPara("train_id", "1001"), "POST");
        call(requestUtil.http.sync(requestUtil.getADD()).addBodyPara("baby_id", "" + babyId).addBodyPara("course_id", "1")
                .addBodyPara("section_id", "101").addBodyPara("video_id", "5001").addBodyPara("video_finish", "1"), "POST");
    }

    /** okhttps answers on its own threads and posts to the main looper. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 150 rounds, each advancing looper time by 100 ms and sleeping 30 ms of real
        // time. That gives the okhttps threads about 4.5 s; if the condition still fails, the
        // final assertion reports it.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Joins the text of each visible TextView in the subtree, depth first, each followed by '|',
     * so a whole label can be matched as "label|". Only the TextView's own visibility is checked,
     * so text inside a hidden group is still included.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The system screen as the train tab's systems card opens it, on its catalogue tab. */
    private TrainMindFulActivity openSystem() throws Exception {
        // Waits for the title, which arrives with the backend's reply, before selecting the tab at
        // index 1.
        TrainMindFulActivity a = Robolectric.buildActivity(TrainMindFulActivity.class,
                new Intent(context, TrainMindFulActivity.class).putExtra("course_id", 1)).setup().get();
        until(() -> text(a, R.id.mind_title).equals("专注力训练体系"));
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The list may not exist until that tab's page is created, hence the null check; two
        // children means both seeded sections are bound.
        until(() -> a.findViewById(R.id.muluList) != null && ((RecyclerView) a.findViewById(R.id.muluList)).getChildCount() == 2);
        return a;
    }

    private static RecyclerView mulu(Activity a) {
        return a.findViewById(R.id.muluList);
    }

    @Test
    public void systemShowsItsSectionsAndOpensAnUnlockedOne() throws Exception {
        TrainMindFulActivity a = openSystem();
        assertEquals("专注力训练体系.pdf", text(a, R.id.annex_text));
        String first = texts(mulu(a).getChildAt(0)), second = texts(mulu(a).getChildAt(1));
        assertTrue(first, first.contains("第一节 认识专注|") && first.contains("待学习"));
        assertTrue(second, second.contains("第二节 稳住注意|"));
        // The second section is locked: its click shows a dialog and starts no activity.
        mulu(a).getChildAt(1).findViewById(R.id.train_root).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ok_text));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // The first, unlocked section opens its detail screen with both the section and course
        // ids.
        mulu(a).getChildAt(0).findViewById(R.id.train_root).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TrainCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("section_id", 0));
        assertEquals(1, next.getIntExtra("course_id", 0));
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // Idling lets the intro tab's page finish loading before its own loading line is checked.
        ShadowLooper.idleMainLooper();
        View intro = (View) a.findViewById(R.id.webview).getParent(); // the 详情 tab's page draws its own loading line
        assertEquals(View.GONE, intro.findViewById(R.id.load_view).getVisibility());
    }

    @Test
    public void finishedSectionGetsAnExercisePlan() throws Exception {
        finishSection101();
        TrainMindFulActivity a = openSystem();
        // With section 101 finished, its row shows the done label and a set-plan action.
        View row = mulu(a).getChildAt(0);
        assertTrue(texts(row).contains("已完成"));
        assertEquals("去设置", ((TextView) row.findViewById(R.id.set_text)).getText().toString());
        row.findViewById(R.id.to_set).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView choices = sheet.findViewById(R.id.recycler_view);
        // The sheet's list binds its rows on the next looper pass, so the three choices are
        // counted only after idling.
        ShadowLooper.idleMainLooper();
        assertEquals(3, choices.getChildCount());
        // Picks the choice at index 1 and confirms; the row's label changes only once the
        // backend's reply is posted back.
        choices.getChildAt(1).findViewById(R.id.sport_root).performClick();
        sheet.findViewById(R.id.sure).performClick();
        until(() -> "已设置".equals(((TextView) mulu(a).getChildAt(0).findViewById(R.id.set_text)).getText().toString()));
        assertTrue(backend.table("plans").contains("\"content\":\"拍球\""));
        RecyclerView days = a.findViewById(R.id.sporthead_list);
        // The plan's day list fills from a later reply; three days, with at least one laid out
        // before its first cell is read.
        until(() -> days.getAdapter().getItemCount() == 3 && days.getChildCount() > 0);
        // The first day is unsigned, so its camera icon shows.
        assertEquals(View.VISIBLE, days.getChildAt(0).findViewById(R.id.camera_img).getVisibility());
        assertEquals("拍球", text(a, R.id.text_title));
    }

    @Test
    public void planPhotoUploadMarksTheDayAsSigned() throws Exception {
        finishSection101();
        // Sets the plan directly through the v4 client instead of the sheet, so the day list is
        // present as soon as the screen opens.
        call(requestUtil.http_v4.sync(requestUtil.getSET()).addBodyPara("baby_id", "" + babyId).addBodyPara("course_id", "1")
                .addBodyPara("section_id", "101").addBodyPara("content", "跳绳"), "POST");
        TrainMindFulActivity a = openSystem();
        RecyclerView days = a.findViewById(R.id.sporthead_list);
        until(() -> days.getAdapter().getItemCount() == 3 && days.getChildCount() > 0);
        ShadowEnvironment.addExternalDir("sdcard"); // a mounted card, whose first volume the all-files access check reads
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Tapping the first day opens a chooser dialog with a photo option.
        days.getChildAt(0).findViewById(R.id.sport_relative).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        assertNotNull(choose.findViewById(R.id.photo));
        // Granted before the photo tap, so the tap's permission check passes and the picker intent
        // is started.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        choose.findViewById(R.id.photo).performClick();
        // Robolectric records startActivityForResult, and receiveResult answers it in place of a
        // real gallery and crop app.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(context.getCacheDir(), "plan.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 8x8 PNG on disk, so the picked URI points at readable image data.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the picked file's URI makes the screen request a crop next.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop screen writes its square to the screen's crop file
        TrainMindFulActivity.fileCropUri.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(TrainMindFulActivity.fileCropUri)) {
            // A 48x48 JPEG stands in for the cropped square the screen goes on to upload.
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is empty: the screen reads the square from fileCropUri, not from the
        // result data.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        until(() -> backend.table("signs").contains("plan_img"));
        // The backend row comes first; the check then waits for the first day cell to show its
        // uploaded image.
        until(() -> days.getChildAt(0) != null && days.getChildAt(0).findViewById(R.id.image).getVisibility() == View.VISIBLE);
        assertTrue(backend.table("signs").contains("\"section_id\":\"101\""));
    }

    @Test
    public void sectionShowsVideosAndTrainingsAndOpensTheMeditation() throws Exception {
        // PUT on ADD_DEVICE plus a code binds a device to the account, and the adapter is enabled.
        // The training's start then passes Devices.RING_NAME as ring_code.
        call(requestUtil.http.sync(requestUtil.ADD_DEVICE() + "AI00000001"), "PUT");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        TrainCourseDetailActivity a = Robolectric.buildActivity(TrainCourseDetailActivity.class, new Intent(context, TrainCourseDetailActivity.class)
                .putExtra("course_id", 1).putExtra("section_id", 101).putExtra("title", "第一节 认识专注").putExtra("childAge", 10)).setup().get();
        RecyclerView trains = a.findViewById(R.id.trainlist_view), videos = a.findViewById(R.id.videotitle_view);
        // Section 101 has one training and one video, both bound before reading the labels.
        until(() -> trains.getChildCount() == 1 && videos.getChildCount() == 1);
        assertEquals("1", text(a, R.id.count));
        assertTrue(texts(trains).contains("放松冥想|"));
        assertEquals("未完成", text(a, R.id.pinjia_status));
        // Tapping the player plays video 5001; the test waits until the backend has a progress row
        // for it.
        a.findViewById(R.id.play_container).performClick();
        until(() -> backend.table("video_progress").contains("\"video_id\":\"5001\""));
        trains.getChildAt(0).findViewById(R.id.start_rela).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TrainDetailMedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Devices.RING_NAME, next.getStringExtra("ring_code"));
        assertEquals(1001, next.getIntExtra("train_id", 0));
    }

    @Test
    public void finishedSectionIsReviewedAndSummarised() throws Exception {
        finishSection101();
        // the child's meditation in the section as its screen sends it, attention 60 and 80 streamed (seeded: 小红 50 and 小刚 80 there)
        RequestUtil.SOCKET_URL = "ws://127.0.0.1:" + backend.streamPort();
        // The game record's id is saved to preferences, and each frame below carries it.
        SharedPreferencesUtil.saveGameRecordId(context, call(requestUtil.http_v2.sync(requestUtil.getStartGames()).addBodyPara("baby_id", "" + babyId)
                .addBodyPara("course_id", "1").addBodyPara("device_id", "0"), "POST").getAsJsonObject("data").get("game_record_id").getAsString());
        JWebSocketClientService service = Robolectric.buildService(JWebSocketClientService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, JWebSocketClientService.class), service.onBind(null));
        ServerUtil serverUtil = new ServerUtil();
        serverUtil.initSocket(context);
        // Idling runs the bind's connection callback; the client then opens on its own thread,
        // hence until.
        ShadowLooper.idleMainLooper();
        until(() -> service.client != null && service.client.isOpen());
        // Two frames that differ only in the attention value, 60 then 80.
        for (String att : new String[]{"60", "80"}) serverUtil.sendSocketDataNoAnxiety("1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                SharedPreferencesUtil.getGameRecordId(context), "50", "30", "4", att, "5", "1", "3");
        // Waiting for the later frame's 80 means both frames were stored before the socket closes.
        until(() -> backend.table("records").contains("\"line\":\"80\""));
        serverUtil.closeSocket(context);
        String[] ratio = new String[1];
        // Ends the session; the ratio of 70 it reports is the average of the two streamed values,
        // (60 + 80) / 2.
        RingOperator.httpOverGame(context, 1, 1, 0, 0, 300, 1, 101, (complete, r, words, quarts, wisdom) -> ratio[0] = r);
        until(() -> "70".equals(ratio[0]));
        TrainCourseDetailActivity detail = Robolectric.buildActivity(TrainCourseDetailActivity.class, new Intent(context, TrainCourseDetailActivity.class)
                .putExtra("course_id", 1).putExtra("section_id", 101).putExtra("title", "第一节 认识专注")).setup().get();
        // With a finished session stored, the not-finished label hides and the review entry shows.
        until(() -> detail.findViewById(R.id.pinjia_status).getVisibility() == View.GONE);
        assertEquals("课节评价", text(detail, R.id.to_pin));
        detail.findViewById(R.id.pinjia_bg).performClick();
        Intent review = shadowOf(detail).getNextStartedActivity();
        assertEquals(TrainCoursePinjiaNewActivity.class.getName(), review.getComponent().getClassName());
        TrainCoursePinjiaNewActivity a = Robolectric.buildActivity(TrainCoursePinjiaNewActivity.class, review).setup().get();
        until(() -> text(a, R.id.name).equals("第一节 认识专注"));
        assertEquals("小明", text(a, R.id.baby_name));
        assertEquals("你的专注力已超过参与课程中50%的同学", text(a, R.id.att_detail)); // above 小红's 50, not 小刚's 80
        assertEquals(View.VISIBLE, a.findViewById(R.id.zhengnian_Recycler).getVisibility()); // the meditation's results
        RecyclerView nandu = a.findViewById(R.id.nandu_Recycler);
        // Row index 1 and the fourth radio are stored as level 2 and score 4.
        nandu.getChildAt(1).performClick();
        a.findViewById(R.id.radio4).performClick();
        ((EditText) a.findViewById(R.id.edit_content)).setText("今天很专心");
        a.findViewById(R.id.pingjia_button).performClick();
        // The screen finishes once the backend accepts the review, and then shows its success
        // toast.
        until(a::isFinishing);
        assertEquals("提交课节评价成功", ShadowToast.getTextOfLatestToast());
        String stored = backend.table("evaluations");
        assertTrue(stored, stored.contains("\"content\":\"今天很专心\"") && stored.contains("\"level\":\"2\"") && stored.contains("\"score\":\"4\""));
    }

    @Test
    public void courseRecordsListTheCoursesSessionsAndOpenTheReport() throws Exception {
        // A game record on device 11, then closed with complete 1 and a duration of 300, giving
        // the records list exactly one session.
        String rec = call(requestUtil.http_v2.sync(requestUtil.getStartGames()).addBodyPara("baby_id", "" + babyId).addBodyPara("course_id", "1")
                .addBodyPara("device_id", "11"), "POST").getAsJsonObject("data").get("game_record_id").getAsString();
        call(requestUtil.http_v2.sync(requestUtil.getStartGames() + "/" + rec).addBodyPara("complete", "1").addBodyPara("duration", "300"), "PUT");
        TrainRecordActivity a = Robolectric.buildActivity(TrainRecordActivity.class,
                new Intent(context, TrainRecordActivity.class).putExtra("course_id", 1)).setup().get();
        RecyclerView list = a.findViewById(R.id.record_list);
        until(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, a.findViewById(R.id.nodata_record_root).getVisibility());
        assertTrue(texts(list).contains("专注力训练体系|"));
        list.getChildAt(0).findViewById(R.id.root_report).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        // The report intent carries the record's id and its complete flag.
        assertEquals(rec, next.getStringExtra("record_id"));
        assertEquals(1, next.getIntExtra("complete", 0));
    }

    /** Native pdfium can't load here: the download and the print check's page count run, the drawing of the pages doesn't. */
    @Test
    public void annexIsDownloadedAndCheckedForPrinting() throws Exception {
        // Left on its first tab: the annex name arrives with the system's reply.
        TrainMindFulActivity system = Robolectric.buildActivity(TrainMindFulActivity.class,
                new Intent(context, TrainMindFulActivity.class).putExtra("course_id", 1)).setup().get();
        until(() -> text(system, R.id.annex_text).endsWith(".pdf"));
        system.findViewById(R.id.annex).performClick();
        Intent open = shadowOf(system).getNextStartedActivity();
        assertEquals(AnnexActivity.class.getName(), open.getComponent().getClassName());
        AnnexActivity a = Robolectric.buildActivity(AnnexActivity.class, open).setup().get();
        File dir = a.getCacheDir();
        // The download lands in the activity's cache dir; the wait ends when exactly one non-empty
        // pdf there passes AnnexActivity.check.
        until(() -> {
            File[] pdfs = dir.listFiles((d, n) -> n.endsWith(".pdf"));
            return pdfs != null && pdfs.length == 1 && pdfs[0].length() > 0 && AnnexActivity.check(pdfs[0].getPath());
        });
        a.findViewById(R.id.down).performClick();
        ShadowLooper.idleMainLooper();
        // Passes when no toast was shown, or when the latest toast lacks 失败.
        assertTrue(ShadowToast.getTextOfLatestToast() == null || !ShadowToast.getTextOfLatestToast().contains("失败"));
    }
}
