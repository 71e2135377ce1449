package com.sellelia.focusapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.socket.server.JWebSocketClientService;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of a user session (run by {@link RunApp}, not by surefire): starts the manifest's
 * launcher through the manifest's Application, follows the activities the app starts, and performs
 * the user's steps (fingers and eyes) and a web page's bridge calls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Context context;
    private Backend backend;
    private String lastPhone;

    @Test
    public void run() throws Exception {
        context = RuntimeEnvironment.getApplication();
        backend = new Backend();
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        RequestUtil.SOCKET_URL = "ws://127.0.0.1:" + backend.streamPort();
        System.out.println("backend stand-in: " + RequestUtil.BASE_URL);
        // the device's shared storage volume, mounted
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Android's service manager: bindService hands the EEG stream's service binder to the app
        JWebSocketClientService service = Robolectric.buildService(JWebSocketClientService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, JWebSocketClientService.class), service.onBind(new Intent()));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(context, info.activityInfo.name);
        open(launch);
        show("launch");
        int n = 0;
        for (String step : System.getProperty("app.steps", "").split("\n")) {
            if (step.isBlank()) continue;
            n++;
            perform(step.trim());
            settle(300);
            show(n + "-" + step.replaceAll("[^A-Za-z0-9_]+", "-"));
        }
    }

    private void perform(String step) throws Exception {
        if (step.equals("back")) {
            current().onBackPressed();
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("tap:")) {
            View v = find(step.substring(4));
            if (!v.performClick()) v.callOnClick();
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            String text = kv.length > 1 ? kv[1] : "";
            if (text.equals("$sms")) text = backend.lastCode(lastPhone); // the user reads the SMS the stand-in sent
            else if (text.matches("1\\d{10}")) lastPhone = text;
            ((EditText) find(kv[0])).setText(text);
        } else if (step.startsWith("js:")) {
            String[] kv = step.substring(3).split("=", 2);
            callBridge(kv[0], kv.length > 1 ? kv[1] : null);
        } else {
            throw new IllegalArgumentException("unknown step " + step + " (tap:, type:, back, wait:, js:)");
        }
    }

    /** A web page calls window.android.<method>(json): the activity registers itself as the bridge. */
    private void callBridge(String name, String json) throws Exception {
        for (Method m : current().getClass().getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
                if (m.getParameterCount() == 0) m.invoke(current());
                else m.invoke(current(), json);
                return;
            }
        }
        throw new IllegalArgumentException("no @JavascriptInterface " + name + " on " + current().getClass().getName());
    }

    private View find(String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = null;
        if (id != 0 && dialog != null && dialog.isShowing()) v = dialog.findViewById(id);
        if (v == null && id != 0) v = current().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName + " on " + current().getClass().getSimpleName());
        return v;
    }

    private Activity current() {
        return stack.peek().get();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs the main looper for the given time, then follows started and finished activities. */
    private void settle(long ms) throws Exception {
        for (long t = 0; t <= ms; t += 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(5);
            follow();
        }
    }

    private void follow() throws ClassNotFoundException {
        Intent next;
        while ((next = shadowOf(current()).getNextStartedActivity()) != null
                || (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("(intent outside the app: " + next + ")");
                continue;
            }
            Activity before = current();
            open(next);
            if (before.isFinishing()) remove(before);
        }
        while (stack.size() > 1 && current().isFinishing()) {
            stack.pop().pause().stop().destroy();
            stack.peek().resume();
        }
    }

    private void remove(Activity a) {
        stack.removeIf(c -> {
            if (c.get() != a) return false;
            c.pause().stop().destroy();
            return true;
        });
    }

    private void show(String label) throws Exception {
        Activity a = current();
        System.out.println("==== " + label + ": " + a.getClass().getName());
        View root = a.getWindow().getDecorView();
        dump(root, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            dump(dialog.getWindow().getDecorView(), 2);
            root = dialog.getWindow().getDecorView();
        }
        screenshot(root, label);
    }

    private void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + " \"" + ((TextView) v).getText() + "\"");
        } else if (!id.isEmpty()) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private static void screenshot(View root, String label) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, label + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath());
    }
}
