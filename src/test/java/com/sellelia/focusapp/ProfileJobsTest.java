/*
 * Drives the child-profile, logout, home-shell and me-tab screens under Robolectric against a
 * local Backend HTTP server, with a fresh server for each test. Each test starts logged in: logIn
 * asks for an SMS code, reads that code back from the backend, trades it for a token and stores
 * the token where the screens read it. Tests set up data with direct synchronous HTTP calls (call,
 * babies, addBaby, mine), then build activities and tap their views. Because okhttps replies
 * arrive on other threads, until pumps the main looper while it waits. tearDown resets static
 * screen state, ends screens and requests, then stops the server, so nothing carries over to the
 * next test.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.SHttpTask;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.course.view.fragment.HpCourseFragment;
import com.sellelia.focusapp.home.listener.QiehuanBabyListener;
import com.sellelia.focusapp.listener.BleSwitchStatusListener;
import com.sellelia.focusapp.login.view.activity.BabyEditActivity;
import com.sellelia.focusapp.login.view.activity.BabyInitActivity;
import com.sellelia.focusapp.login.view.activity.EnterActivity;
import com.sellelia.focusapp.login.view.activity.FillInfoActivity;
import com.sellelia.focusapp.login.view.activity.JumpBabyActivity;
import com.sellelia.focusapp.login.view.activity.SpashActivity;
import com.sellelia.focusapp.me.view.EditNameActivity;
import com.sellelia.focusapp.me.view.fragment.EditPhoneActivity;
import com.sellelia.focusapp.me.view.fragment.HpMeFragment;
import com.sellelia.focusapp.me.view.fragment.HpStudentWorkFragment;
import com.sellelia.focusapp.me.view.fragment.OkUpdatePhoneActivity;
import com.sellelia.focusapp.me.view.fragment.SetActivity;
import com.sellelia.focusapp.train.view.fragment.HpTrainFragment;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.network.RequestUtil;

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
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.dkplayer.app.MyApplication;

/** The child profiles, logging out, the app shell and the me tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * The number every test logs in with, except childCardAndMeTabShowTheUsersLevel, which logs in
     * again with another; editTheNickname expects a default nickname ending in its last four
     * digits, and changeThePhoneNumber expects its masked form.
     */
    private static final String PHONE = "13900000021";
    /**
     * Each test instance gets its own server; start(0) returns the port it listens on, and logIn
     * turns that port into the app's base URL.
     */
    private final Backend backend = new Backend();
    private RequestUtil requestUtil;
    private Context context;
    private String token;

    @Before
    public void logIn() throws Exception {
        // BASE_URL is static, so it must be set before RequestUtil is built and before any screen
        // sends a request.
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        requestUtil = new RequestUtil();
        context = MyApplication.getInstance();
        logIn(PHONE);
    }

    /**
     * The code must be requested before lastCode can return it. The token goes into the token
     * field for call and into the access_token preference for the screens. commit writes
     * synchronously, so the preference exists before the first activity starts.
     */
    private void logIn(String phone) {
        call(requestUtil.http.sync(requestUtil.GET_CODE()).addBodyPara("phone", phone).addBodyPara("is_register", "0"), "POST");
        token = call(requestUtil.http.sync(requestUtil.LOGIN()).addBodyPara("phone", phone).addBodyPara("code", backend.lastCode(phone)), "POST")
                .getAsJsonObject("data").get("token").getAsString();
        context.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).edit().putString("access_token", token).commit();
    }

    @After
    public void tearDown() {
        // userId is a static field of the fragment, so it would otherwise keep the previous test's
        // user.
        HpMeFragment.userId = -1;
        Teardown.endScreensAndRequests();
        backend.stop();
    }

    /**
     * Sends the task synchronously with the given method and parses the body as a JSON object.
     * Before the first login the token is null, so an empty access-token header is sent instead.
     */
    private JsonObject call(SHttpTask task, String method) {
        return JsonParser.parseString(task.addHeader("access-token", token == null ? "" : token).request(method).getBody().toString()).getAsJsonObject();
    }

    private JsonArray babies() {
        // GET on the child endpoint returns the user's children as the data array, in the order
        // the server lists them.
        return call(requestUtil.http.sync(requestUtil.FILL_BABY()), "GET").getAsJsonArray("data");
    }

    private JsonObject mine() {
        return call(requestUtil.http_v2.sync(requestUtil.getUSERINFO()), "GET").getAsJsonObject("data");
    }

    private int addBaby(String name) {
        // The returned id is the last entry of a fresh listing, so this relies on the server
        // listing a newly added child last.
        call(requestUtil.http.sync(requestUtil.FILL_BABY()).addBodyPara("name", name).addBodyPara("sex", "1").addBodyPara("age", "1420070400"), "POST");
        JsonArray all = babies();
        return all.get(all.size() - 1).getAsJsonObject().get("id").getAsInt();
    }

    /** okhttps answers on its own threads and posts to the main looper. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 150 rounds, each running 100 ms of looper time and sleeping 30 ms of real time, so
        // a reply on another thread has about 4.5 s of real time to arrive. The final assert turns
        // a timeout into a test failure.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The me tab's own view (the train tab uses some of the same ids). */
    private static View me(HpActivity hp) {
        // Returns null while the me-tab fragment is not yet added, and f.getView() can also be
        // null before the fragment has built its view.
        for (Fragment f : hp.getSupportFragmentManager().getFragments()) if (f instanceof HpMeFragment) return f.getView();
        return null;
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps one of the four bottom tabs and lets the switch settle. */
    private static void tab(HpActivity hp, int itemId) {
        // Lets one second of looper time pass before the switch, so earlier posted work runs and a
        // click window from a previous tap has closed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((BottomNavigationView) hp.findViewById(R.id.bottomNavigationView)).setSelectedItemId(itemId);
        ShadowLooper.idleMainLooper();
    }

    /** A user with a child opens the home screen and the me tab, and waits until the profile shows. */
    private HpActivity meTab() throws Exception {
        // Storing an active child id keeps the home screen from sending the user to
        // FillInfoActivity, as trainTabSendsAUserWithNoChildToFillInfo shows happens without one.
        SharedPreferencesUtil.saveBobyId(context, addBaby("小明"));
        HpActivity hp = Robolectric.buildActivity(HpActivity.class).setup().get();
        Guides.close(); // no ring yet: the train tab's first-use guide
        tab(hp, R.id.meFragment);
        // Waiting until the shown name equals the server's user_name proves the profile request
        // finished, not just that the tab appeared.
        until(() -> me(hp) != null && text(me(hp), R.id.nameTextView).equals(mine().get("user_name").getAsString()));
        return hp;
    }

    /** A tap on a throttled view, after its click window has passed. */
    private static void tap(View v) {
        // Runs one second of looper time first; SharedRulesTest shows a second tap inside a 1 s
        // window is dropped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        v.performClick();
    }

    @Test
    public void newUserCreatesAChildAndGoesHome() throws Exception {
        // The first-login flag is set beforehand so the test can later check that creating a child
        // clears it.
        SharedPreferencesUtil.saveFirstLoginBool(context, true);
        Intent intent = new Intent(context, BabyInitActivity.class).putExtra("updateBaby", false).putExtra("back_finish", true);
        BabyInitActivity a = Robolectric.buildActivity(BabyInitActivity.class, intent).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.edit_backl).getVisibility());
        assertTrue(((RadioButton) a.findViewById(R.id.babySexBoyRadio)).isChecked()); // the 男 the form sends untouched
        // An empty name must not be sent; the button only shows the input_babyname toast.
        a.findViewById(R.id.initBabyButton).performClick();
        assertEquals(a.getString(R.string.input_babyname), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.babyNameEditText)).setText("小红");
        assertTrue(a.findViewById(R.id.babySexGirlRadio).getWidth() > 0); // 女 has its share of the row
        a.findViewById(R.id.babySexGirlRadio).performClick();
        // After the girl radio is chosen, the server should store sex 2, and the new home screen
        // should draw the girl portrait from its own resource.
        a.findViewById(R.id.initBabyButton).performClick();
        until(a::isFinishing);
        assertEquals(HpActivity.class.getName(), next(a).getComponent().getClassName());
        assertFalse(SharedPreferencesUtil.getFirstLoginBool(context));
        JsonObject baby = babies().get(0).getAsJsonObject();
        assertEquals("小红", baby.get("name").getAsString());
        assertEquals(2, baby.get("sex").getAsInt());
        ImageView portrait = Robolectric.buildActivity(HpActivity.class).setup().get().findViewById(R.id.image_user);
        until(() -> portrait.getDrawable() != null);
        assertEquals(R.drawable.baby_portrait_girl, shadowOf(((BitmapDrawable) portrait.getDrawable()).getBitmap()).getCreatedFromResId());
    }
    @Test
    public void editAChildThenSwitchTheActiveOne() throws Exception {
        // Two children with the first marked active, so the list shows two rows and switching has
        // a second child to move to.
        int first = addBaby("小明"), second = addBaby("小红");
        SharedPreferencesUtil.saveBobyId(context, first);
        // One-element arrays let the lambda record a value while staying effectively final.
        boolean[] switched = {false};
        QiehuanBabyListener.QiehuanListener probe = isSwitched -> switched[0] = isSwitched;
        QiehuanBabyListener.addOnQiehuanListener(probe);
        try {
            Intent intent = new Intent(context, JumpBabyActivity.class).putExtra("title", context.getString(R.string.my_baby));
            ActivityController<JumpBabyActivity> c = Robolectric.buildActivity(JumpBabyActivity.class, intent).setup();
            JumpBabyActivity a = c.get();
            RecyclerView list = a.findViewById(R.id.recy_view);
            until(() -> list.getChildCount() == 2);

            // The edit icon on the first row starts BabyEditActivity with an intent that the test
            // then builds by hand, since Robolectric only records started activities.
            list.getChildAt(0).findViewById(R.id.image_edit).performClick();
            Intent edit = next(a);
            assertEquals(BabyEditActivity.class.getName(), edit.getComponent().getClassName());
            BabyEditActivity e = Robolectric.buildActivity(BabyEditActivity.class, edit).setup().get();
            EditText name = e.findViewById(R.id.babyNameEditText);
            assertEquals("小明", name.getText().toString());
            name.setText("小明明");
            e.findViewById(R.id.babySexGirlRadio).performClick();
            e.findViewById(R.id.initBabyButton).performClick();
            until(e::isFinishing);
            // The list is expected to show the edited name only after the screen goes through
            // pause and resume again.
            c.pause().resume();
            until(() -> ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString().equals("小明明"));
            assertEquals(2, babies().get(0).getAsJsonObject().get("sex").getAsInt());

            // Selecting the second row and tapping start should finish the list, fire the switch
            // listener with true, store the second child's id locally and mark it with status 1 on
            // the server.
            list.getChildAt(1).findViewById(R.id.rela).performClick();
            a.findViewById(R.id.startTextView).performClick();
            until(a::isFinishing);
            assertTrue(switched[0]);
            assertEquals(second, SharedPreferencesUtil.getBobyId(context));
            assertEquals(1, babies().get(1).getAsJsonObject().get("status").getAsInt());
        } finally {
            // Removed in finally so the probe does not stay registered if an assertion above
            // fails.
            QiehuanBabyListener.removeOnQiehuanListener(probe);
        }
    }

    /** A user with no child taps start on the child list: nothing to switch, the screen stays. */
    @Test
    public void startWithNoChildKeepsTheList() throws Exception {
        // Built without extras, so no title is passed. With no children, start has nothing to
        // switch to and the screen must keep running.
        JumpBabyActivity a = Robolectric.buildActivity(JumpBabyActivity.class).setup().get();
        // Gives the child-list request real time to answer, then runs what it posted before
        // tapping.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.startTextView).performClick();
        assertFalse(a.isFinishing());
    }

    @Test
    public void logOutFromSettingsGoesBackToLogin() throws Exception {
        // Settings opens from the me tab; its logout button asks for confirmation in a dialog
        // before acting.
        HpActivity hp = meTab();
        tap(me(hp).findViewById(R.id.set));
        Intent intent = next(hp);
        assertEquals(SetActivity.class.getName(), intent.getComponent().getClassName());
        SetActivity set = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
        set.findViewById(R.id.out_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        until(set::isFinishing);
        assertEquals(EnterActivity.class.getName(), next(set).getComponent().getClassName());
        // Logging out also finishes the home screen, so pressing back cannot return to it.
        assertTrue(hp.isFinishing());
        // The first-login flag is set again, so the next login is treated as a first one.
        assertTrue(SharedPreferencesUtil.getFirstLoginBool(context));
        // The old token now gets status 0 from the user-info endpoint, showing the session ended
        // on the server too.
        assertEquals(0, call(requestUtil.http_v2.sync(requestUtil.getUSERINFO()), "GET").get("status").getAsInt());
    }

    /** An expired session (a token the server doesn't know): the train tab and then the me tab each lead back to login. */
    @Test
    public void expiredSessionLeadsBackToLogin() throws Exception {
        // A child is stored so the home screen does not take the no-child path, and an unknown
        // token replaces the valid one.
        SharedPreferencesUtil.saveBobyId(context, addBaby("小明"));
        context.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).edit().putString("access_token", "expired").commit();
        HpActivity hp = Robolectric.buildActivity(HpActivity.class).setup().get();
        // The train tab, shown at launch, reacts to the rejected token by starting EnterActivity.
        until(() -> shadowOf(hp).peekNextStartedActivity() != null);
        assertEquals(EnterActivity.class.getName(), next(hp).getComponent().getClassName());
        tab(hp, R.id.meFragment);
        until(() -> shadowOf(hp).peekNextStartedActivity() != null);
        // The me tab reacts to the same rejected token by starting SpashActivity instead, so the
        // two tabs lead to different screens.
        assertEquals(SpashActivity.class.getName(), next(hp).getComponent().getClassName());
    }

    /** A user with no child: the train tab sends them to fill in the child's details. */
    @Test
    public void trainTabSendsAUserWithNoChildToFillInfo() throws Exception {
        // No child id is stored in this test, so the home screen sends the user to fill in the
        // child's details.
        HpActivity hp = Robolectric.buildActivity(HpActivity.class).setup().get();
        until(() -> shadowOf(hp).peekNextStartedActivity() != null);
        assertEquals(FillInfoActivity.class.getName(), next(hp).getComponent().getClassName());
    }

    @Test
    public void bottomTabsSwitchPagesWithTheirGuards() throws Exception {
        SharedPreferencesUtil.saveBobyId(context, addBaby("小明"));
        // Posts status 0 to the setup endpoint, then waits below until the app's stored LED status
        // reads 0 as well.
        call(requestUtil.http_v2.sync(requestUtil.getSETUP()).addBodyPara("status", "0"), "POST");
        // Location is turned off so the GPS prompt appears; its negative button must store false
        // for the GPS preference.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        HpActivity hp = Robolectric.buildActivity(HpActivity.class).setup().get();
        Guides.close(); // no ring yet: the train tab's first-use guide, over the GPS prompt
        Dialog gps = Guides.showing(R.id.common1_message);
        assertEquals(hp.getString(R.string.gpsNotifyMsg), ((TextView) gps.findViewById(R.id.common1_message)).getText().toString());
        gps.findViewById(R.id.common1_negtive).performClick();
        assertFalse(SharedPreferencesUtil.getGps(context));
        until(() -> SharedPreferencesUtil.getLedStatus(context) == 0);

        int[] tabs = {R.id.trainFragment, R.id.courseFragment, R.id.studentWorkFragment, R.id.meFragment};
        Class<?>[] pages = {HpTrainFragment.class, HpCourseFragment.class, HpStudentWorkFragment.class, HpMeFragment.class};
        // Runs from the me tab back to the train tab, so the first tap leaves the train tab shown
        // at launch and every tap changes the page. At each step exactly one BaseFragment may be
        // visible, and rootImage only shows when i is 3, the me tab.
        for (int i = tabs.length - 1; i >= 0; i--) {
            tab(hp, tabs[i]);
            List<Fragment> shown = new ArrayList<>();
            for (Fragment f : hp.getSupportFragmentManager().getFragments()) if (f instanceof BaseFragment && !f.isHidden()) shown.add(f);
            assertEquals(1, shown.size());
            assertEquals(pages[i], shown.get(0).getClass());
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, hp.findViewById(R.id.rootImage).getVisibility());
        }

        boolean[] off = {false};
        BleSwitchStatusListener.BleSwitchListener probe = isOff -> off[0] = isOff;
        BleSwitchStatusListener.addOnBleSwitchListener(probe);
        // A STATE_TURNING_OFF broadcast should reach the Bluetooth switch listeners with true.
        hp.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        ShadowLooper.idleMainLooper();
        BleSwitchStatusListener.removeOnBleSwitchListener(probe);
        assertTrue(off[0]);
    }

    @Test
    public void meTabShowsTheProfileAndMembership() throws Exception {
        // Every stat is compared with the server's user-info values, not with fixed numbers.
        HpActivity hp = meTab();
        JsonObject user = mine();
        View me = me(hp);
        assertEquals(user.get("play_time").getAsString(), text(me, R.id.play_time));
        assertEquals(user.get("total").getAsString(), text(me, R.id.total));
        assertEquals(user.get("ratio").getAsString(), text(me, R.id.ratio));
        assertEquals(user.get("coupon").getAsString(), text(me, R.id.coupon));
        // A newly registered user without membership is expected to show these two fixed texts.
        assertEquals("太空萌新", text(me, R.id.vip_text));
        assertEquals("开通家庭会员", text(me, R.id.validityTextView));
        until(() -> me.findViewById(R.id.message_visible).getVisibility() == View.VISIBLE);
        RecyclerView grid = me.findViewById(R.id.list);
        // The me tab's menu grid holds 7 entries, and each listed row must have been laid out with
        // a nonzero height.
        assertEquals(7, grid.getAdapter().getItemCount());
        for (int row : new int[]{R.id.my_device, R.id.toCouponLinearlayout, R.id.group_me_root, R.id.jump_baby, R.id.bundle_grade}) assertTrue(me.findViewById(row).getHeight() > 0);
    }

    /** For the seeded user at level 2 (320 points): the train tab's child card and the me tab show 星球游侠. */
    @Test
    public void childCardAndMeTabShowTheUsersLevel() throws Exception {
        // Logs in a second time as a seeded user who is at level 2; the token and preference now
        // belong to that user.
        logIn("13800000001");
        SharedPreferencesUtil.saveBobyId(context, addBaby("小明"));
        HpActivity hp = Robolectric.buildActivity(HpActivity.class).setup().get();
        // The train tab's child card fills R.id.promotion with the level name, and the me tab's
        // vip_text shows the same name.
        until(() -> text(hp.getWindow().getDecorView(), R.id.promotion).equals("星球游侠"));
        Guides.close(); // no ring yet: the train tab's first-use guide
        tab(hp, R.id.meFragment);
        until(() -> me(hp) != null && text(me(hp), R.id.vip_text).equals("星球游侠"));
    }

    @Test
    public void editTheNickname() throws Exception {
        HpActivity hp = meTab();
        tap(me(hp).findViewById(R.id.nameTextView));
        Intent intent = next(hp);
        assertEquals(EditNameActivity.class.getName(), intent.getComponent().getClassName());
        EditNameActivity a = Robolectric.buildActivity(EditNameActivity.class, intent).setup().get();
        EditText name = a.findViewById(R.id.editName);
        // A new user's default nickname is 用户 followed by the last four digits of the phone.
        assertEquals("用户0021", name.getText().toString());
        name.setText("小明妈妈");
        a.findViewById(R.id.sureEdit).performClick();
        until(a::isFinishing);
        assertEquals("小明妈妈", mine().get("user_name").getAsString());
    }

    @Test
    public void changeThePhoneNumber() throws Exception {
        HpActivity hp = meTab();
        RecyclerView grid = me(hp).findViewById(R.id.list);
        // Waits until all 7 grid cells are laid out; the cell at index 1 opens the phone change.
        until(() -> grid.getChildCount() == 7);
        tap(grid.getChildAt(1).findViewById(R.id.line_root));
        Intent intent = next(hp);
        assertEquals(EditPhoneActivity.class.getName(), intent.getComponent().getClassName());
        EditPhoneActivity a = Robolectric.buildActivity(EditPhoneActivity.class, intent).setup().get();
        // The old number shows masked, keeping its first three and last four digits.
        assertTrue(text(a.getWindow().getDecorView(), R.id.phone).endsWith("139****0021"));
        a.findViewById(R.id.get_code).performClick();
        // The button text turns into a countdown ending in s only after the code request succeeds,
        // so the backend has the code by then.
        until(() -> text(a.getWindow().getDecorView(), R.id.get_code).endsWith("s"));
        ((EditText) a.findViewById(R.id.deleteCodeEdit)).setText(backend.lastCode(PHONE));
        a.findViewById(R.id.okButton).performClick();
        until(a::isFinishing);
        intent = next(a);
        // Verifying the old number hands over to OkUpdatePhoneActivity, where the new number gets
        // its own code.
        assertEquals(OkUpdatePhoneActivity.class.getName(), intent.getComponent().getClassName());

        String newPhone = "13900000022";
        OkUpdatePhoneActivity b = Robolectric.buildActivity(OkUpdatePhoneActivity.class, intent).setup().get();
        ((EditText) b.findViewById(R.id.new_phone)).setText(newPhone);
        b.findViewById(R.id.get_code).performClick();
        until(() -> text(b.getWindow().getDecorView(), R.id.get_code).endsWith("s"));
        ((EditText) b.findViewById(R.id.codeEdit)).setText(backend.lastCode(newPhone));
        b.findViewById(R.id.okButton).performClick();
        until(b::isFinishing);
        // The profile on the server now carries the new number.
        assertEquals(newPhone, mine().get("phone").getAsString());
    }

    @Test
    public void putAChildIntoAClass() throws Exception {
        HpActivity hp = meTab();
        tap(me(hp).findViewById(R.id.bundle_grade));
        // Waits for the class dialog and its child list to exist before tapping inside it.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.class_recyclerview) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming before a child is chosen is refused with a toast.
        dialog.findViewById(R.id.ok_button).performClick();
        assertEquals("请选择加入班级的儿童", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.to_select).performClick();
        RecyclerView children = dialog.findViewById(R.id.class_recyclerview);
        until(() -> children.getChildCount() == 1);
        children.getChildAt(0).performClick();
        // Choosing the single child copies its name into the dialog.
        assertEquals("小明", ((TextView) dialog.findViewById(R.id.class_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_code)).setText("1001");
        dialog.findViewById(R.id.ok_button).performClick();
        until(() -> !dialog.isShowing());
        assertEquals("已加入一年级一班", ShadowToast.getTextOfLatestToast());
        // Class code 1001 joins the class the toast names, and the child's row on the server
        // records the code.
        assertTrue(backend.table("babies").contains("\"class_num\":\"1001\""));
    }
}
