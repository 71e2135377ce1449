package com.sellelia.focusapp;

import android.app.Activity;
import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.shadows.ShadowLooper;

/**
 * The tests' shared end, called before a test's backend stops. A screen left open keeps its fragments in the app's
 * static listener lists, where a later test's event (a ring disconnecting) makes them request a stopped backend; a
 * request still running posts its callback into the next test (there the train tab's error toast found no
 * application). So the test's requests run out while its screens and backend are up, then its screens end, and
 * what their ending sent runs out.
 */
final class Teardown {
    private Teardown() {
    }

    static void endScreensAndRequests() {
        // First, let requests finish with the main looper idled, so their callbacks run while
        // screens and backend are up.
        settle(true);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        ActivityLifecycleMonitor screens = ActivityLifecycleMonitorRegistry.getInstance();
        // Pause, then stop, then destroy. Each stage is read after the previous loop, so a resumed
        // screen paused here is in PAUSED below and then STOPPED in the destroy loop.
        for (Activity a : screens.getActivitiesInStage(Stage.RESUMED)) host.callActivityOnPause(a);
        for (Stage s : new Stage[]{Stage.STARTED, Stage.RESTARTED, Stage.PAUSED}) {
            for (Activity a : screens.getActivitiesInStage(s)) host.callActivityOnStop(a);
        }
        for (Stage s : new Stage[]{Stage.CREATED, Stage.STOPPED}) {
            for (Activity a : screens.getActivitiesInStage(s)) host.callActivityOnDestroy(a);
        }
        settle(false); // what ended screens' callbacks post stays on the main looper, which the test's end clears
    }

    /** Waits until no okhttps call or callback runs on another thread; with idle, runs what they posted to the main looper. */
    private static void settle(boolean idle) {
        // Ends after 3 quiet rounds in a row or after 1500 rounds, about 15 s at 10 ms each. A
        // single quiet check could fall between a call and its callback.
        for (int quiet = 0, i = 0; quiet < 3 && i < 1500; i++) {
            boolean running = requestRunning();
            // The looper is idled even while calls run, since a callback may wait on what it
            // posted.
            if (idle) ShadowLooper.idleMainLooper();
            quiet = running ? 0 : quiet + 1;
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(10));
        }
    }

    /** A thread runs a call or callback when, innermost first, it is in okhttps or OkHttp's call before in a looper
     * (the train tab's device reply may start a looper on its OkHttp thread, which then waits there for good). */
    private static boolean requestRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            // This thread is inside the check itself and would always match.
            if (t.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement f : t.getValue()) {
                // Frames run innermost first, so a Looper frame before any okhttps frame means the
                // thread waits in a looper. Counting that thread as busy would keep settle going
                // for all 1500 rounds.
                if (f.getClassName().equals("android.os.Looper")) break;
                if (f.getClassName().startsWith("okhttp3.RealCall") || f.getClassName().startsWith("com.ejlchina.okhttps.")) return true;
            }
        }
        return false;
    }
}
