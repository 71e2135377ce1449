/*
 * Tests session reports, report sharing and paid evaluations through their own screens against a
 * Backend on local ports. The setup logs in, points both the HTTP base URL and the socket URL at
 * the backend, and saves one child as selected. finishedSession and evaluated create records
 * straight through the API, and bought walks the shop, form and payment-code screens. Tests chain
 * screens by feeding each intent from started or waitStarted into open. until pumps the main
 * looper while okhttps answers arrive on other threads; pageRendered gives a WebView a size so
 * snapshots can be drawn. tearDown clears the scanner's image property, ends screens and requests,
 * and stops the backend.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.ejlchina.okhttps.SHttpTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.device.Devices;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.home.view.activity.ReportActivity2;
import com.sellelia.focusapp.home.view.activity.ReportAdultActivity;
import com.sellelia.focusapp.login.view.activity.CepinScannerActivity;
import com.sellelia.focusapp.socket.server.JWebSocketClientService;
import com.sellelia.focusapp.train.view.activity.CePinActivity;
import com.sellelia.focusapp.train.view.activity.CepinCodeActivity;
import com.sellelia.focusapp.train.view.activity.CepinFourTwoWebViewActivity;
import com.sellelia.focusapp.train.view.activity.CepinInfomationActivity;
import com.sellelia.focusapp.train.view.activity.CepinReportHistoryActivity;
import com.sellelia.focusapp.train.view.activity.CepinReportWebViewActivity;
import com.sellelia.focusapp.train.view.activity.CepinTrainDetailConcentratiorActivity;
import com.sellelia.focusapp.train.view.activity.CepinWebViewActivity;
import com.sellelia.focusapp.train.view.activity.DeviceIllustrateActivity;
import com.sellelia.focusapp.train.view.activity.MiniCepinReportWebViewActivity;
import com.sellelia.focusapp.train.view.activity.NoDeviceIllustrateActivity;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import xyz.doikki.dkplayer.app.MyApplication;

/** Session reports and sharing, and evaluations, each from its own screens. */
@RunWith(RobolectricTestRunner.class)
public class ReportEvaluationJobsTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own Backend.
     */
    private final Backend backend = new Backend();
    private RequestUtil requestUtil;
    private Context context;
    private String token;
    /**
     * The id of the child saved in setup, used by finishedSession.
     */
    private int babyId;

    @Before
    public void logInWithAChild() throws Exception {
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        // The socket URL uses the backend's separate stream port, which the evaluation test's
        // socket service reaches.
        RequestUtil.SOCKET_URL = "ws://127.0.0.1:" + backend.streamPort();
        requestUtil = new RequestUtil();
        context = MyApplication.getInstance();
        String phone = "13900000020";
        call(requestUtil.http.sync(requestUtil.GET_CODE()).addBodyPara("phone", phone).addBodyPara("is_register", "0"), "POST");
        token = call(requestUtil.http.sync(requestUtil.LOGIN()).addBodyPara("phone", phone).addBodyPara("code", backend.lastCode(phone)), "POST")
                .getAsJsonObject("data").get("token").getAsString();
        context.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).edit().putString("access_token", token).commit();
        // One child is saved and selected, so screens that need a selected child find one.
        call(requestUtil.http.sync(requestUtil.FILL_BABY()).addBodyPara("name", "小明").addBodyPara("sex", "1").addBodyPara("age", "1420070400"), "POST");
        babyId = call(requestUtil.http.sync(requestUtil.FILL_BABY()), "GET").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        SharedPreferencesUtil.saveBobyId(context, babyId);
    }

    @After
    public void tearDown() {
        // The scanner test sets this system property; it is cleared so it does not reach later
        // tests.
        System.clearProperty("codescanner.image");
        Teardown.endScreensAndRequests();
        backend.stop();
    }

    /**
     * Adds the access-token header, with an empty value while token is null, then runs the request
     * synchronously with the given HTTP method. The body is parsed as a JSON object.
     */
    private JsonObject call(SHttpTask task, String method) {
        return JsonParser.parseString(task.addHeader("access-token", token == null ? "" : token).request(method).getBody().toString()).getAsJsonObject();
    }

    /** A free training session as a session screen starts and ends it; gives its record id. */
    private String finishedSession() {
        // Starts a record on the v2 client for the setup child on device 1, then PUTs to the
        // record's own path with complete 1 and duration 300.
        String id = call(requestUtil.http_v2.sync(requestUtil.getStartGames()).addBodyPara("baby_id", "" + babyId).addBodyPara("device_id", "1"), "POST")
                .getAsJsonObject("data").get("game_record_id").getAsString();
        call(requestUtil.http_v2.sync(requestUtil.getStartGames() + "/" + id).addBodyPara("complete", "1").addBodyPara("duration", "300"), "PUT");
        return id;
    }

    /** An evaluation bought at a price and paid for a person whose device test starts and, when finished, is uploaded; gives its record id. */
    private String evaluated(String price, String phone, boolean finished) {
        // The order is marked paid on the backend before the person is registered and the
        // evaluation record started.
        backend.markPaid(call(requestUtil.http_v4.sync(requestUtil.getEVALORDER()).addBodyPara("price", price).addBodyPara("phone", phone), "POST")
                .getAsJsonObject("data").get("out_trade_no").getAsString());
        String person = call(requestUtil.http_v4.sync(requestUtil.getGETUSER()).addBodyPara("name", "小红").addBodyPara("phone", phone).addBodyPara("age", "7.3"), "POST")
                .getAsJsonObject("data").get("baby_id").getAsString();
        String id = call(requestUtil.http_v4.sync(requestUtil.getEVALGAME()).addBodyPara("baby_id", person).addBodyPara("device_id", "1"), "POST")
                .getAsJsonObject("data").get("game_record_id").getAsString();
        // Only finished evaluations get play_time; in the history the unfinished one shows a
        // different label and opens nothing.
        if (finished) call(requestUtil.http_v2.sync(requestUtil.getStartGames() + "/" + id).addBodyPara("play_time", "120"), "PUT");
        return id;
    }

    /** okhttps answers on its own threads and posts to the main looper. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 100 ms looper time plus 30 ms sleep: about 6 s real and 20 s looper
        // time before the final assert.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** A list's row, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, so the list is
        // scrolled and the looper idled first.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String url(Activity a, int webViewId) {
        return shadowOf((WebView) a.findViewById(webViewId)).getLastLoadedUrl();
    }

    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent waitStarted(Activity a) throws InterruptedException {
        // A one-element array holds the intent because the lambda cannot assign a local. The
        // `next[0] != null ||` guard keeps until's final check from taking a second intent off the
        // queue, which would be null and fail.
        Intent[] next = new Intent[1];
        until(() -> next[0] != null || (next[0] = started(a)) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass targets the given screen, so both empty intents and intents taken from started
        // work.
        return Robolectric.buildActivity(cls, intent.setClass(MyApplication.getInstance(), cls)).setup().get();
    }

    private static Dialog dialogWith(int viewId) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives null unless the latest dialog is showing and contains the view, so until can wait
        // on it.
        return d != null && d.isShowing() && d.findViewById(viewId) != null ? d : null;
    }

    /** The web engine's part, which Robolectric lacks: the page fills its view and is 400 px tall at scale 1. */
    private static void pageRendered(WebView w) throws ClassNotFoundException {
        ClassLoader cl = w.getClass().getClassLoader();
        Object engine = ReflectionHelpers.getField(w, "mProvider");
        Object views = ReflectionHelpers.callInstanceMethod(engine, "getViewDelegate");
        Object host = ReflectionHelpers.callConstructor(Class.forName("android.webkit.WebView$PrivateAccess", false, cl), ClassParameter.from(WebView.class, w));
        // setFrame goes to WebView's own super_setFrame through PrivateAccess instead of the
        // engine. onMeasure first sets the measured size to the spec sizes, then is still
        // forwarded; every other call goes to the original delegate.
        Object sized = Proxy.newProxyInstance(cl, new Class<?>[]{Class.forName("android.webkit.WebViewProvider$ViewDelegate", false, cl)}, (p, m, a) -> {
            if (m.getName().equals("setFrame")) return ReflectionHelpers.callInstanceMethod(host, "super_setFrame", ClassParameter.from(int.class, a[0]),
                    ClassParameter.from(int.class, a[1]), ClassParameter.from(int.class, a[2]), ClassParameter.from(int.class, a[3]));
            if (m.getName().equals("onMeasure")) ReflectionHelpers.callInstanceMethod(host, "setMeasuredDimension",
                    ClassParameter.from(int.class, View.MeasureSpec.getSize((int) a[0])), ClassParameter.from(int.class, View.MeasureSpec.getSize((int) a[1])));
            return m.invoke(views, a);
        });
        // The provider proxy swaps in the sized delegate and reports content height 400 and scale
        // 1; everything else reaches the original engine.
        ReflectionHelpers.setField(w, "mProvider", Proxy.newProxyInstance(cl, new Class<?>[]{Class.forName("android.webkit.WebViewProvider", false, cl)},
                (p, m, a) -> m.getName().equals("getViewDelegate") ? sized : m.getName().equals("getContentHeight") ? (Object) 400
                        : m.getName().equals("getScale") ? (Object) 1f : m.invoke(engine, a)));
        // Requests a new layout so the next pass measures the view through the proxy.
        w.requestLayout();
    }

    @Test
    public void sessionReportShowsTheRankAndThePageOfTheRecord() throws Exception {
        String id = finishedSession();
        ReportActivity a = open(ReportActivity.class, new Intent().putExtra("record_id", id).putExtra("mode", 1).putExtra("complete", 1));
        // The report page URL ends with the mode, the token and the record id, in that order.
        assertTrue(url(a, R.id.wvDoc).endsWith("mode=1&token=" + token + "&record_id=" + id));
        until(() -> text(a, R.id.chaoguoValue).equals("你本次训练的专注力平均值超过0%的系统用户"));
        assertEquals("0.00", text(a, R.id.cpv_value));
        assertEquals(View.VISIBLE, a.findViewById(R.id.shareIma).getVisibility());
        a.findViewById(R.id.shareIma).performClick();
        // The share icon opens ReportActivity2 with the same record id.
        Intent share = started(a);
        assertEquals(ReportActivity2.class.getName(), share.getComponent().getClassName());
        assertEquals(id, share.getStringExtra("record_id"));

        ReportAdultActivity adult = open(ReportAdultActivity.class, new Intent().putExtra("record_id", id).putExtra("complete", 1));
        assertTrue(url(adult, R.id.wvDoc).endsWith("token=" + token + "&record_id=" + id));
        // The adult report's URL has no mode, and with complete 1 the unfinished notice stays
        // hidden.
        assertEquals(View.GONE, adult.findViewById(R.id.completeText).getVisibility());
    }

    @Test
    public void unfinishedSessionShowsNoReportPage() throws Exception {
        // With complete 0, the screen shows the notice, hides the page root and loads no URL, so
        // the last loaded URL is null.
        ReportActivity a = open(ReportActivity.class, new Intent().putExtra("record_id", finishedSession()).putExtra("mode", 1).putExtra("complete", 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.completeText).getVisibility());
        assertEquals("未完成，暂无报告", text(a, R.id.completeText));
        assertEquals(View.GONE, a.findViewById(R.id.wv_doc_root).getVisibility());
        assertNull(url(a, R.id.wvDoc));
    }

    @Test
    public void sharingToWeChatAsksToInstallItWhenItIsMissing() throws Exception {
        String id = finishedSession();
        ReportActivity2 a = open(ReportActivity2.class, new Intent().putExtra("record_id", id).putExtra("mode", 1).putExtra("complete", 1));
        assertTrue(url(a, R.id.wvDoc).endsWith("mode=1&token=" + token + "&record_id=" + id));
        // Gives the page a size so the snapshot has something to draw.
        pageRendered(a.findViewById(R.id.wvDoc));
        until(() -> dialogWith(R.id.weixin) != null);
        // The snapshot is saved as exactly one non-empty .jpg in the app's external pictures
        // directory.
        File[] shots = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertTrue(shots.length == 1 && shots[0].length() > 0);
        // The app that option needs is not installed under Robolectric, so a toast shows and no
        // activity starts.
        dialogWith(R.id.weixin).findViewById(R.id.weixin).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));
    }

    /** The page not drawn yet when the snapshot is taken (a slow network): the share sheet still comes. */
    @Test
    public void shareSheetComesWhenThePageHasNotRenderedYet() throws Exception {
        // pageRendered is not called, so the WebView has no drawn size when the snapshot is taken.
        open(ReportActivity2.class, new Intent().putExtra("record_id", finishedSession()).putExtra("mode", 1).putExtra("complete", 1));
        until(() -> dialogWith(R.id.weixin) != null);
    }

    @Test
    public void reportHistoryOpensTheReportScreenOfEachKind() throws Exception {
        // Three finished evaluations at different prices plus one unfinished one; rows follow that
        // order, and the first id is kept for the report screen.
        String id = evaluated("59.00", "13900000031", true);
        evaluated("29.00", "13900000032", true);
        evaluated("99.00", "13900000033", true);
        evaluated("59.00", "13900000034", false);
        CePinActivity shop = open(CePinActivity.class, new Intent());
        shop.findViewById(R.id.report_history).performClick();
        CepinReportHistoryActivity h = open(CepinReportHistoryActivity.class, started(shop));
        RecyclerView list = h.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(texts(row(list, 3)).contains("|13900000034|报告分析中|"));
        // The unfinished row opens nothing.
        row(list, 3).findViewById(R.id.view_root).performClick();
        assertNull(started(h));
        Class<?>[] screens = {CepinReportWebViewActivity.class, MiniCepinReportWebViewActivity.class, CepinFourTwoWebViewActivity.class};
        Intent report = null;
        // Row i opens screens[i]: 59.00 the full report, 29.00 the mini one, 99.00 the third. The
        // loop runs downwards, so report ends as the intent of row 0, the record kept in id.
        for (int i = 2; i >= 0; i--) {
            assertTrue(texts(row(list, i)).contains("|1390000003" + (i + 1) + "|查看报告|"));
            row(list, i).findViewById(R.id.view_root).performClick();
            report = started(h);
            assertEquals(screens[i].getName(), report.getComponent().getClassName());
        }

        CepinReportWebViewActivity r = open(CepinReportWebViewActivity.class, report);
        assertEquals("脑电专注力测评", text(r, R.id.title));
        // The first page gets the record id both as eval_id and as record_id.
        assertTrue(url(r, R.id.five_webview).endsWith("eval_id=" + id + "&token=" + token + "&record_id=" + id));
        assertTrue(url(r, R.id.tow_webview).endsWith("record_id=" + id));
        Thread.sleep(300);
        // The page's bridge messages are delivered by hand: loaded, then load_finished; the sleep
        // and idle let the screen's posted work run.
        r.android_message("{\"loaded\":1}");
        r.android_message("{\"load_finished\":1}");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, r.findViewById(R.id.five_webview).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.tow_webview_root).getVisibility());
        // After both messages the progress bar is at 100, the loading line is hidden and the
        // second page is shown.
        assertEquals(100, ((SeekBar) r.findViewById(R.id.seekbar)).getProgress());
        assertEquals(View.GONE, r.findViewById(R.id.line_load).getVisibility());
        // A non-zero height shows the back button was laid out, so it can be clicked.
        assertTrue(r.findViewById(R.id.back_look).getHeight() > 0);
        r.findViewById(R.id.back_look).performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.five_webview).getVisibility());
    }

    /** Buying an evaluation from the shop's row: the form, then the payment code, which waits unpaid until the test's markPaid; gives the screen started then. */
    private Intent bought(int row, String price) throws Exception {
        CePinActivity shop = open(CePinActivity.class, new Intent());
        RecyclerView goods = shop.findViewById(R.id.recyclerCepin);
        // Waits until the shop's list has laid out the wanted row.
        until(() -> goods.getChildCount() > row);
        assertTrue(texts(goods.getChildAt(row)).contains("|" + price + "|"));
        goods.getChildAt(row).findViewById(R.id.to_infomation).performClick();
        Intent form = started(shop);
        assertEquals(CepinInfomationActivity.class.getName(), form.getComponent().getClassName());

        CepinInfomationActivity info = open(CepinInfomationActivity.class, form);
        ((EditText) info.findViewById(R.id.phone)).setText("13900000021");
        ((EditText) info.findViewById(R.id.name_text)).setText("小红");
        ((EditText) info.findViewById(R.id.year_text)).setText("7");
        ((EditText) info.findViewById(R.id.month_text)).setText("3");
        // The form is filled with age 7 years 3 months and the second radio option; the
        // confirmation dialog must repeat the phone.
        info.findViewById(R.id.radio2).performClick();
        info.findViewById(R.id.to_sure).performClick();
        Dialog confirm = dialogWith(R.id.phone_text);
        assertEquals("13900000021", ((TextView) confirm.findViewById(R.id.phone_text)).getText().toString());
        confirm.findViewById(R.id.okButton).performClick();
        // The order request runs asynchronously, so the code screen's intent is awaited.
        Intent next = waitStarted(info);
        assertEquals(CepinCodeActivity.class.getName(), next.getComponent().getClassName());
        String orderNo = next.getStringExtra("out_trade_no");
        assertTrue(backend.table("orders").contains("\"name\":\"小红\""));

        CepinCodeActivity code = open(CepinCodeActivity.class, next);
        assertEquals("￥" + price, text(code, R.id.price));
        // The payment code is drawn as a bitmap into the image view.
        assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.code_img)).getDrawable()).getBitmap());
        // 25 rounds of 400 ms looper time, 10 s in all, with nothing started show that the screen
        // keeps waiting while unpaid.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertNull(started(code));
        // markPaid must find the order; the code screen then starts the next screen and finishes
        // itself.
        assertTrue(backend.markPaid(orderNo));
        next = waitStarted(code);
        assertTrue(code.isFinishing());
        return next;
    }

    @Test
    public void buyingAnEvaluationStaysUnpaidUntilThePaymentArrives() throws Exception {
        // The row-0 evaluation needs no device: it leads to NoDeviceIllustrateActivity with type 1
        // and the form's name.
        Intent next = bought(0, "39.00");
        assertEquals(NoDeviceIllustrateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("小红", next.getStringExtra("name"));
    }

    @Test
    public void aPaidOrderOpensTheNextScreenOnlyOnce() throws Exception {
        String orderNo = call(requestUtil.http_v4.sync(requestUtil.getEVALORDER()).addBodyPara("price", "39.00").addBodyPara("phone", "13900000021"), "POST")
                .getAsJsonObject("data").get("out_trade_no").getAsString();
        // The order is paid before the code screen opens, so its first check already sees the
        // payment.
        assertTrue(backend.markPaid(orderNo));
        CepinCodeActivity code = open(CepinCodeActivity.class, new Intent().putExtra("type", 1).putExtra("price", "39.00").putExtra("out_trade_no", orderNo));
        assertEquals(NoDeviceIllustrateActivity.class.getName(), waitStarted(code).getComponent().getClassName());
        for (int i = 0; i < 25; i++) { // more polls than it takes to see the payment again
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        // Further polls that still see the payment must not start a second screen.
        assertNull(started(code));
    }

    @Test
    public void evaluationRunsTheDeviceTestThenThePageWhichClosesAtTheEnd() throws Exception {
        // The socket service is created and returned for binds to its component, so the screens
        // bind to this instance.
        JWebSocketClientService stream = Robolectric.buildService(JWebSocketClientService.class).create().get();
        shadowOf(MyApplication.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(context, JWebSocketClientService.class), stream.onBind(null));
        // Device state and the static jump flag are reset, BLE is set up and Bluetooth is enabled
        // before the device screen runs.
        Devices.reset();
        RingOperator.initBle(MyApplication.getInstance());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceIllustrateActivity.isJump_TrainDetailConcentration = false;
        // Both codes are bound to the account, which gives row 1's evaluation a device and the
        // sw_uuid checked below.
        for (String code : new String[]{Devices.RING_NAME, "SW00000001"}) call(requestUtil.http.sync(requestUtil.ADD_DEVICE() + code), "PUT");
        Intent paid = bought(1, "59.00");
        assertEquals(DeviceIllustrateActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("a100000001", paid.getStringExtra("sw_uuid"));
        DeviceIllustrateActivity device = open(DeviceIllustrateActivity.class, paid);
        device.findViewById(R.id.startConnect).performClick();
        dialogWith(R.id.toyIconImageView).findViewById(R.id.okButton).performClick();
        Intent next = waitStarted(device);
        assertEquals(CepinTrainDetailConcentratiorActivity.class.getName(), next.getComponent().getClassName());
        // The 120 s play time the test screen runs for comes through the intent.
        assertEquals(120, next.getIntExtra("playTime", 0));

        CepinTrainDetailConcentratiorActivity test = open(CepinTrainDetailConcentratiorActivity.class, next);
        // The test screen's start is awaited as an evaluation record on the backend.
        until(() -> backend.table("records").contains("\"eval\":1"));
        // Advancing the looper by 121 s, one second past playTime, runs the test to its end.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        until(() -> dialogWith(R.id.tishi) != null);
        dialogWith(R.id.tishi).findViewById(R.id.okButton).performClick();
        Intent done = started(test);
        assertEquals(NoDeviceIllustrateActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(2, done.getIntExtra("type", 0));
        // Confirming the end dialog leads to type 2 and finishes both the test screen and the
        // device screen.
        assertTrue(test.isFinishing() && device.isFinishing());
        String records = backend.table("records");
        assertTrue(records.contains("\"play_time\":120") && records.contains("\"line\":\"") && records.contains("\"name\":\"脑电专注力测评\""));

        NoDeviceIllustrateActivity intro = open(NoDeviceIllustrateActivity.class, done);
        // baby_id is a private field read by reflection; the intro screen fills it asynchronously,
        // and the button is clicked only after that.
        until(() -> ReflectionHelpers.<Integer>getField(intro, "baby_id") != 0);
        intro.findViewById(R.id.toCepin).performClick();
        Intent page = started(intro);
        assertEquals(CepinWebViewActivity.class.getName(), page.getComponent().getClassName());
        CepinWebViewActivity web = open(CepinWebViewActivity.class, page);
        // The page URL carries type 2 and the finished record's game_record_id.
        assertTrue(url(web, R.id.webview).contains("&type=2&") && url(web, R.id.webview).contains("&game_record_id=" + done.getStringExtra("game_record_id")));
        // An end message from the page's bridge closes the screen after the looper runs.
        web.android_message("{\"end\":1}");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(web.isFinishing());
        // Stops the BLE scan and the ring connection started by the device screen, so they do not
        // continue into later tests.
        BleManager.getInstance().cancelScan();
        RingOperator.disconnectRing();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningAVolunteerCardRegistersOnlyASeededCardAndLeadsToTheEvaluations() throws Exception {
        File card = new File(context.getCacheDir(), "card.png");
        // The card image's path goes into the codescanner.image property before the scanner opens;
        // tearDown clears it.
        System.setProperty("codescanner.image", card.getPath());
        CepinScannerActivity scan = null;
        // An unseeded code must be rejected and a seeded volunteer code accepted, each checked by
        // the message in the result dialog.
        for (String[] c : new String[][]{{"ABCDE12345", "志愿者卡无效"}, {"VOL0000001", "志愿者身份验证成功"}}) {
            BitMatrix m = new QRCodeWriter().encode("https://card.example/v/" + c[0], BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            // The ZXing matrix is copied pixel by pixel into a black-and-white 240×240 PNG,
            // overwriting the same file for each code.
            for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            ImageIO.write(img, "png", card);
            // The scanner opens once; for the second code the dialog's button scans again.
            if (scan == null) scan = open(CepinScannerActivity.class, new Intent().putExtra("title", "扫码"));
            else dialogWith(R.id.ok_li).findViewById(R.id.ok_li).performClick(); // 确定 scans again
            until(() -> dialogWith(R.id.ok_li) != null && ((TextView) dialogWith(R.id.ok_li).findViewById(R.id.name)).getText().toString().equals(c[1]));
        }
        // The accepted code is stored on the account, and the profile then reports is_officer 2.
        assertTrue(backend.table("users").contains("\"volunteer_invite\":\"VOL0000001\""));
        assertEquals(2, call(requestUtil.http_v2.sync(requestUtil.getUSERINFO()), "GET").getAsJsonObject("data").get("is_officer").getAsInt()); // the me tab's volunteer
        // Confirming the success dialog opens the evaluation shop and closes the scanner.
        dialogWith(R.id.ok_li).findViewById(R.id.ok_li).performClick();
        assertEquals(CePinActivity.class.getName(), started(scan).getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }
}
