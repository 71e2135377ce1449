package com.sellelia.focusapp;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app as a user would, with Robolectric as its host: runs {@link AppSession}.
 * <pre>
 *   mvn -q test-compile exec:java -Dexec.args="wait:2000 tap:skipButton type:phone=13800000000 back js:getScore={}"
 * </pre>
 * Steps: {@code tap:<view id name>[#n][?]} (with ? passed over when the view does not show on top), {@code tap:=<text>}, {@code scroll:<list, pager or wheel id name>=<position>},
 * {@code type:<view id name>=<text>}, {@code back}, {@code wait:<ms>}, {@code js:<method>=<json>},
 * {@code allow}, {@code deny}, {@code pick:<file>}, {@code qr:<text>}, {@code restart} (README, "Start
 * the app"); {@code type:<id>=$sms} types the last SMS code the backend stand-in sent to the phone
 * number typed before. After each step the current activity, the visible texts, new toasts and page
 * scripts are printed and a PNG screenshot is saved under target/screens/. A step that finds no view
 * or that a user could not do (a tap on a view without a size or not clickable, a pick: with no
 * request for a file open) ends the session with exit status 1, naming the step.
 */
public final class RunApp {
    public static void main(String[] args) {
        // JUnitCore hands no arguments to a test class, so the steps travel in a system property,
        // one per line.
        System.setProperty("app.steps", String.join("\n", args));
        Result result = new JUnitCore().run(AppSession.class);
        // Every failure is printed before the summary line.
        for (Failure f : result.getFailures()) {
            // a failed step names itself; anything else shows its trace
            System.err.println(f.getException() instanceof AssertionError ? f.getMessage() : f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "app session: OK" : "app session: FAILED");
        // Robolectric leaves its non-daemon main thread running: end the JVM here
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
