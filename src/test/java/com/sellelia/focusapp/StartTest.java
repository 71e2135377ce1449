/*
 * Drives the app's start screens under Robolectric, reading which activity each screen started
 * from its shadow. The first test relies on empty preferences, lets the splash route, then builds
 * onboarding itself and presses skip. The second test seeds the two preference flags before the
 * splash reads them, so it checks the other branch.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.sellelia.focusapp.login.view.activity.EnterActivity;
import com.sellelia.focusapp.login.view.activity.OnboardingActivity;
import com.sellelia.focusapp.login.view.activity.SpashActivity;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import xyz.doikki.dkplayer.app.MyApplication;

/** The splash routes a first launch to onboarding, onboarding leads to login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds and resumes the splash, then advances the paused main looper by 1.5 s so work it
     * queued up to that far ahead runs. If routing waits longer, the isFinishing assertion fails
     * first.
     */
    private Intent routeFromSplash() {
        SpashActivity splash = Robolectric.buildActivity(SpashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsOnboardingThenLogin() {
        // Checks the test runs on the app's own MyApplication rather than a plain Application.
        assertTrue(context instanceof MyApplication);
        assertEquals(OnboardingActivity.class.getName(), routeFromSplash().getComponent().getClassName());

        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Skip must both clear the first-launch flag, read back as false, and open the login
        // screen.
        onboarding.findViewById(R.id.skipButton).performClick();
        assertFalse(SharedPreferencesUtil.getFirstSkipBool(context));
        assertEquals(EnterActivity.class.getName(),
                shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchWithFirstLoginFlagGoesToLogin() {
        // Robolectric clears shared preferences between tests, so the first test's skip does not
        // carry over and both flags are set here.
        SharedPreferencesUtil.saveFirstSkipBool(context, false);
        SharedPreferencesUtil.saveFirstLoginBool(context, true);
        assertEquals(EnterActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }
}
