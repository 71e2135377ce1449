/*
 * Drives the login screen against a local Backend. login points RequestUtil.BASE_URL at the server
 * and builds EnterActivity. It then accepts the consent dialog, asks for an SMS code, reads that
 * code back from the backend, types it or a different one, and taps login. waitForNext then pumps
 * the main looper until the screen starts another activity, or gives up. One test therefore
 * expects the child-details screen; the other expects no started screen and an error toast.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.login.view.activity.BabyInitActivity;
import com.sellelia.focusapp.login.view.activity.EnterActivity;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Log in with an SMS code; a new user without a child goes on to the child's details, a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A new server for each test instance; login starts it and tearDown stops it.
     */
    private final Backend backend = new Backend();

    @After
    public void tearDown() {
        // Screens and pending requests are ended first, while the server can still answer them.
        Teardown.endScreensAndRequests();
        backend.stop();
    }

    /** okhttps answers on its own threads and posts back to the main looper. */
    private static Intent waitForNext(EnterActivity activity) throws InterruptedException {
        // Up to 100 rounds of 100 ms of looper time each, plus 30 ms of real sleep; about 3 s of
        // real waiting before it returns null.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // getNextStartedActivity removes the intent it returns, so each started screen is seen
            // once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(30);
        }
        return null;
    }

    /** Opens the login screen, has a code sent to the phone and types it (or a wrong one), then taps login. */
    private EnterActivity login(String phone, boolean rightCode) throws Exception {
        // BASE_URL is static and must be set before the activity is built, because setup() already
        // runs the screen's startup code.
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // setup() leaves the consent dialog as the latest shown dialog, and it is accepted before
        // any field is used.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.agree).performClick();

        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        activity.findViewById(R.id.getCodeLoginTextView).performClick();
        // The code is requested on another thread, so the test polls the backend up to 100 times
        // at 30 ms for the code issued to this phone.
        for (int i = 0; i < 100 && backend.lastCode(phone) == null; i++) Thread.sleep(30);
        String code = backend.lastCode(phone);
        // A wrong code is 000000, or 111111 when the real code happens to be 000000, so it never
        // matches.
        assertNotNull(code);

        ((EditText) activity.findViewById(R.id.login_code)).setText(rightCode ? code : code.equals("000000") ? "111111" : "000000");
        ((CheckBox) activity.findViewById(R.id.login_terms_checkbox)).setChecked(true);
        // The click only sends the request; its answer arrives later on the main looper, which
        // waitForNext drives.
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void smsCodeLoginLeadsToChildDetails() throws Exception {
        Intent next = waitForNext(login("13900000009", true));
        assertEquals(BabyInitActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        EnterActivity activity = login("13900000010", false);
        // null means nothing was started within the polling window; the toast must then carry the
        // refusal.
        assertNull(waitForNext(activity));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
