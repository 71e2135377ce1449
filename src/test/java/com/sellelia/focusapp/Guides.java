package com.sellelia.focusapp;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The train tab's first-use guides, as a user meets them: a user without a ring gets guide 1 when the tab has loaded,
 * and closes it (知道了) before going on; guide 2 (下一步) the same way.
 */
final class Guides {
    private Guides() {
    }

    /** Waits until a guide shows and taps its closing button. */
    static void close() {
        // Up to 200 rounds: 20 s of looper time for the tab to load, and about 4 s of real pause
        // for its requests' threads.
        for (int i = 0; i < 200 && showing(R.id.guide_ok) == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            LockSupport.parkNanos(20_000_000L);
        }
        assertNotNull("a first-use guide", showing(R.id.guide_ok));
        showing(R.id.guide_ok).findViewById(R.id.guide_ok).performClick();
    }

    /** The showing dialog that holds the view, the newest first. */
    static Dialog showing(int id) {
        // Walks back from the last shown dialog, so the newest match wins; dismissed dialogs are
        // skipped.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }
}
