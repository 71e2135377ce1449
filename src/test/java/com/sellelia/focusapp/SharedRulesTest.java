/*
 * Checks shared helpers through the screens that use them: the consent dialog, tap throttling, the
 * network check before a code request, and number and date formatting. No test logs in. Only the
 * network test starts the backend, at which point it sets the base URL, and tearDown ends screens
 * and requests and stops the server after each test.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sellelia.focusapp.activity.PrivacyActivity;
import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.login.view.activity.EnterActivity;
import com.sellelia.focusapp.me.view.fragment.EditPhoneActivity;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The ToolUtil and MyDialog rules the screens rest on, through the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {
    private final Backend backend = new Backend();

    @After
    public void tearDown() {
        Teardown.endScreensAndRequests();
        backend.stop();
    }

    /** The consent dialog (MyDialog.nonCancelDialog) ignores back; only its buttons close it. */
    @Test
    public void consentDialogStaysUntilAnswered() {
        // EnterActivity shows the consent dialog on setup. Back leaves it showing, and disagreeing
        // closes it and finishes the activity.
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.onBackPressed();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.unagree).performClick();
        assertFalse(consent.isShowing());
        assertTrue(activity.isFinishing());
    }

    /** throttleClick: the first tap of a 1 s window opens the policy page, the rest are dropped. */
    @Test
    public void policyLinkOpensOncePerWindow() {
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Two quick taps start PrivacyActivity only once.
        consent.findViewById(R.id.content1).performClick();
        consent.findViewById(R.id.content1).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // At 999 ms the window is still open and the tap is dropped; one more millisecond, 1000 ms
        // in total, lets the next tap through.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        consent.findViewById(R.id.content1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        consent.findViewById(R.id.content1).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    /** isNetworkConnected: offline the code request is not sent and a toast says so; online it is. */
    @Test
    public void codeRequestWaitsForNetwork() throws Exception {
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        Context app = RuntimeEnvironment.getApplication();
        String phone = "13900000031";
        // The screen reads the stored phone, so the code goes to this number without typing.
        SharedPreferencesUtil.savePhone(app, phone);
        EditPhoneActivity activity = Robolectric.buildActivity(EditPhoneActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no connection the tap only shows the no_network toast; 300 ms later the server
        // still has no code for the number.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.findViewById(R.id.get_code).performClick();
        assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertNull(backend.lastCode(phone));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.get_code).performClick();
        // Once online, the test polls up to 100 times 30 ms, about 3 s, for the code to arrive.
        for (int i = 0; i < 100 && backend.lastCode(phone) == null; i++) Thread.sleep(30);
        assertNotNull(backend.lastCode(phone));
    }

    /** The packet, chart, price and firmware-date helpers as the detail, pay and firmware screens call them. */
    @Test
    public void numberAndDateHelpers() {
        // getAmp gives 40 for both argument orders, so it returns the gap between the two values
        // whatever their order.
        assertEquals(40, ToolUtil.getAmp(70, 30));
        assertEquals(40, ToolUtil.getAmp(30, 70));
        assertEquals(9, ToolUtil.getArrayMaxData(new int[]{3, 0, 7, 1, 2, 9}));
        assertEquals("89.0", ToolUtil.getFloatOne((int) (99f - 10f)));
        // A seconds-since-epoch string formats as year-month-day with dashes; an empty string
        // gives an empty string.
        assertEquals("2024-05-20", ToolUtil.firmtimeTODate("1716206400"));
        assertEquals("", ToolUtil.firmtimeTODate(""));
    }
}
