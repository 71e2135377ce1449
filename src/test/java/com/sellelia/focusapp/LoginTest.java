package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

/** Job S3: log in with an SMS code; a new user without a child goes on to the child's details. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Backend backend = new Backend();

    @After
    public void tearDown() {
        backend.stop();
    }

    /** okhttps answers on its own threads and posts back to the main looper. */
    private static Intent waitForNext(EnterActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(30);
        }
        return null;
    }

    @Test
    public void smsCodeLoginLeadsToChildDetails() throws Exception {
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.agree).performClick();

        String phone = "13900000009";
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        activity.findViewById(R.id.getCodeLoginTextView).performClick();
        for (int i = 0; i < 100 && backend.lastCode(phone) == null; i++) Thread.sleep(30);
        assertNotNull(backend.lastCode(phone));

        ((EditText) activity.findViewById(R.id.login_code)).setText(backend.lastCode(phone));
        ((CheckBox) activity.findViewById(R.id.login_terms_checkbox)).setChecked(true);
        activity.findViewById(R.id.login_button).performClick();
        Intent next = waitForNext(activity);
        assertEquals(BabyInitActivity.class.getName(), next.getComponent().getClassName());
    }
}
