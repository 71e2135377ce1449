/*
 * Drives the course tab, its course detail screens and the homework tab end to end under
 * Robolectric, with every request going over HTTP to a Backend that each test starts on a local
 * port. logIn points RequestUtil's static base and socket URLs at that server, and signIn then
 * gets a code, logs in, stores the token in shared preferences and saves the first child's id,
 * which later requests and screens read back. Tests build real activities and wait with until,
 * which idles the main looper while okhttps answers arrive on other threads, and they find list
 * rows by their visible text. tearDown stops scanning, disconnects the ring, resets Devices, ends
 * screens and requests, and stops the server last.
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
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.ejlchina.okhttps.SHttpTask;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellelia.focusapp.activity.CompleteWorkActivity;
import com.sellelia.focusapp.activity.WorkLevelActivity;
import com.sellelia.focusapp.activity.WorkResponseActivity;
import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.course.view.activity.CourseDetailActivity;
import com.sellelia.focusapp.course.view.activity.CourseH5Activity;
import com.sellelia.focusapp.course.view.activity.CourseMindFulActivity;
import com.sellelia.focusapp.course.view.activity.CourseSpecificActivity;
import com.sellelia.focusapp.course.view.fragment.CourseMuluFragment;
import com.sellelia.focusapp.device.Devices;
import com.sellelia.focusapp.home.view.activity.MyDeviceActivity;
import com.sellelia.focusapp.home.view.activity.ReportAdultActivity;
import com.sellelia.focusapp.socket.server.JWebSocketClientService;
import com.sellelia.focusapp.train.view.activity.CourseDetailMedActivity;
import com.sellelia.focusapp.train.view.activity.TrainMindFulActivity;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.dkplayer.app.MyApplication;
import xyz.doikki.videoplayer.player.VideoView;

/** The course tab and the homework tab, against the in-process backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CourseWorkJobsTest {
    private final Backend backend = new Backend();
    private RequestUtil requestUtil;
    private Context context;
    private String token;

    @Before
    public void logIn() throws Exception {
        // BASE_URL and SOCKET_URL are static, so they must be set before the RequestUtil below is
        // built and before any screen that reads them. The URL uses whatever port start(0)
        // returns.
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        // The websocket stream has its own port on the same server, which the socket service
        // reached through SOCKET_URL connects to.
        RequestUtil.SOCKET_URL = "ws://127.0.0.1:" + backend.streamPort();
        requestUtil = new RequestUtil();
        // The application singleton is used, so the preferences written here are the ones the
        // activities read.
        context = MyApplication.getInstance();
        signIn("13900000020", "小明");
    }

    /** Logs the phone in and picks its first child, added first when a name is given. */
    private void signIn(String phone, String child) {
        // The code has to be requested first. LOGIN then reads it back through backend.lastCode,
        // so these two calls must stay in this order.
        call(requestUtil.http.sync(requestUtil.GET_CODE()).addBodyPara("phone", phone).addBodyPara("is_register", "0"), "POST");
        token = call(requestUtil.http.sync(requestUtil.LOGIN()).addBodyPara("phone", phone).addBodyPara("code", backend.lastCode(phone)), "POST")
                .getAsJsonObject("data").get("token").getAsString();
        // commit() writes synchronously, so a screen built right after this already finds the
        // token under "access_token".
        context.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).edit().putString("access_token", token).commit();
        // When child is null, the account must already have a child on the server. Otherwise
        // get(0) on the next line fails on an empty array.
        if (child != null) call(requestUtil.http.sync(requestUtil.FILL_BABY()).addBodyPara("name", child).addBodyPara("sex", "1").addBodyPara("age", "1420070400"), "POST");
        // The GET on the same FILL_BABY route lists the children, and the first one's id becomes
        // the current child for every later request.
        int id = call(requestUtil.http.sync(requestUtil.FILL_BABY()), "GET").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        // handIn, the homework URL check and the ranking bind all read this id back through
        // getBobyId.
        SharedPreferencesUtil.saveBobyId(context, id);
    }

    /** The homework page hands the homework in through the server, as the page does. */
    private void handIn(int work, int seconds) {
        // Uses the http_v4 client. The ids and the seconds are sent as strings by concatenating
        // them with "".
        JsonObject done = call(requestUtil.http_v4.sync(requestUtil.getCOURSE_WORK()).addBodyPara("baby_id", "" + SharedPreferencesUtil.getBobyId(context))
                .addBodyPara("work_id", "" + work).addBodyPara("time", "" + seconds), "POST");
        // A status other than 1 fails the test here, before any screen is opened on data that was
        // not saved.
        assertEquals(1, done.get("status").getAsInt());
    }

    @After
    public void tearDown() {
        // The BLE scan and the ring connection are closed before Devices.reset. The server stops
        // only after screens and requests are ended.
        BleManager.getInstance().cancelScan();
        RingOperator.disconnectRing();
        Devices.reset();
        Teardown.endScreensAndRequests();
        backend.stop();
    }

    /**
     * Sends the request synchronously with the given method and the access-token header, which is
     * empty before login, then parses the body as a JSON object. A body that is not an object
     * throws.
     */
    private JsonObject call(SHttpTask task, String method) {
        return JsonParser.parseString(task.addHeader("access-token", token == null ? "" : token).request(method).getBody().toString()).getAsJsonObject();
    }

    /** A device bound as the device screen binds it (its code, as the scanner reads it). */
    private void bind(String code) {
        // The code the scanner would read is appended to the ADD_DEVICE path, and a status of 1
        // means the binding was accepted.
        assertEquals(1, call(requestUtil.http.sync(requestUtil.ADD_DEVICE() + code), "POST").get("status").getAsInt());
    }

    /** okhttps answers on its own threads and posts to the main looper. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Runs at most 150 rounds. Each round advances the main looper 100 ms and sleeps 30 ms of
        // real time, so the network threads can post. That gives about 15 s of looper time and 4.5
        // s of wall time before the check below fails the test.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Walks the tree depth first and appends each TextView's text followed by '|'. A check such as
     * "未领取|" therefore matches a label that ends exactly there.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /**
     * Throws if the id is missing from root or its view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row showing the given text, or null. */
    private static View row(RecyclerView list, String words) {
        // Only the RecyclerView's attached children are searched, not the whole adapter. A row
        // that is not laid out is therefore not found.
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(words)) return list.getChildAt(i);
        return null;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields a start only once.
     * Starts made through the application context are looked up second.
     */
    private static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null ? i : shadowOf(a.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the first showing dialog that contains the id. The id chosen is what tells dialogs
     * apart, for example toButton and toyIconImageView in the ring lesson.
     */
    private static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    /** The home screen with one bottom tab opened, as the user taps it. */
    private HpActivity openTab(int item) throws Exception {
        // setup() runs the activity through create, start and resume and makes it visible.
        HpActivity hp = Robolectric.buildActivity(HpActivity.class).setup().get();
        // A non-empty tvName is the sign that the default tab has finished loading.
        until(() -> ((TextView) hp.findViewById(R.id.tvName)).length() > 0); // the train tab has loaded
        if (Guides.showing(R.id.guide_ok) != null) Guides.close(); // no ring yet: its first-use guide
        ((BottomNavigationView) hp.findViewById(R.id.bottomNavigationView)).setSelectedItemId(item);
        // Runs the fragment switch that selecting the bottom item posted.
        ShadowLooper.idleMainLooper();
        return hp;
    }

    /** The intent the course tab starts when the user taps a view of a course row on one of its tabs. */
    private Intent openCourse(int tab, String name, int clickId) throws Exception {
        // tab is the index in the course tab's TabLayout, and clickId picks which view of the
        // matched row is tapped. The result is null if the tap starts nothing.
        HpActivity hp = openTab(R.id.courseFragment);
        RecyclerView list = hp.findViewById(R.id.course_recyclerview);
        ((TabLayout) hp.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // The row appears only after that tab's request has come back.
        until(() -> row(list, name) != null);
        row(list, name).findViewById(clickId).performClick();
        return next(hp);
    }

    @Test
    public void courseTabListsTheFourKindsAndOpensTheH5Page() throws Exception {
        HpActivity hp = openTab(R.id.courseFragment);
        RecyclerView list = hp.findViewById(R.id.course_recyclerview);
        // Tab 0 is selected by default, and its list holds the system course.
        until(() -> row(list, "专注力训练体系") != null);
        String system = texts(row(list, "专注力训练体系"));
        assertTrue(system, system.contains("未领取|") && system.contains("查看详情|"));
        TabLayout tabs = hp.findViewById(R.id.tabLayout);
        String[] names = {"正念呼吸", "阅读专项", "家长课堂"};
        // Tabs 1 to 3 map to names[t - 1]. For example, t = 2 waits for "阅读专项".
        for (int t = 1; t <= 3; t++) {
            tabs.getTabAt(t).select();
            String name = names[t - 1];
            until(() -> row(list, name) != null);
            // no_data must stay hidden on every tab that has rows.
            assertEquals(View.GONE, hp.findViewById(R.id.no_data).getVisibility());
            // a student course (paid) shows no claim button, only the mindfulness rows do
            if (t == 2) assertEquals(View.GONE, row(list, name).findViewById(R.id.receive_courseid).getVisibility());
        }
        // A laid-out height shows that the banner is actually on screen before it is clicked.
        assertTrue(hp.findViewById(R.id.constraintLayout11).getHeight() > 0);
        hp.findViewById(R.id.constraintLayout11).performClick();
        assertEquals(CourseH5Activity.class.getName(), next(hp).getComponent().getClassName());
        // back to the tab from another: it reloads, and the rows the list shows stay until the answer reaches the UI thread
        ((BottomNavigationView) hp.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.trainFragment);
        ShadowLooper.idleMainLooper();
        // The row count is taken while another tab is shown, so it is the count left from the last
        // load.
        int rows = list.getAdapter().getItemCount();
        ((BottomNavigationView) hp.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.courseFragment);
        // Executes the switch back, so the course fragment resumes and sends its reload.
        hp.getSupportFragmentManager().executePendingTransactions();
        // Real time passes without idling the main looper. The answer can arrive, but its UI
        // update stays queued, so an unchanged count shows that the list is not cleared before
        // then.
        Thread.sleep(1500); // the answer is read on the network thread, the UI thread not yet run
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void courseH5PageLoadsAndGoesBack() {
        CourseH5Activity a = Robolectric.buildActivity(CourseH5Activity.class).setup().get();
        WebView web = a.findViewById(R.id.wvDoc);
        // The WebView shadow records the last URL passed to loadUrl.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/app/detail"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.load_view).getVisibility());
        // The page never really loads under Robolectric, so the client's onPageFinished is called
        // by hand. This is what hides load_view.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, a.findViewById(R.id.load_view).getVisibility());
        a.findViewById(R.id.backArrowImageView).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void systemCourseIsClaimedThenOpensItsTraining() throws Exception {
        // A bound ring passes the device check that the claim makes.
        // claimWithoutADeviceLeadsToDeviceSetup shows the other branch.
        bind(Devices.RING_NAME);
        Intent intent = openCourse(0, "专注力训练体系", R.id.receive_courseid);
        CourseDetailActivity a = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        assertEquals("专注力训练体系专注力", text(a.getWindow().getDecorView(), R.id.text_title));
        assertEquals("立即领取", text(a.getWindow().getDecorView(), R.id.receive_courseid));
        a.findViewById(R.id.receive_courseid).performClick();
        // The claim goes through the server, so the success dialog appears only after the answer
        // is posted.
        until(() -> dialogWith(R.id.back_button) != null);
        Dialog done = dialogWith(R.id.back_button);
        assertEquals("领取成功", text(done.getWindow().getDecorView(), R.id.title));
        // After the claim, the same button reads the gotten_coupon string.
        assertEquals(context.getString(R.string.gotten_coupon), text(a.getWindow().getDecorView(), R.id.receive_courseid));
        // table() returns the table as JSON text, so the claim is checked by its serialized field.
        assertTrue(backend.table("receives").contains("\"course_id\":1"));
        done.findViewById(R.id.back_button).performClick();
        // Only the dialog's back button leads on to the training screen, carrying the claimed
        // course_id.
        Intent train = next(a);
        assertEquals(TrainMindFulActivity.class.getName(), train.getComponent().getClassName());
        assertEquals(1, train.getIntExtra("course_id", 0));
        assertTrue(a.isFinishing());
    }

    /** A system course's rule: training needs a bound headband, so without one the claim leads to device setup and claims nothing. */
    @Test
    public void claimWithoutADeviceLeadsToDeviceSetup() throws Exception {
        Intent intent = openCourse(0, "专注力训练体系", R.id.receive_courseid);
        CourseDetailActivity a = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        a.findViewById(R.id.receive_courseid).performClick();
        // No wait happens here: the hint dialog must already be showing right after the click, so
        // the device check comes before any request.
        Dialog hint = dialogWith(R.id.back_button);
        assertEquals("提示", text(hint.getWindow().getDecorView(), R.id.title));
        hint.findViewById(R.id.back_button).performClick();
        assertEquals(MyDeviceActivity.class.getName(), next(a).getComponent().getClassName());
        // Nothing may be written to receives for course 1 when the claim leads to device setup.
        assertFalse(backend.table("receives").contains("\"course_id\":1"));
    }

    /**
     * The icon must be a BitmapDrawable. Robolectric remembers which resource a bitmap was decoded
     * from, so the result can be compared with R.drawable ids.
     */
    private static int shownRes(View row) {
        Bitmap b = ((android.graphics.drawable.BitmapDrawable) ((ImageView) row.findViewById(R.id.image)).getDrawable()).getBitmap();
        return shadowOf(b).getCreatedFromResId();
    }

    /**
     * The second tab of a detail page holds the catalogue. muluList exists only once that fragment
     * is added, hence the null check before waiting for the exact number of rows.
     */
    private static RecyclerView catalogue(Activity a, int rows) throws InterruptedException {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        until(() -> a.findViewById(R.id.muluList) != null && ((RecyclerView) a.findViewById(R.id.muluList)).getChildCount() == rows);
        return a.findViewById(R.id.muluList);
    }

    @Test
    public void mindfulnessCourseIsClaimedAndUnlocksItsLessons() throws Exception {
        Intent intent = openCourse(1, "正念呼吸", R.id.fra_root);
        assertEquals(CourseMindFulActivity.class.getName(), intent.getComponent().getClassName());
        CourseMindFulActivity a = Robolectric.buildActivity(CourseMindFulActivity.class, intent).setup().get();
        // receiveRoot becomes visible once the detail has loaded for a course that is not yet
        // claimed.
        until(() -> a.findViewById(R.id.receiveRoot).getVisibility() == View.VISIBLE);
        assertEquals("正念呼吸", text(a.getWindow().getDecorView(), R.id.titleTextView));
        assertEquals("￥99", text(a.getWindow().getDecorView(), R.id.price));
        RecyclerView lessons = catalogue(a, 2);
        // Before the claim, the first lesson shows the play icon and the second shows the lock.
        assertEquals(R.drawable.coure_play, shownRes(lessons.getChildAt(0)));
        assertEquals(R.drawable.coure_lock, shownRes(lessons.getChildAt(1)));
        a.findViewById(R.id.receive_courseid).performClick();
        until(() -> a.findViewById(R.id.receiveRoot).getVisibility() == View.GONE);
        // After the claim, the second lesson's icon turns into the play icon without reopening the
        // page.
        until(() -> shownRes(lessons.getChildAt(1)) == R.drawable.coure_play);
        assertTrue(backend.table("receives").contains("\"course_id\":2"));
    }

    /** A mindfulness course the server no longer has: its message shows and the loading view does not stay over the page. */
    @Test
    public void unknownMindfulnessCourseShowsTheMessageAndHidesTheLoadingView() throws Exception {
        // Course id 999 is not on the server. An empty free_identity list grants no free access.
        Intent intent = new Intent(context, CourseMindFulActivity.class).putExtra("mind_id", 999).putExtra("name", "正念呼吸")
                .putStringArrayListExtra("free_identity", new java.util.ArrayList<>());
        CourseMindFulActivity a = Robolectric.buildActivity(CourseMindFulActivity.class, intent).setup().get();
        // The loading view is read through the activity's dataBindingUtil field.
        until(() -> a.dataBindingUtil.loadView.getVisibility() == View.GONE);
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mindfulnessLessonWithTheRingEndsInTheReport() throws Exception {
        // BLE is initialised, the adapter enabled and location granted, because scanning for the
        // ring needs all three.
        RingOperator.initBle(MyApplication.getInstance());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        bind(Devices.RING_NAME);
        // The toy's code is the first element of the first entry in Devices.TOYS.
        bind(Devices.TOYS[0][0]);
        // This field is static, so a value left by an earlier test in the same JVM would carry
        // over. It is reset before the screen is built.
        CourseMuluFragment.isJump_CourseMulu = false;
        Intent intent = new Intent(context, CourseMindFulActivity.class).putExtra("mind_id", 2).putExtra("name", "正念呼吸")
                .putStringArrayListExtra("free_identity", new java.util.ArrayList<>());
        CourseMindFulActivity a = Robolectric.buildActivity(CourseMindFulActivity.class, intent).setup().get();
        RecyclerView lessons = catalogue(a, 2);
        // The tap is repeated on every round until the dialog shows, because an earlier tap may
        // not open it.
        until(() -> {
            lessons.getChildAt(0).findViewById(R.id.image).performClick();
            return dialogWith(R.id.toButton) != null;
        });
        dialogWith(R.id.toButton).findViewById(R.id.okButton).performClick();
        until(() -> dialogWith(R.id.toyIconImageView) != null);
        dialogWith(R.id.toyIconImageView).findViewById(R.id.okButton).performClick();
        Intent[] started = new Intent[1];
        // Polls for up to 60 looper seconds, one at a time, without real sleeps. The result is
        // kept in an array.
        for (int i = 0; i < 60 && started[0] == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            started[0] = next(a);
        }
        assertNotNull(started[0]);
        assertEquals(CourseDetailMedActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(2, started[0].getIntExtra("course_id", 0));
        // The lesson runs for 600. The 620 one-second steps below outlast it by 20.
        assertEquals(600, started[0].getIntExtra("time", 0));

        // The service is built by hand and registered for its ComponentName, so the lesson
        // screen's bindService connects to this instance.
        JWebSocketClientService socket = Robolectric.buildService(JWebSocketClientService.class).create().get();
        shadowOf(MyApplication.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(context, JWebSocketClientService.class), socket.onBind(null));
        CourseDetailMedActivity med = Robolectric.buildActivity(CourseDetailMedActivity.class, started[0]).setup().get();
        // The lesson screen creates its record on the server once it starts.
        until(() -> backend.table("records").contains("正念呼吸"));
        // Fifteen looper seconds let the wear status settle before it is read.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(context.getString(R.string.already_wear_well), text(med.getWindow().getDecorView(), R.id.detailWearStatusTextView));
        // The meditation value must be digits only.
        assertTrue(text(med.getWindow().getDecorView(), R.id.detailMedTextView).matches("\\d+"));
        for (int s = 0; s < 620; s++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Every 50 steps a short real sleep lets the network threads deliver what the looper
            // has triggered.
            if (s % 50 == 0) Thread.sleep(20);
        }
        // the full lesson counts as complete: the reward dialog leads to the report
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.to_report) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.to_report).performClick();
        Intent[] report = new Intent[1];
        // report[0] is set inside the lambda. An array is used because a lambda can only capture
        // effectively final locals.
        until(() -> report[0] != null || (report[0] = next(med)) != null);
        assertEquals(ReportAdultActivity.class.getName(), report[0].getComponent().getClassName());
        // The finished lesson must close its record on the server with closure "1".
        assertTrue(backend.table("records").contains("\"closure\":\"1\""));
        // The report opens the record whose id the lesson saved in preferences.
        assertEquals(SharedPreferencesUtil.getGameRecordId(context), report[0].getStringExtra("record_id"));
        ReportAdultActivity r = Robolectric.buildActivity(ReportAdultActivity.class, report[0]).setup().get();
        assertEquals(View.VISIBLE, r.findViewById(R.id.wv_doc_root).getVisibility()); // the H5 report of a completed lesson
    }

    /** Leaving a mindfulness lesson for a moment and coming back keeps its one game record; no new game starts. */
    @Test
    public void lessonKeepsItsGameWhenTheUserComesBack() throws Exception {
        // The same manual binding as in the ring lesson, since this screen is opened directly
        // without the course page.
        JWebSocketClientService socket = Robolectric.buildService(JWebSocketClientService.class).create().get();
        shadowOf(MyApplication.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(context, JWebSocketClientService.class), socket.onBind(null));
        Intent intent = new Intent(context, CourseDetailMedActivity.class).putExtra("device_id", 10).putExtra("time", 600).putExtra("course_id", 2);
        ActivityController<CourseDetailMedActivity> med = Robolectric.buildActivity(CourseDetailMedActivity.class, intent).setup();
        until(() -> backend.table("records").contains("正念呼吸"));
        // Counts the records once the first one exists. The count must not grow after the screen
        // comes back.
        int records = JsonParser.parseString(backend.table("records")).getAsJsonArray().size();
        // Runs a full leave-and-return cycle: pause, stop, restart, start, resume.
        med.pause().stop().restart().start().resume();
        // Twenty rounds of 100 ms of looper time plus 50 ms of real sleep give any second record
        // request time to reach the server.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(records, JsonParser.parseString(backend.table("records")).getAsJsonArray().size());
    }

    @Test
    public void studentCourseShowsItsEpisodesAndPlaysTheFirst() throws Exception {
        Intent intent = openCourse(2, "阅读专项", R.id.fra_root);
        CourseSpecificActivity a = Robolectric.buildActivity(CourseSpecificActivity.class, intent).setup().get();
        RecyclerView episodes = catalogue(a, 1);
        assertTrue(texts(episodes).contains("第一课 跟读"));
        // The episode's video URL is read from the same server route the screen uses:
        // data.catalogue[0].video_url on course 4.
        String video = call(requestUtil.http_v2.sync(requestUtil.getCOURSE() + "/4"), "GET").getAsJsonObject("data")
                .getAsJsonArray("catalogue").get(0).getAsJsonObject().get("video_url").getAsString();
        // ShadowMediaPlayer needs media info for a data source before it can prepare it: here a
        // 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        a.findViewById(R.id.playerRoot).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup player = a.findViewById(R.id.playerRoot);
        // Tapping the player area puts a VideoView in as its first child.
        assertTrue(player.getChildAt(0) instanceof VideoView);
        assertTrue(texts(player).contains("第一课 跟读"));
    }

    @Test
    public void workTabListsTheHomeworkAndOpensIt() throws Exception {
        // The homework tab needs the permissions listed in PERMISSIONS_12.
        shadowOf(MyApplication.getInstance()).grantPermissions(ToolUtil.PERMISSIONS_12);
        // Homework 1 is handed in at 65 s, so its row shows a time and a level and no button to do
        // it.
        handIn(1, 65);
        HpActivity hp = openTab(R.id.studentWorkFragment);
        RecyclerView list = hp.findViewById(R.id.workRecyclerview);
        until(() -> row(list, "专注力作业二") != null);
        View done = row(list, "专注力作业一"), work = row(list, "专注力作业二");
        // 65 s shows as "01:05": 1 minute and 5 seconds.
        assertEquals("01:05", text(done, R.id.time));
        // A "发布时间|" or "提交时间|" match would mean a TextView holding only the caption. Each caption
        // must instead lead its own value's text.
        assertFalse(texts(done), texts(done).contains("发布时间|") || texts(done).contains("提交时间|")); // each caption once, in its own text
        assertEquals(View.VISIBLE, done.findViewById(R.id.level_root).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.tocomplete_work).getVisibility());
        assertTrue(text(work, R.id.publish_time).startsWith("发布时间:2024-03"));
        assertEquals(View.VISIBLE, work.findViewById(R.id.tocomplete_work).getVisibility());
        assertEquals(View.GONE, work.findViewById(R.id.level_root).getVisibility());
        work.findViewById(R.id.tocomplete_work).performClick();
        Intent open = next(hp);
        assertEquals(CompleteWorkActivity.class.getName(), open.getComponent().getClassName());
        // The button passes the homework's id and its sort, both 2 for the second homework.
        assertEquals(2, open.getIntExtra("work_id", 0));
        assertEquals(2, open.getIntExtra("work_sort", 0));
    }
    @Test
    public void homeworkPageTakesAPhotoAndGetsItsUploadedAddress() throws Exception {
        // Work 1, level 1 and sort 1 make the page path "1-1". The query carries the current
        // child's id and the token.
        Intent intent = new Intent(context, CompleteWorkActivity.class).putExtra("work_id", 1).putExtra("course_level", 1).putExtra("work_sort", 1);
        CompleteWorkActivity a = Robolectric.buildActivity(CompleteWorkActivity.class, intent).setup().get();
        WebView page = a.findViewById(R.id.work_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/app_homework/1-1/?id=1&baby=" + SharedPreferencesUtil.getBobyId(context) + "&token=" + token));
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the device's shared storage holds its public Pictures folder
        ShadowEnvironment.setExternalStorageDirectory(android.os.Environment.getExternalStoragePublicDirectory("Pictures").getParentFile().toPath());
        // FileProvider keeps the roots of an authority in a static cache, still holding an earlier test's storage
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is reached by reflection and cleared before the
        // camera file is shared.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // android_message is called as the page's JavaScript would call it. Code 2 asks for the
        // camera.
        a.android_message("{\"code\":2}");
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera's result is an 8x8 bitmap in the "data" extra.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The photo is uploaded first, and only the server's answer leads to the JavaScript call
        // on the page.
        until(() -> shadowOf(page).getLastEvaluatedJavascript() != null);
        String js = shadowOf(page).getLastEvaluatedJavascript();
        String prefix = "javascript:window.listenFromNative('2," + RequestUtil.BASE_URL + "/files/";
        assertTrue(js, js.startsWith(prefix) && js.endsWith(".jpg')"));
        // The URL starts after the first comma and ends before the closing "')", which is 2
        // characters. Opening it fetches the file back from the server.
        try (java.io.InputStream in = new java.net.URL(js.substring(js.indexOf(',') + 1, js.length() - 2)).openStream()) {
            assertTrue(in.read() >= 0);
        }
        // Code 1 from the page closes the homework page.
        a.android_message("{\"code\":1}");
        assertTrue(a.isFinishing());
    }

    /**
     * Joins each visible row's name with single spaces in screen order, so the order of the board
     * is part of the check.
     */
    private static String names(RecyclerView board) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < board.getChildCount(); i++) sb.append(text(board.getChildAt(i), R.id.name)).append(' ');
        return sb.toString().trim();
    }

    /** The seed: 小红 (class 1001) took 420 s, 小刚 (no class) 300 s; 小丽 (class 1001) handed in the other homework only. */
    @Test
    public void rankingShowsMyPlaceInClassAndCountry() throws Exception {
        // Putting the current child into class 1001 places it on the class board with the seeded
        // classmates.
        int baby = SharedPreferencesUtil.getBobyId(context);
        call(requestUtil.http.sync(requestUtil.getBIND()).addBodyPara("baby_id", "" + baby).addBodyPara("num", "1001"), "POST");
        // 360 s shows as "06:00" in the own-result row.
        handIn(1, 360);
        Intent intent = new Intent(context, WorkLevelActivity.class).putExtra("title", "专注力作业一").putExtra("workid", "1");
        WorkLevelActivity a = Robolectric.buildActivity(WorkLevelActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        assertEquals("专注力作业一 排行榜", text(root, R.id.title));
        until(() -> "小明".equals(text(root, R.id.meName)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.meLevelImg).getVisibility());
        assertEquals("06:00", text(root, R.id.meTime));
        RecyclerView board = a.findViewById(R.id.class_recyclerview);
        // The class board has 2 rows. The classmate who handed in only the other homework is
        // absent, and 360 s ranks ahead of 420 s.
        until(() -> board.getChildCount() == 2);
        assertEquals("小明 小红", names(board));
        RecyclerView national = a.findViewById(R.id.nationalRecyclerview);
        // Only one board is visible at a time. The country radio button switches them.
        assertEquals(View.GONE, national.getVisibility()); // the class board shows first
        // A laid-out width shows the button is on screen before it is clicked.
        assertTrue(a.findViewById(R.id.china_radio).getWidth() > 0);
        a.findViewById(R.id.china_radio).performClick();
        assertEquals(View.VISIBLE, national.getVisibility());
        assertEquals(View.GONE, board.getVisibility());
        // The country board adds the child without a class. Ordered by time, 300 s, 360 s and 420
        // s give the three rows in this order.
        until(() -> national.getChildCount() == 3);
        assertEquals("小刚 小明 小红", names(national));
    }

    /** Homework feedback: the seeded 小红 (13800000002) handed in the first homework and her teacher commented on it. */
    @Test
    public void feedbackShowsTheTeachersComment() throws Exception {
        // The seeded account already has a child, so no child is added, and the first one listed
        // becomes current.
        signIn("13800000002", null);
        HpActivity hp = openTab(R.id.studentWorkFragment);
        RecyclerView list = hp.findViewById(R.id.workRecyclerview);
        until(() -> row(list, "专注力作业一") != null);
        View done = row(list, "专注力作业一");
        assertEquals(View.VISIBLE, done.findViewById(R.id.level_root).getVisibility());
        // The progress area of a handed-in homework opens its feedback.
        done.findViewById(R.id.progress_root).performClick();
        Intent open = next(hp);
        assertEquals(WorkResponseActivity.class.getName(), open.getComponent().getClassName());
        WorkResponseActivity a = Robolectric.buildActivity(WorkResponseActivity.class, open).setup().get();
        until(() -> text(a.getWindow().getDecorView(), R.id.response).startsWith("老师点评:"));
        assertEquals("老师点评:书写工整，坚持到了最后，继续保持！", text(a.getWindow().getDecorView(), R.id.response));
        // The seeded 420 s shows as "07:00".
        assertEquals("用时:07:00", text(a.getWindow().getDecorView(), R.id.time));
    }

    /** A handed-in homework that has no comment yet waits for the teacher. */
    @Test
    public void handedInWithoutACommentAwaitsTheTeacher() throws Exception {
        // The homework is handed in with no teacher comment on it yet.
        handIn(1, 65);
        // The feedback screen needs only the work_id extra. It asks the server for the current
        // child's submission.
        WorkResponseActivity a = Robolectric.buildActivity(WorkResponseActivity.class, new Intent(context, WorkResponseActivity.class).putExtra("work_id", 1)).setup().get();
        until(() -> text(a.getWindow().getDecorView(), R.id.response).startsWith("作业已提交"));
        assertEquals("作业已提交，等待老师点评", text(a.getWindow().getDecorView(), R.id.response));
    }
}
