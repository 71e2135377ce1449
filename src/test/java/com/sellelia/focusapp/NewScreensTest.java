/*
 * Drives several screens under Robolectric against a Backend that each test starts on a local
 * port. logIn points RequestUtil.BASE_URL at that port and gets a code and then a token through
 * the same request builders the app uses. It then stores the token in the preferences file and key
 * read here. Each test builds an activity with the extras its caller would pass, clicks views, and
 * calls until to pump the main looper while okhttps answers arrive on other threads. call, texts,
 * text and nextStarted read the server's JSON, on-screen text and the next started activity.
 * tearDown resets the static user id, ends screens and requests, and stops the backend.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.SHttpTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellelia.focusapp.activity.PrivacyActivity;
import com.sellelia.focusapp.activity.WorkResponseActivity;
import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.coupon.view.activity.CouponCenterActivity;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.login.view.activity.EnterActivity;
import com.sellelia.focusapp.login.view.activity.FillInfoActivity;
import com.sellelia.focusapp.me.view.AddAddressActivity;
import com.sellelia.focusapp.me.view.MyAddressActivity;
import com.sellelia.focusapp.me.view.fragment.AboutActivity;
import com.sellelia.focusapp.me.view.fragment.CheckDeleteUserActivity;
import com.sellelia.focusapp.me.view.fragment.HpMeFragment;
import com.sellelia.focusapp.train.bean.TrainBeanV3;
import com.sellelia.focusapp.train.view.activity.CameraUploadActivity;
import com.sellelia.focusapp.train.view.activity.KechengFuyaozhishangGameActivity;
import com.sellelia.focusapp.train.view.activity.SevenGameReadActivity;
import com.sellelia.focusapp.train.view.activity.TrainCourseDetailActivity;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import xyz.doikki.dkplayer.app.MyApplication;

/** Further screens (privacy, homework, child info, addresses, about, account deletion, photo upload, camp, coupons), each opened as its caller opens it, against the in-process backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewScreensTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own Backend.
     */
    private final Backend backend = new Backend();
    private RequestUtil requestUtil;
    private Context context;
    /**
     * Sent by call on every request; checkDeleteUser replaces it to act as a second account after
     * the first is deleted.
     */
    private String token;

    @Before
    public void logIn() throws Exception {
        // BASE_URL is static, so the port returned by start is put there before RequestUtil is
        // created, and the requests built afterwards target this backend.
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        requestUtil = new RequestUtil();
        context = MyApplication.getInstance();
        String phone = "13900000010";
        // Login takes two steps: ask for a code for the phone, then read that code back with
        // lastCode and exchange it for the token in data.token.
        call(requestUtil.http.sync(requestUtil.GET_CODE()).addBodyPara("phone", phone).addBodyPara("is_register", "0"), "POST");
        token = call(requestUtil.http.sync(requestUtil.LOGIN()).addBodyPara("phone", phone).addBodyPara("code", backend.lastCode(phone)), "POST")
                .getAsJsonObject("data").get("token").getAsString();
        // commit writes synchronously, so the token is in preferences before the first screen of
        // the test is built.
        context.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).edit().putString("access_token", token).commit();
    }

    @After
    public void tearDown() {
        // userId is static and outlives the test; resetting it keeps the value set by the deletion
        // test from reaching later tests.
        HpMeFragment.userId = -1;
        Teardown.endScreensAndRequests();
        backend.stop();
    }

    /**
     * Adds the access-token header, with an empty value while token is null, then runs the request
     * synchronously with the given HTTP method. The body is parsed as a JSON object, so a
     * non-object body throws.
     */
    private JsonObject call(SHttpTask task, String method) {
        return JsonParser.parseString(task.addHeader("access-token", token == null ? "" : token).request(method).getBody().toString()).getAsJsonObject();
    }

    /** A child as the app saves one, selected as the train tab selects it. */
    private int addBaby(String name) {
        // The child is posted, then the list is fetched and its first entry's id is taken; each
        // test uses a fresh account, so that entry is the child just added.
        call(requestUtil.http.sync(requestUtil.FILL_BABY()).addBodyPara("name", name).addBodyPara("sex", "1").addBodyPara("age", "1420070400"), "POST");
        int id = call(requestUtil.http.sync(requestUtil.FILL_BABY()), "GET").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        SharedPreferencesUtil.saveBobyId(context, id);
        return id;
    }

    /** okhttps answers on its own threads and posts to the main looper. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 150 rounds, each advancing the main looper by 100 ms and sleeping 30 ms so okhttps
        // threads can post back. That is about 4.5 s of real sleep and 15 s of looper time before
        // the final assert fails.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first walk that appends every TextView's text followed by '|', so assertions can match
     * a whole value between separators.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the intent off the shadow's queue, so a second call sees the next one; returns null
     * when nothing was started.
     */
    private static String nextStarted(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void privacyShowsTheDocumentOfEachType() {
        String[] titles = {"用户协议", "隐私政策", "儿童隐私政策"};
        // Each type picks its title as titles[type - 1] and its asset page; for example, type 2
        // expects the second title and privacy_2.html.
        for (int type = 1; type <= 3; type++) {
            PrivacyActivity a = Robolectric.buildActivity(PrivacyActivity.class,
                    new Intent(context, PrivacyActivity.class).putExtra("type", type)).setup().get();
            assertEquals(titles[type - 1], text(a, R.id.titleTextView));
            assertEquals("file:///android_asset/privacy_" + type + ".html", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void workResponseShowsTheHomeworkFromTheServer() throws Exception {
        addBaby("小明");
        // time is passed as "300" and shown as 05:00, so it is read as seconds and printed as
        // minutes and seconds.
        Intent intent = new Intent(context, WorkResponseActivity.class).putExtra("work_id", 1).putExtra("course_level", 1)
                .putExtra("work_sort", 1).putExtra("time", "300");
        WorkResponseActivity a = Robolectric.buildActivity(WorkResponseActivity.class, intent).setup().get();
        // The other fields are checked only after the homework name from the server has appeared.
        until(() -> text(a, R.id.work_name).equals("专注力作业一"));
        assertEquals("作业还未提交", text(a, R.id.response));
        assertEquals("用时:05:00", text(a, R.id.time));
    }

    @Test
    public void fillInfoSavesTheChildThatTheServerThenLists() throws Exception {
        FillInfoActivity a = Robolectric.buildActivity(FillInfoActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.babyNameEditText)).setText("小红");
        // The girl option is checked against sex 2 in the server's saved child.
        a.findViewById(R.id.babySexGirlRadio).performClick();
        a.findViewById(R.id.initBabyButton).performClick();
        // The screen finishes once the save has gone through; the server is queried only after
        // that.
        until(a::isFinishing);
        JsonObject baby = call(requestUtil.http.sync(requestUtil.FILL_BABY()), "GET").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("小红", baby.get("name").getAsString());
        assertEquals(2, baby.get("sex").getAsInt());
    }

    @Test
    public void myAddressListsTheSavedAddressesAndOpensAddAddress() throws Exception {
        ActivityController<MyAddressActivity> c = Robolectric.buildActivity(MyAddressActivity.class).setup();
        MyAddressActivity a = c.get();
        // With no address saved yet, the empty-list view turns visible once the first load
        // answers.
        until(() -> a.findViewById(R.id.no_list).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.add_address).performClick();
        assertEquals(AddAddressActivity.class.getName(), nextStarted(a));
        // Two addresses are saved straight through the API while the screen stays open.
        for (String detail : new String[]{"文三路1号", "文二路2号"}) {
            call(requestUtil.http.sync(requestUtil.getADDRESS()).addBodyPara("name", "王芳").addBodyPara("phone", "13900000010")
                    .addBodyPara("province", "浙江省").addBodyPara("city", "杭州市").addBodyPara("area", "西湖区").addBodyPara("detail", detail), "POST");
        }
        // Pause and resume are relied on to load the list again, so the two new rows appear
        // without rebuilding the screen.
        c.pause().resume();
        RecyclerView list = a.findViewById(R.id.address_recyclerview);
        // Both the adapter count and the laid-out children are awaited, because texts only sees
        // rows that are bound as views.
        until(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // A row joins province, city, area and detail with no separator between them.
        assertTrue(texts(list).contains("浙江省杭州市西湖区文三路1号|"));
        assertTrue(texts(list).contains("浙江省杭州市西湖区文二路2号|"));
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() throws Exception {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Expected values come from the package manager, so the assertions follow the app's label
        // and versionName.
        assertEquals(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), text(a, R.id.appName));
        assertEquals("版本号 V" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, text(a, R.id.versionName));
    }

    @Test
    public void checkDeleteUserDeletesTheAccountAndGoesBackToLogin() throws Exception {
        // The static user id is filled from the server's profile before the screen opens; tearDown
        // resets it.
        HpMeFragment.userId = call(requestUtil.http.sync(requestUtil.getMINE()), "GET").getAsJsonObject("data").get("user_id").getAsInt();
        // A device bound to this account, so the later bind by another account shows whether
        // deletion released it.
        call(requestUtil.http.sync(requestUtil.ADD_DEVICE() + "AI00000001"), "POST"); // the user's ring
        CheckDeleteUserActivity a = Robolectric.buildActivity(CheckDeleteUserActivity.class).setup().get();
        a.findViewById(R.id.okButton).performClick();
        until(a::isFinishing);
        assertEquals(EnterActivity.class.getName(), nextStarted(a));
        // After deletion the stored token is removed, and a request with the old token answers
        // status 0.
        assertNull(context.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).getString("access_token", null));
        assertEquals(0, call(requestUtil.http.sync(requestUtil.USER()), "GET").get("status").getAsInt());
        // Logging in as a second phone replaces token, so the next bind request is made as that
        // account.
        String other = "13900000012"; // the freed ring binds to another account
        call(requestUtil.http.sync(requestUtil.GET_CODE()).addBodyPara("phone", other).addBodyPara("is_register", "0"), "POST");
        token = call(requestUtil.http.sync(requestUtil.LOGIN()).addBodyPara("phone", other).addBodyPara("code", backend.lastCode(other)), "POST")
                .getAsJsonObject("data").get("token").getAsString();
        assertEquals("绑定成功", call(requestUtil.http.sync(requestUtil.ADD_DEVICE() + "AI00000001"), "POST").get("message").getAsString());
    }

    @Test
    public void cameraUploadSendsThePickedPhotoAndRecordsTheTraining() throws Exception {
        int babyId = addBaby("小明");
        CameraUploadActivity a = pickTaskPhoto();
        // The chooser dialog was the latest one, so the wait is for a later dialog that has the
        // quarts view.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.quarts) != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        // The reward reads from the quarts extra "5" passed in pickTaskPhoto.
        assertEquals("专注晶矿+5", ((TextView) reward.findViewById(R.id.quarts)).getText().toString());
        assertNotNull(((ImageView) a.findViewById(R.id.image)).getDrawable());
        // The progress key joins child id and train id; for example, child 3 with train 1002 gives
        // "3/1002".
        assertTrue(backend.table("train_progress").contains("\"key\":\"" + babyId + "/1002\""));
        // The recorded plan_img must start with RequestUtil.qiniuyunUrl, i.e. the upload's URL was
        // saved with the training.
        assertTrue(backend.table("train_progress").contains("\"plan_img\":\"" + RequestUtil.qiniuyunUrl));
        reward.findViewById(R.id.to_report).performClick();
        assertEquals(ReportActivity.class.getName(), nextStarted(a));
    }

    /** The user picks a task photo from the album on the upload screen, as after a closed transfer task. */
    private CameraUploadActivity pickTaskPhoto() throws Exception {
        // The extras a closed transfer task would pass, including train 1002 and game record "7".
        Intent intent = new Intent(context, CameraUploadActivity.class).putExtra("is_study", 1).putExtra("is_closure", 1)
                .putExtra("complete", 1).putExtra("ratio", "3").putExtra("words", "真棒").putExtra("quarts", "5").putExtra("wisdom_ratio", "2")
                .putExtra("course_id", 1).putExtra("section_id", 102).putExtra("train_id", 1002).putExtra("game_record_id", "7");
        CameraUploadActivity a = Robolectric.buildActivity(CameraUploadActivity.class, intent).setup().get();
        // Storage permission is granted before the click, so the album option starts the pick
        // instead of asking for permission.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.takePhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        // Reads the intent started for a result, which is needed later to return the picked photo.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A small 8×8 PNG written to the cache directory serves as the picked photo and is
        // returned as a file Uri with RESULT_OK.
        File photo = new File(context.getCacheDir(), "task.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return a;
    }

    /** Back while the photo uploads and the training is recorded: no reward on the closed screen. */
    @Test
    public void cameraUploadShowsNoRewardAfterTheUserLeft() throws Exception {
        addBaby("小明");
        CameraUploadActivity a = pickTaskPhoto();
        // Back is pressed right after the photo is returned, while the upload and recording are
        // still in flight.
        a.onBackPressed();
        // The loading view going away marks the end of that work.
        until(() -> a.findViewById(R.id.loadView).getVisibility() == View.GONE);
        // The chooser is still the latest dialog, so a missing quarts view means no reward dialog
        // was shown.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.quarts));
    }

    /** The camp lists its items and opens a section; a game of the camp records its training at its end (getTRAIN, as the
     * game screen sends it), and the camp counts it done from the server, back on it and after reopening it. */
    @Test
    public void sevenGameReadListsTheCampOpensItsSectionsAndCountsAGameDone() throws Exception {
        int baby = addBaby("小明");
        // A device is bound first, because the second section opens only once the device code is
        // known.
        call(requestUtil.http.sync(requestUtil.ADD_DEVICE() + "AI00000001"), "POST");
        // The camp's sections come from the v4 client, parsed into TrainBeanV3 and passed as a
        // parcelable list, as the train tab would pass them.
        JsonObject educate = call(requestUtil.http_v4.sync(requestUtil.getEDUCATE()), "GET");
        TrainBeanV3 bean = new Gson().fromJson(educate, TrainBeanV3.class);
        List<TrainBeanV3.DataDTO.NoviceDTO.NoviceSectionDTO> sections = bean.getData().getNovice().getNoviceSection();
        Intent intent = new Intent(context, SevenGameReadActivity.class)
                .putParcelableArrayListExtra("seven_train_list", new ArrayList<>(sections))
                .putExtra("course_id", bean.getData().getNovice().getNoviceInfo().getId());
        ActivityController<SevenGameReadActivity> camp = Robolectric.buildActivity(SevenGameReadActivity.class, intent).setup();
        SevenGameReadActivity a = camp.get();
        RecyclerView list = a.findViewById(R.id.sevenList);
        // Before anything is recorded, the count reads 0 out of the number of sections.
        assertEquals("已完成 0/" + sections.size(), text(a, R.id.progressText));
        assertEquals(sections.size(), list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).startsWith("第1项 · 放松冥想"));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TrainCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(sections.get(0).getSection_id(), next.getIntExtra("section_id", 0));

        // peek leaves the intent queued, so the next line can take it.
        until(() -> { list.getChildAt(1).performClick(); return shadowOf(a).peekNextStartedActivity() != null; }); // once the ring code is in
        Intent game = shadowOf(a).getNextStartedActivity();
        assertEquals(KechengFuyaozhishangGameActivity.class.getName(), game.getComponent().getClassName());
        // Records the training with the section and train ids the game screen received.
        call(requestUtil.http.sync(requestUtil.getTRAIN()).addBodyPara("baby_id", "" + baby).addBodyPara("course_id", "1")
                .addBodyPara("section_id", "" + game.getIntExtra("section_id", 0)).addBodyPara("train_id", "" + game.getIntExtra("train_id", 0)), "POST");
        // Resuming should reload the count from the server; the rebuilt screen must show the same
        // count, so it is not kept only in memory.
        camp.pause().resume();
        until(() -> text(a, R.id.progressText).equals("已完成 1/" + sections.size()));
        SevenGameReadActivity again = Robolectric.buildActivity(SevenGameReadActivity.class, intent).setup().get();
        until(() -> text(again, R.id.progressText).equals("已完成 1/" + sections.size()));
    }

    @Test
    public void couponTabsShowTheServersCouponsAndAClaimedOne() throws Exception {
        CouponCenterActivity a = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        RecyclerView toGet = a.findViewById(R.id.coupongottenRecyclerview);
        // Waits for both coupons and at least one bound row before reading text.
        until(() -> toGet.getAdapter().getItemCount() == 2 && toGet.getChildCount() > 0);
        // 30 * 86400000L is 2,592,000,000 ms, which overflows an int, hence the long literal; the
        // row must show the date 30 days from now.
        String row = texts(toGet.getChildAt(0)), deadline = ToolUtil.timeTODate(System.currentTimeMillis() + 30 * 86400000L);
        // The row text is the failure message, so a mismatch shows what was displayed.
        assertTrue(row, row.contains("新人立减券|") && row.contains("|50|") && row.contains("|10|") && row.contains(deadline) && row.contains("|领取|"));
        toGet.getChildAt(0).findViewById(R.id.to_get).performClick();
        // After the claim, only the other coupon is left to collect.
        until(() -> toGet.getAdapter().getItemCount() == 1);

        ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The held-coupons list may not exist until its tab is selected, so the wait checks that
        // it exists before counting rows.
        until(() -> a.findViewById(R.id.couponOverRecyclerview) != null
                && ((RecyclerView) a.findViewById(R.id.couponOverRecyclerview)).getChildCount() == 1);
        String held = texts(a.findViewById(R.id.couponOverRecyclerview));
        // The claimed coupon appears with the claimed label and without the expired one.
        assertTrue(held, held.contains("新人立减券") && held.contains("已领取|") && !held.contains("已过期"));
    }
}
