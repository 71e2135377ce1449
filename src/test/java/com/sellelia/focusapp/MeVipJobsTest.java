/*
 * Runs the me tab and the VIP screens end to end against a local Backend. logIn starts the server
 * and points RequestUtil at it. It also mounts shared storage, clears FileProvider's root cache,
 * turns all-files access off, and logs a phone in through the real request paths, storing the
 * token where the app reads it. Tests build screens with Robolectric, tap views, hand results of
 * started activities back by hand, and use until to pump the main looper while okhttps answers on
 * its own threads. Checks read the screens, toasts and dialogs, and the server through call, mine
 * and backend.table.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.SHttpTask;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.app.updater.service.DownloadService;
import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.home.view.activity.UserMessageActivity;
import com.sellelia.focusapp.login.view.activity.ScannerActivity;
import com.sellelia.focusapp.me.view.OpinIonActivity;
import com.sellelia.focusapp.me.view.fragment.HpMeFragment;
import com.sellelia.focusapp.me.view.fragment.SetActivity;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.vip.view.activity.ExperienceVipCenterActivity;
import com.sellelia.focusapp.vip.view.activity.VipCenterActivity;
import com.sellelia.focusapp.vip.view.activity.VipPayActivity;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.dkplayer.app.MyApplication;

/** The me tab (avatar, shop, QR codes, feedback, messages, app update) and the VIP screens (member and trial centres), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeVipJobsTest {
    /**
     * A new server for each test instance; logIn starts it and tearDown stops it.
     */
    private final Backend backend = new Backend();
    /**
     * Created in logIn only after BASE_URL points at this test's server.
     */
    private RequestUtil requestUtil;
    private Context context;
    /**
     * Set by logIn's login call; call sends it as the access-token header, or an empty header
     * while it is still null.
     */
    private String token;
    /**
     * Root view of the HpMeFragment that meTab finds; tapGrid and most tests search it, so meTab
     * must run first.
     */
    private View me;

    @Before
    public void logIn() throws Exception {
        // The port that start returns is the one the base URL is built from.
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        requestUtil = new RequestUtil();
        context = MyApplication.getInstance();
        ShadowEnvironment.addExternalDir("sdcard"); // the shared storage volume, mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the roots of an authority in a static cache, still holding an earlier test's storage
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is private, hence setAccessible; it is a static field, so get(null) reads it.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Every test starts with all-files access off; the tests that need storage switch it on
        // themselves.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        String phone = "13900000020";
        // Asking for a code first makes the backend hold one that lastCode can return for the
        // login below.
        call(requestUtil.http.sync(requestUtil.GET_CODE()).addBodyPara("phone", phone).addBodyPara("is_register", "0"), "POST");
        // token is still null here, so call sends an empty access-token header; the token read
        // from data.token is then used by every later call.
        token = call(requestUtil.http.sync(requestUtil.LOGIN()).addBodyPara("phone", phone).addBodyPara("code", backend.lastCode(phone)), "POST")
                .getAsJsonObject("data").get("token").getAsString();
        // commit is synchronous, so the token is stored before any screen reads access_token.
        context.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).edit().putString("access_token", token).commit();
    }

    @After
    public void tearDown() {
        // userId is static and outlives the test instance, so it is reset here by hand.
        HpMeFragment.userId = -1;
        // Only trialMemberRedeemsAScannedVipCard sets this property; clearing it keeps the image
        // from reaching a later test.
        System.clearProperty("codescanner.image");
        Teardown.endScreensAndRequests();
        backend.stop();
    }

    /** The all-files access switch of the system settings (the app op that Environment.isExternalStorageManager reads). */
    private void allFilesAccess(int mode) {
        context.getSystemService(AppOpsManager.class).setMode(92, context.getApplicationInfo().uid, context.getPackageName(), mode);
    }

    private JsonObject call(SHttpTask task, String method) {
        // A synchronous request with the current token. The body must be a single JSON object,
        // because getAsJsonObject throws on anything else.
        return JsonParser.parseString(task.addHeader("access-token", token == null ? "" : token).request(method).getBody().toString()).getAsJsonObject();
    }

    private JsonObject mine() {
        // The profile as the server holds it right now; tests poll it for portrait and experience.
        return call(requestUtil.http.sync(requestUtil.getMINE()), "GET").getAsJsonObject("data");
    }

    /** okhttps answers on its own threads and posts to the main looper. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 150 rounds of 100 ms of looper time and 30 ms of real sleep. The final assert
        // evaluates done once more and fails the test if it still does not hold.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        // A missing view gives a null cast and then a NullPointerException; a view that is not a
        // TextView throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Joins the text of every TextView depth first, each followed by '|'. A cell showing 699
     * therefore appears as |699|, and tests can match a whole value instead of a part of a longer
     * one such as 6990.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static File png(File file, int size, int color) throws Exception {
        // The result of mkdirs is ignored; it returns false when the folders already exist.
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect; the single colour
            // survives, which is what the pixel checks rely on.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The home shell with the me tab chosen and the profile loaded, as after login. */
    private HpActivity meTab() throws Exception {
        // setup() brings the home shell to the resumed state.
        HpActivity hp = Robolectric.buildActivity(HpActivity.class).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) hp.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.meFragment);
        // Idling lets the fragment transaction of the tab switch run, so getFragments includes
        // HpMeFragment.
        ShadowLooper.idleMainLooper();
        // If no HpMeFragment is found, me keeps its last value, which is null in a new test, and
        // the until below throws.
        for (androidx.fragment.app.Fragment f : hp.getSupportFragmentManager().getFragments()) if (f instanceof HpMeFragment) me = f.getView();
        // Waits for both the profile name and the grid list, because the tests tap grid cells and
        // read the name area.
        until(() -> ((TextView) me.findViewById(R.id.nameTextView)).getText().length() > 0 && ((RecyclerView) me.findViewById(R.id.list)).getChildCount() > 0);
        // Drops screens started while loading, so a test's next getNextStartedActivity sees only
        // what its own taps started.
        shadowOf(hp).clearNextStartedActivities();
        return hp;
    }

    private void tapGrid(int position) {
        ((RecyclerView) me.findViewById(R.id.list)).getChildAt(position).findViewById(R.id.line_root).performClick();
    }

    @Test
    public void pickedAndCroppedAvatarIsUploadedAndShown() throws Exception {
        // Storage access and the read permission are granted up front, so the only thing missing
        // is the app's own stored consent.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HpActivity hp = meTab();
        me.findViewById(R.id.portraitImageView).performClick(); // no grant stored yet: the permission dialog
        // The permission dialog is recognised by its title text.
        assertEquals(hp.getString(R.string.permiss_title), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.permission_title)).getText().toString());
        // With consent stored, the next tap goes straight to the choice between photo sources.
        SharedPreferencesUtil.saveOkPermission(context, true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the click throttle
        me.findViewById(R.id.portraitImageView).performClick();
        // The photo button starts a pick for result, which the shadow records instead of
        // launching.
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(hp).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The picked file is 64 px and red, while the crop output is 48 px and blue, so a blue
        // pixel on screen proves the cropped file was shown.
        File photo = png(new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png"), 64, Color.RED);
        // receiveResult hands the pick result to the activity as the system would, and the crop
        // request follows from it.
        shadowOf(hp).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(hp).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request names the file its output must go to, and the test writes that file
        // itself.
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        png(new File(cropped.getPath()), 48, Color.BLUE); // the crop app writes its 480x480 output here
        // The result carries no data; the file written at the EXTRA_OUTPUT path is all there is.
        shadowOf(hp).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // The upload runs asynchronously, so the server's profile is polled until portrait is
        // non-empty.
        until(() -> mine().get("portrait").getAsString().length() > 0);
        String portrait = mine().get("portrait").getAsString();
        // The URL must lie under /files/ on this server, and the GET must return 200, so the image
        // was stored and not only named.
        assertTrue(portrait, portrait.startsWith(RequestUtil.BASE_URL + "/files/"));
        assertEquals(200, requestUtil.http.sync(portrait).get().getStatus());
        ImageView shown = me.findViewById(R.id.portraitImageView);
        // The image is loaded asynchronously; a blue pixel at (0,0) identifies the cropped file.
        until(() -> shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0) == Color.BLUE);
    }

    @Test
    public void shopWithoutWeChatSaysToInstallIt() throws Exception {
        HpActivity hp = meTab();
        // The test installs no WeChat, so the shop tap only shows a toast and starts nothing.
        tapGrid(0);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hp).getNextStartedActivity());
    }

    @Test
    public void qrCodesAreSavedToTheGalleryOnceFileAccessIsGiven() throws Exception {
        HpActivity hp = meTab();
        // The gallery folder on the mounted shared storage; before access is given it is absent or
        // empty.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        tapGrid(2); // official account
        // With access off, saving sends the user to the all-files settings screen and writes no
        // file.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogGoBackButton).performClick();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(hp).getNextStartedActivityForResult().intent.getAction());
        assertTrue(pictures.list() == null || pictures.list().length == 0);

        // Switches access on as if the user had come back from settings; the same dialog's button
        // then saves.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the click throttle
        dialog.findViewById(R.id.dialogGoBackButton).performClick();
        // The save toast confirms that the first image was written.
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        tapGrid(3); // customer service
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogGoBackButton).performClick();
        // The header row opens a dialog whose download button makes the third save.
        me.findViewById(R.id.group_me_root).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download).performClick();
        // Three files: the official account code, the customer service code and the header
        // dialog's image.
        assertEquals(3, pictures.list().length);
        // The last broadcast must ask the media scanner to index the saved file.
        Intent scan = shadowOf(MyApplication.getInstance()).getBroadcastIntents().get(shadowOf(MyApplication.getInstance()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }

    @Test
    public void feedbackWithAPhotoIsSent() throws Exception {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        OpinIonActivity a = Robolectric.buildActivity(OpinIonActivity.class).setup().get();
        // With no problem type picked, submitting is refused by a toast before anything is sent.
        a.findViewById(R.id.submit).performClick();
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        RecyclerView types = a.findViewById(R.id.type_list);
        // Picking child 1 shows up below as problem_type "2" in the stored row.
        types.getChildAt(1).performClick();
        ((EditText) a.findViewById(R.id.edit_content)).setText("训练时声音太小");
        RecyclerView photos = a.findViewById(R.id.type_detail);
        assertFalse(a.findViewById(R.id.anim_image).isShown()); // the upload spinner shows only while sending
        photos.getChildAt(0).findViewById(R.id.frame_root).performClick(); // no grant stored yet: the permission dialog
        assertEquals(a.getString(R.string.permiss_title), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.permission_title)).getText().toString());
        SharedPreferencesUtil.saveOkPermission(context, true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the click throttle
        // After consent is stored and the throttle has passed, the same tap opens the photo
        // choice, as in the avatar test.
        photos.getChildAt(0).findViewById(R.id.frame_root).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File photo = png(new File(Environment.getExternalStorageDirectory(), "DCIM/screen.png"), 64, Color.GREEN);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // Writes the crop output at the requested path, as the crop app would.
        png(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 48, Color.GREEN);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The counter shows one attached photo out of four slots.
        assertEquals("(1/4)", text(a, R.id.photo_num));

        a.findViewById(R.id.submit).performClick();
        // The screen finishes itself after a successful send.
        until(a::isFinishing);
        assertEquals("感谢您的反馈建议", ShadowToast.getTextOfLatestToast());
        // First row of the backend's feedback table, read from its JSON array text.
        JsonObject sent = JsonParser.parseString(backend.table("feedback")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("训练时声音太小", sent.get("content").getAsString());
        assertEquals("2", sent.get("problem_type").getAsString());
        String url = sent.get("img_url").getAsString();
        assertTrue(url, url.startsWith(RequestUtil.BASE_URL + "/files/"));
        // The image was uploaded to this server, not only referred to.
        assertEquals(200, requestUtil.http.sync(url).get().getStatus());
    }

    @Test
    public void readingAMessageMarksItReadAndClearsTheBadge() throws Exception {
        HpActivity hp = meTab();
        // The unread badge shows once the message counts have loaded.
        until(() -> me.findViewById(R.id.message_visible).getVisibility() == View.VISIBLE);
        me.findViewById(R.id.mess_image).performClick();
        Intent open = shadowOf(hp).getNextStartedActivity();
        // The started intent is built into the message screen by hand; Robolectric does not launch
        // it.
        UserMessageActivity a = Robolectric.buildActivity(UserMessageActivity.class, open).setup().get();
        // For this new account, each count starts at 1.
        assertEquals("1", text(a, R.id.systemCount));
        assertEquals("1", text(a, R.id.kechengCount));
        RecyclerView list = a.findViewById(R.id.messageList);
        until(() -> list != null && list.getChildCount() == 1);
        // Opens the detail dialog of the only system message.
        list.getChildAt(0).findViewById(R.id.detail_look).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("欢迎使用专注力训练", ((TextView) detail.findViewById(R.id.message_content)).getText().toString());
        // Tapping delete_view in the dialog hides the system count at once, before the server
        // confirms.
        detail.findViewById(R.id.delete_view).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.systemCount).getVisibility());
        // Waits until the server's message_read table holds an entry ending in /1".
        until(() -> backend.table("message_read").contains("/1\""));
        // Only the system count drops to 0; the course message stays unread at 1.
        JsonObject counts = call(requestUtil.http.sync(requestUtil.getMESSAGE()), "GET").getAsJsonObject("data");
        assertEquals(0, counts.get("countSystem").getAsInt());
        assertEquals(1, counts.get("countCourse").getAsInt());

        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 lists course messages, whose text appears only once its page has loaded.
        until(() -> texts(a.findViewById(R.id.viewPager2)).contains("新课程《阅读专项》已上线"));
    }

    @Test
    public void newerVersionOffersAnUpdateDownloadedFromTheStandIn() throws Exception {
        Intent open = new Intent(context, SetActivity.class).putExtra("cancel_status", 0).putExtra("led_status", 1);
        SetActivity a = Robolectric.buildActivity(SetActivity.class, open).setup().get();
        // viewCicre turns visible once the version check has an answer offering an update.
        until(() -> a.findViewById(R.id.viewCicre).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.update_root).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text is built from the server's version reply: a size of 25M and version
        // 1.2.0.
        assertEquals("版本大小: 25M | 版本号: 1.2.0", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        // The updater binds DownloadService, and Robolectric hands back this created service's
        // binder, so the download actually runs against the local server.
        DownloadService downloader = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(MyApplication.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(context, DownloadService.class), downloader.onBind(null));
        dialog.findViewById(R.id.btnConfirm).performClick();
        // The install screen is started from the application context once the download has
        // finished.
        until(() -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        Intent install = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        // Besides the APK MIME type, reading the URI back proves that the bytes came from the
        // server.
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (java.io.InputStream in = context.getContentResolver().openInputStream(install.getData())) {
            assertEquals("stand-in update package", new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    @Test
    public void memberSeesTheGoodsOfBothTabsAndGoesToPay() throws Exception {
        // A PUT on the scan path with a card code makes this account a member before the me tab
        // loads.
        call(requestUtil.http.sync(requestUtil.getSCAN() + "/CARD202401"), "PUT"); // a member through the stand-in's own card
        HpActivity hp = meTab();
        // For a member, vip_text opens VipCenterActivity.
        me.findViewById(R.id.vip_text).performClick();
        Intent open = shadowOf(hp).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), open.getComponent().getClassName());
        VipCenterActivity a = Robolectric.buildActivity(VipCenterActivity.class, open).setup().get();
        // Member screens begin the validity line with the vip_available_to text.
        assertTrue(text(a, R.id.validty_time).startsWith(context.getString(R.string.vip_available_to)));
        RecyclerView home = a.findViewById(R.id.family_list);
        // The family tab holds one good priced 699, and its empty view stays hidden.
        until(() -> home.getChildCount() == 1);
        assertTrue(texts(home).contains("|699|"));
        assertEquals(View.GONE, a.findViewById(R.id.konghome_root).getVisibility());
        home.getChildAt(0).findViewById(R.id.goPayButton).performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(VipPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives that good's id, 3.
        assertEquals(3, pay.getIntExtra("good_id", 0));

        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // time_list may not exist until the tab's page is built, hence the null check.
        until(() -> a.findViewById(R.id.time_list) != null && ((RecyclerView) a.findViewById(R.id.time_list)).getChildCount() > 0);
        RecyclerView time = a.findViewById(R.id.time_list);
        // Adapter count, because the page lays out one card at a time.
        assertEquals(2, time.getAdapter().getItemCount());
        assertTrue(texts(time).contains("|99|"));
        assertEquals(View.GONE, a.findViewById(R.id.kong_root).getVisibility());
    }

    @Test
    public void eachTimeCardOpensItsDetailsWithOneTap() throws Exception {
        call(requestUtil.http.sync(requestUtil.getSCAN() + "/CARD202401"), "PUT");
        HpActivity hp = meTab();
        me.findViewById(R.id.vip_text).performClick();
        VipCenterActivity a = Robolectric.buildActivity(VipCenterActivity.class, shadowOf(hp).getNextStartedActivity()).setup().get();
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        until(() -> a.findViewById(R.id.time_list) != null && ((RecyclerView) a.findViewById(R.id.time_list)).getChildCount() > 0);
        RecyclerView time = a.findViewById(R.id.time_list);
        // Opens the first card's details.
        time.getChildAt(0).findViewById(R.id.detailButton).performClick();
        time.scrollToPosition(1); // the page shows one card at a time
        // Waits for the second card to be bound after the scroll.
        until(() -> time.findViewHolderForAdapterPosition(1) != null);
        View second = time.findViewHolderForAdapterPosition(1).itemView;
        second.findViewById(R.id.detailButton).performClick();
        // A single tap must show the second card's details, whatever state the first card is in.
        assertEquals(View.VISIBLE, second.findViewById(R.id.detailConstraintLayout).getVisibility());
    }

    @Test
    public void trialMemberRedeemsAScannedVipCard() throws Exception {
        // A new account is not a member, so vip_text opens the trial centre.
        HpActivity hp = meTab();
        me.findViewById(R.id.vip_text).performClick();
        Intent trial = shadowOf(hp).getNextStartedActivity();
        ExperienceVipCenterActivity t = Robolectric.buildActivity(ExperienceVipCenterActivity.class, trial).setup().get();
        // The trial centre shows the experience value that the server's profile holds.
        assertEquals(mine().get("experience").getAsString(), text(t, R.id.experience));

        // A non-member's validity line offers to join; with the camera granted, tapping it starts
        // the scanner for a result.
        assertEquals("开通家庭会员", ((TextView) me.findViewById(R.id.validityTextView)).getText().toString());
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        me.findViewById(R.id.validityTextView).performClick();
        Intent scan = shadowOf(hp).getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        // Encodes the card payload as a 240 by 240 QR code; BitMatrix.get takes x first, then y.
        BitMatrix m = new QRCodeWriter().encode("VIPCARD-CARD202401", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap qr = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) qr.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        File card = new File(context.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before the scanner is built; tearDown clears it.
        System.setProperty("codescanner.image", card.getPath());
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        // The scanner finishes with a result, which is passed to the home shell as the system
        // would.
        until(scanner::isFinishing);
        ShadowActivity s = shadowOf(scanner);
        shadowOf(hp).receiveResult(scan, s.getResultCode(), s.getResultIntent());
        // Once the card is redeemed, the line shows the validity text instead of the offer to
        // join.
        until(() -> ((TextView) me.findViewById(R.id.validityTextView)).getText().toString().startsWith(context.getString(R.string.vip_available_to)));
        // The card row now records which account used it.
        assertTrue(backend.table("cards").contains("used_by"));
    }
}
