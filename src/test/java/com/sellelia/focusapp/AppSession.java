package com.sellelia.focusapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.budiyev.android.codescanner.CodeScanner;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part of a user session (run by {@link RunApp}, not by surefire): starts the manifest's
 * launcher through the manifest's Application, follows the activities the app starts, and performs
 * the user's steps (fingers and eyes) and a web page's bridge calls. It plays the device's part too:
 * Bluetooth LE, location, storage, the activity stack with its results, permission dialogs, and the
 * other apps a request leaves for (camera, gallery, crop, recorder, settings).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {
    /** The requests that leave the app for another app that hands back a file (pick:). */
    private static final List<String> FILE_APPS = Arrays.asList(MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE,
            MediaStore.Audio.Media.RECORD_SOUND_ACTION, Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, "com.android.camera.action.CROP");
    /**
     * The shown screen is at the head (peek); the launcher is at the bottom.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Screens started for a result, each with the screen that waits for it. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    /**
     * The last script printed for each page, so dump prints a script only when it changes; weak
     * keys let closed screens' WebViews go.
     */
    private final Map<WebView, String> scripts = new WeakHashMap<>();
    private Context context;
    private Backend backend;
    /**
     * The last typed 11-digit number starting with 1, whose code "$sms" reads.
     */
    private String lastPhone;
    private Intent launch;
    /** The last request for a result that left the app (camera, gallery, settings ...), and who asked. */
    private ShadowActivity.IntentForResult outside;
    private Activity outsideCaller;
    /**
     * How many toasts are already printed, so show prints each toast once.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        context = RuntimeEnvironment.getApplication();
        backend = new Backend();
        // Set before the launcher opens, so every screen's requests go to the local backend.
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        RequestUtil.SOCKET_URL = "ws://127.0.0.1:" + backend.streamPort();
        System.out.println("backend stand-in: " + RequestUtil.BASE_URL);
        // the device: its shared storage volume mounted, with the public folders (Pictures, DCIM ...)
        // on it and no all-files access yet; Bluetooth LE with the adapter on; location on; a sound recorder app
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The public folders lie on the mounted volume, so pick() can copy into DCIM.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_DEFAULT);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ResolveInfo recorder = new ResolveInfo();
        recorder.activityInfo = new ActivityInfo();
        // Without it, a check for an app that can record would find none.
        recorder.activityInfo.packageName = recorder.activityInfo.name = "recorder";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), recorder);
        // animations off (a developer setting): an endless animation would run the looper clock on by itself
        Settings.Global.putFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        // the media player plays any sound or video (a minute long)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Android's service manager: bindService creates the service (the EEG stream's) when it is
        // not running, so each session after one that stopped it gets a fresh, live one
        System.setProperty("robolectric.bindRealServices", "true");
        launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        // open() needs an explicit class; the launcher is resolved once and reused by restart.
        launch.setClassName(context, info.activityInfo.name);
        open(launch);
        show("launch");
        // Counts only non-blank steps, so labels and messages number the steps as written.
        int n = 0;
        for (String step : System.getProperty("app.steps", "").split("\n")) {
            if (step.isBlank()) continue;
            n++;
            String failed = null;
            try {
                perform(step.trim());
            } catch (IllegalArgumentException e) {
                // NumberFormatException is an IllegalArgumentException too, so a bad number in
                // wait: or scroll: also fails the step after its screenshot; any other exception
                // ends the run at once, without one.
                failed = "step " + n + " " + step + ": " + e.getMessage();
                System.out.println("(" + failed + ")");
            }
            // The step's outcome settles before the dump, even for a failed step.
            settle(300);
            // E.g. step 3 "tap:login" is labelled "3-tap-login".
            show(n + "-" + step.replaceAll("[^A-Za-z0-9_]+", "-"));
            // a step that found nothing or was refused ends the session, as a failed run
            if (failed != null) throw new AssertionError("app session stopped at " + failed);
        }
    }

    private void perform(String step) throws Exception {
        if (step.equals("back")) {
            // the back key, down and up, to the window on top (a screen's onKeyDown sees it, as on Android)
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                // Checked again for the up key, so it goes to the screen if the down key closed
                // the dialog.
                if (dialog() != null) dialog().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                else current().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            }
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("tap:")) {
            // a finger reaches only what shows with a size; the touch goes to the view or its clickable parent
            View v;
            try {
                // The trailing "?" is only a marker and is not part of the id.
                v = find(step.substring(4).replaceAll("\\?$", ""));
            } catch (IllegalArgumentException e) {
                // tap:<id>? is passed over when no such view shows on top (a dialog that may come in another order)
                if (!step.endsWith("?")) throw e;
                System.out.println("passed over " + step + ": " + e.getMessage());
                return;
            }
            // The tap goes to the view or the nearest clickable parent; at the root the climb
            // stops.
            View hit = v;
            while (!hit.isClickable() && hit.getParent() instanceof View) hit = (View) hit.getParent();
            // A zero size anywhere from the view up to the root hides the view.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.getWidth() == 0 || p.getHeight() == 0) throw new IllegalArgumentException(name(v) + " has no size on the screen (0 px" + (p == v ? "" : " in " + name(p)) + "): a user can't tap it");
            }
            if (!hit.isClickable() || !hit.isEnabled()) throw new IllegalArgumentException(name(v) + " is not clickable now (nor a parent): a user's tap does nothing");
            System.out.println("tap " + name(hit));
            // Calls the click listener directly; no touch event is dispatched, so onTouchEvent
            // overrides do not run.
            hit.performClick();
        } else if (step.startsWith("scroll:")) {
            // the list, pager or wheel that the view is or lies in (a wheel by its number field, numberpicker_input#n)
            String[] kv = step.substring(7).split("=", 2);
            int n = Integer.parseInt(kv[1]);
            View v = find(kv[0]);
            while (!(v instanceof RecyclerView || v instanceof AdapterView || v instanceof ViewPager || v instanceof ViewPager2 || v instanceof NumberPicker) && v.getParent() instanceof View) v = (View) v.getParent();
            if (v instanceof RecyclerView) ((RecyclerView) v).scrollToPosition(n);
            else if (v instanceof AdapterView) ((AdapterView<?>) v).setSelection(n);
            else if (v instanceof ViewPager) ((ViewPager) v).setCurrentItem(n);
            else if (v instanceof ViewPager2) ((ViewPager2) v).setCurrentItem(n);
            // a turn of the wheel: its value-change listener hears it, as of a finger (setValue stays silent)
            else if (v instanceof NumberPicker) ReflectionHelpers.callInstanceMethod(v, "setValueInternal", ClassParameter.from(int.class, n), ClassParameter.from(boolean.class, true));
            else throw new IllegalArgumentException(kv[0] + " is in no list, pager or wheel");
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            // "type:<id>" without "=" clears the field.
            String text = kv.length > 1 ? kv[1] : "";
            if (text.equals("$sms")) text = backend.lastCode(lastPhone); // the user reads the SMS the stand-in sent
            else if (text.matches("1\\d{10}")) lastPhone = text;
            ((EditText) find(kv[0])).setText(text);
        } else if (step.startsWith("js:")) {
            String[] kv = step.substring(3).split("=", 2);
            callBridge(kv[0], kv.length > 1 ? kv[1] : null);
        } else if (step.equals("allow") || step.equals("deny")) {
            answer(step.equals("allow"));
        } else if (step.startsWith("pick:")) {
            pick(new File(step.substring(5)));
        } else if (step.startsWith("qr:")) {
            // 240 by 240 px, one pixel per matrix cell: black when set, else white.
            BitMatrix m = new QRCodeWriter().encode(step.substring(3), BarcodeFormat.QR_CODE, 240, 240);
            Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            System.setProperty(CodeScanner.IMAGE_PROPERTY, png(b, "qr").getAbsolutePath()); // what the camera sees from now on
        } else if (step.equals("restart")) {
            // the user closes the app and opens it again: every screen closes, the stored data stays
            stack.pop().pause().stop().destroy();
            while (!stack.isEmpty()) stack.pop().destroy();
            // A request left open in another app goes with the closed screens.
            outside = null;
            open(launch);
        } else {
            throw new IllegalArgumentException("unknown step " + step + " (tap:, scroll:, type:, back, wait:, js:, allow, deny, pick:, qr:, restart)");
        }
    }

    /** The user answers the open request of the system's permission dialog or all-files-access screen. */
    private void answer(boolean allow) {
        // With no open request the action is "", which matches neither case and gives the error
        // below.
        String action = outside == null ? "" : outside.intent.getAction();
        String[] perms = PackageManager.ACTION_REQUEST_PERMISSIONS.equals(action) ? outside.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)
                : Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(action) ? new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE} : null;
        if (perms == null) throw new IllegalArgumentException("no permission request is open");
        // The grant changes before the result arrives, so a permission check in the callback sees
        // the new state.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
        int[] results = new int[perms.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // After a deny the app is told to show a rationale next time; after an allow it is not.
        for (String perm : perms) shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(perm, !allow);
        System.out.println((allow ? "allowed " : "denied ") + String.join(", ", perms));
        // the permission dialog answers OK with the results; the settings screen just closes
        result(PackageManager.ACTION_REQUEST_PERMISSIONS.equals(action) ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, perms)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /**
     * The user picks a file in the other app (camera, gallery, crop, recorder, video camera): it is
     * written to the request's EXTRA_OUTPUT, or put in the device's DCIM folder and its uri returned.
     */
    private void pick(File file) throws Exception {
        // Only the FILE_APPS actions accept a file; another open request is named in the message.
        if (outside == null || !FILE_APPS.contains(outside.intent.getAction())) {
            throw new IllegalArgumentException("no request for a file is open" + (outside == null ? "" : " (the open request is " + outside.intent.getAction() + ")"));
        }
        // With EXTRA_OUTPUT the file goes through the resolver to that uri and the result carries
        // no data, as a camera's does.
        Uri output = outside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
                Files.copy(file.toPath(), out);
            }
            result(Activity.RESULT_OK, null);
            return;
        }
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), file.getName());
        Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent data = new Intent().setData(Uri.fromFile(copy));
        // the camera without an output returns its picture as the "data" extra
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(outside.intent.getAction())) data.putExtra("data", BitmapFactory.decodeFile(copy.getPath()));
        result(Activity.RESULT_OK, data);
    }

    /** The other app closes and hands its result to the screen that asked. */
    private void result(int resultCode, Intent data) {
        // Cleared before delivery, so a second allow, deny or pick without a new request fails.
        Intent request = outside.intent;
        outside = null;
        System.out.println("result " + resultCode + " of " + request.getAction() + " to " + outsideCaller.getClass().getSimpleName());
        // Delivered to the screen that asked, even when it is no longer on top.
        shadowOf(outsideCaller).receiveResult(request, resultCode, data);
    }

    /** A web page calls window.android.<method>(json): the activity registers itself as the bridge. */
    private void callBridge(String name, String json) throws Exception {
        // getMethods includes public inherited methods, so a bridge declared in a base activity is
        // found; the first one with that name is taken.
        for (Method m : current().getClass().getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
                // Without "=", a method with a parameter gets null.
                if (m.getParameterCount() == 0) m.invoke(current());
                else m.invoke(current(), json);
                return;
            }
        }
        throw new IllegalArgumentException("no @JavascriptInterface " + name + " on " + current().getClass().getName());
    }

    /**
     * The n-th (from 0) shown, enabled view with that id name (id#n; the app's, else Android's), or
     * with that exact text (=text); while a dialog shows, only its views.
     */
    private View find(String target) {
        // Splits only at a "#" followed by digits up to the end: "button#2" is the third match.
        String[] t = target.split("#(?=\\d+$)");
        int n = t.length > 1 ? Integer.parseInt(t[1]) : 0;
        // Id 0 stands for a text target, so no id lookup is made for it.
        int id = t[0].startsWith("=") ? 0 : context.getResources().getIdentifier(t[0], "id", context.getPackageName());
        // The app's id is tried first, then Android's (e.g. button1 of an alert dialog).
        if (id == 0 && !t[0].startsWith("=")) id = context.getResources().getIdentifier(t[0], "id", "android");
        List<View> found = new ArrayList<>();
        collect((dialog() != null ? dialog().getWindow() : current().getWindow()).getDecorView(), id, t[0], found);
        // Matches are counted in depth-first order, parents before children.
        if (found.size() <= n) throw new IllegalArgumentException("no shown, enabled view " + target + (dialog() != null ? " in the dialog" : " on " + current().getClass().getSimpleName()));
        return found.get(n);
    }

    private static void collect(View v, int id, String target, List<View> found) {
        // A view that is not VISIBLE hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // An unknown id name also gives id 0 and then matches nothing, as it does not start with
        // "=".
        boolean hit = id != 0 ? v.getId() == id
                : target.startsWith("=") && v instanceof TextView && ((TextView) v).getText().toString().equals(target.substring(1));
        // A disabled match is skipped, but its children are still searched.
        if (hit && v.isEnabled()) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, target, found);
        }
    }

    /** A view as the dump names it: its class and id name. */
    private static String name(View v) {
        try {
            // Ids made in code have no entry name; the lookup then throws.
            return v.getClass().getSimpleName() + (v.getId() != View.NO_ID ? " #" + v.getResources().getResourceEntryName(v.getId()) : "");
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName(); // an id without a name
        }
    }

    /** The top showing dialog, unless it belongs to another screen: the one whose window was added last (a dialog shown
     * again while it shows keeps its place, as on a device, though the shadow lists it again). */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(current().getWindowManager())).getViews();
        Dialog top = null;
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            // Dialogs of other screens are skipped; one whose context is no activity counts on
            // every screen.
            if (shown.get(i).isShowing() && (c == current() || !(c instanceof Activity))
                    && (top == null || windows.indexOf(shown.get(i).getWindow().getDecorView()) > windows.indexOf(top.getWindow().getDecorView()))) top = shown.get(i);
        }
        return top;
    }

    private Activity current() {
        // The stack is empty only inside restart, between closing the screens and opening the
        // launcher.
        return stack.peek().get();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // as Android's activity manager, the started screen gets its own copy of the intent
        // (marshalled through the system), not the objects the starting screen put in
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Lets Parcelable extras of the app's own classes be read back.
        copy.setExtrasClassLoader(cls.getClassLoader());
        // setup() runs create, start, postCreate, resume and makes the window visible.
        stack.push(Robolectric.buildActivity(cls, copy).setup());
    }

    /** Runs the main looper for the given time, then follows started and finished activities. */
    private void settle(long ms) throws Exception {
        // Inclusive: wait:1000 runs 11 slices of 100 ms (1.1 s); wait:0 runs one.
        for (long t = 0; t <= ms; t += 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Gives threads other than the main one (backend, sockets) real time between slices.
            Thread.sleep(5);
            // After every slice, so a screen started mid-wait is on top for the next slice.
            follow();
        }
    }

    /**
     * As Android's activity stack: a started screen pauses and stops the one below (or closes the
     * screens below with CLEAR_TASK / CLEAR_TOP); a finished one closes, the one below restarts,
     * gets the result it asked for and resumes.
     */
    private void follow() throws ClassNotFoundException {
        ShadowActivity.IntentForResult next;
        // Takes every start since the last call, in order.
        while ((next = shadowOf(current()).getNextStartedActivityForResult()) != null) {
            shadowOf(current()).getNextStartedActivity(); // the same start, in the list without request codes
            Intent intent = next.intent;
            if (intent.getComponent() == null) {
                System.out.println("(intent outside the app: " + intent + ")");
                // A plain startActivity has code -1 and is not remembered; only the last request
                // for a result is kept.
                if (next.requestCode >= 0) {
                    outside = next;
                    outsideCaller = current();
                }
                continue;
            }
            // The starting screen pauses before any screen is closed or opened.
            ActivityController<? extends Activity> below = stack.peek().pause();
            String cls = intent.getComponent().getClassName();
            // CLEAR_TOP acts only when that class is on the stack; otherwise the start is a normal
            // one.
            boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(c -> c.get().getClass().getName().equals(cls));
            // CLEAR_TASK closes every screen; CLEAR_TOP closes down to and including the matching
            // one, which open() then makes anew.
            while (((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 || clearTop) && !stack.isEmpty()) {
                ActivityController<? extends Activity> c = stack.pop();
                // Only the paused screen was still started; the others are already stopped.
                if (c == below) c.stop();
                c.destroy();
                if (clearTop && c.get().getClass().getName().equals(cls)) break;
            }
            open(intent);
            if (next.requestCode >= 0) callers.put(current(), below.get());
            // The screen below stops after the new one is up, unless it was closed above.
            if (stack.contains(below)) below.stop();
        }
        // A copy, as the loop removes from the stack.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            // The last screen stays even when finishing, so current() always has a screen.
            if (stack.size() == 1 || !c.get().isFinishing()) continue;
            boolean top = c == stack.peek();
            stack.remove(c);
            if (top) c.pause().stop();
            c.destroy();
            // onRestart and onStart run before the result and onResume after it, in Android's
            // order.
            if (top) stack.peek().restart();
            Activity caller = callers.remove(c.get());
            if (caller != null) shadowOf(caller).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
            if (top) stack.peek().resume();
        }
    }

    private void show(String label) throws Exception {
        Activity a = current();
        System.out.println("==== " + label + ": " + a.getClass().getName());
        View root = a.getWindow().getDecorView();
        dump(root, 1);
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  [dialog]");
            dump(dialog.getWindow().getDecorView(), 2);
            // The screenshot then shows the dialog's window alone.
            root = dialog.getWindow().getDecorView();
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            // Null for a toast with its own view, which is dumped instead.
            String text = ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text");
            System.out.println("toast: " + (text == null ? "" : text));
            if (text == null && shown.get(toasts).getView() != null) dump(shown.get(toasts).getView(), 2);
        }
        screenshot(root, label);
    }

    private void dump(View v, int depth) {
        if (v instanceof WebView) {
            String js = shadowOf((WebView) v).getLastEvaluatedJavascript();
            // put returns the script printed before, so an unchanged script is not printed again.
            if (js != null && !js.equals(scripts.put((WebView) v, js))) System.out.println("page: " + js);
        }
        // The WebView check comes first, so a hidden page's scripts are still printed.
        if (v.getVisibility() != View.VISIBLE) return;
        String name = name(v);
        // a switch, checkbox or radio button shows whether it is on
        String state = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [on]" : " [off]") : "";
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  ".repeat(depth) + name + " \"" + ((TextView) v).getText() + "\"" + state);
        } else if (name.contains(" #") || !state.isEmpty()) {
            System.out.println("  ".repeat(depth) + name + state);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private static void screenshot(View root, String label) throws Exception {
        // A window not laid out yet has no size and gets no screenshot.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        System.out.println("screenshot: " + png(bitmap, label).getPath());
    }

    private static File png(Bitmap bitmap, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        // Relative to the working folder; a repeated name overwrites the earlier file.
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
