/*
 * Checks what the endpoints' callers rely on, end to end against a local Backend. setUp points
 * both the HTTP base URL and the socket URL at the server. Tests log in by posting the code and
 * login requests directly and storing the token where the app reads it. One test starts a game,
 * streams two samples through JWebSocketClientService and ServerUtil, finishes it through
 * RingOperator, and has the record screen read it back. The other makes an order with a coupon on
 * the pay screen and follows its paid state through the order list and markPaid.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.HTTP;
import com.ejlchina.okhttps.SHttpTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.record.view.activity.RecordActivity;
import com.sellelia.focusapp.socket.server.JWebSocketClientService;
import com.sellelia.focusapp.socket.server.ServerUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.vip.MyOrderActivity;
import com.sellelia.focusapp.vip.view.activity.VipCouponActivity;
import com.sellelia.focusapp.vip.view.activity.VipPayActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.dkplayer.app.MyApplication;

/** The rules the endpoints' callers rest on, through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private final Backend backend = new Backend();
    private RequestUtil requestUtil;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        // The socket URL is set alongside BASE_URL, before ServerUtil connects.
        RequestUtil.SOCKET_URL = "ws://127.0.0.1:" + backend.streamPort();
        requestUtil = new RequestUtil();
    }

    @After
    public void tearDown() {
        Teardown.endScreensAndRequests();
        backend.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds with about 3 s of real sleep in all; the final assert fails if the
        // condition still does not hold.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // null when the view is absent, so waitFor can poll before a list row exists.
        return v == null ? null : v.getText().toString();
    }

    private JsonObject post(HTTP client, String url, String... kv) {
        SHttpTask t = client.sync(url).addHeader("access-token", token());
        // kv holds names and values in turn, so it must have an even length or kv[i + 1] throws.
        for (int i = 0; i < kv.length; i += 2) t.addBodyPara(kv[i], kv[i + 1]);
        return JsonParser.parseString(t.post().getBody().toString()).getAsJsonObject();
    }

    private String token() {
        // Gives RequestUtil.DEFAULT_TOKEN() until login has stored a token.
        return MyApplication.getInstance().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE)
                .getString("access_token", RequestUtil.DEFAULT_TOKEN());
    }

    private void login(String phone) {
        post(requestUtil.http, requestUtil.GET_CODE(), "phone", phone, "is_register", "0");
        // Before this first login, token() still gives the default token.
        String token = post(requestUtil.http, requestUtil.LOGIN(), "phone", phone, "code", backend.lastCode(phone)).getAsJsonObject("data").get("token").getAsString();
        MyApplication.getInstance().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).edit().putString("access_token", token).commit();
    }

    /** Without a token the record screen is refused; a game started, streamed and finished is then read back by it, and opens as stopped early, unrewarded. */
    @Test
    public void finishedGameIsReadBackByTheRecordScreen() throws Exception {
        // Nothing is logged in yet, so only the default token is sent and the screen answers with
        // a toast.
        Robolectric.buildActivity(RecordActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有登录", ShadowToast.getTextOfLatestToast());

        login("13900000011");
        // as a game screen starts a game, keeping the record id where RingOperator reads it
        JsonObject start = post(requestUtil.http_v2, requestUtil.getStartGames(), "baby_id", "0", "device_id", "7", "course_id", "1");
        SharedPreferencesUtil.saveGameRecordId(app, start.getAsJsonObject("data").get("game_record_id").getAsString());

        // the live EEG stream of the session through ServerUtil (Robolectric binds the service the test created)
        JWebSocketClientService service = Robolectric.buildService(JWebSocketClientService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, JWebSocketClientService.class), service.onBind(null));
        ServerUtil serverUtil = new ServerUtil();
        serverUtil.initSocket(app);
        ShadowLooper.idleMainLooper(); // the service connection is handed to ServerUtil on the main looper
        // Samples can only be sent once the client is open.
        waitFor(() -> service.client != null && service.client.isOpen());
        String id = SharedPreferencesUtil.getGameRecordId(app);
        for (String att : new String[]{"60", "80"}) {
            // The two samples differ only in the 15th value, 60 and then 80; their mean, 70, is
            // the average checked below.
            serverUtil.sendSocketDataNoAnxiety("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", id, "50", "30", "4", att, "5", "1", "3");
        }
        // "line":"80" appears once the second sample has been stored.
        waitFor(() -> backend.table("records").contains("\"line\":\"80\""));
        serverUtil.closeSocket(app);

        String[] ratio = new String[1];
        // The callback records complete and r as complete/r; 0/70 means no completion and a ratio
        // of 70, the mean of 60 and 80.
        RingOperator.httpOverGame(app, 1, 0, 1, 1, 180, 0, 0, (complete, r, words, quarts, wisdom) -> ratio[0] = complete + "/" + r);
        waitFor(() -> ratio[0] != null);
        assertEquals("0/70", ratio[0]); // stopped under 15 s (complete 1 is the screen's kind): no reward
        String info = requestUtil.http_v2.sync(requestUtil.getUSERINFO()).addHeader("access-token", token()).get().getBody().toString();
        assertTrue(info, info.contains("\"experience\":0,")); // and the new account's experience stays 0

        Activity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        // Exactly one record once the list has loaded.
        waitFor(() -> "1".equals(text(records, R.id.record_count)));
        assertEquals("0", text(records, R.id.total_time)); // the time it ran: two samples, not the 180 s sent
        // 70 = (60 + 80) / 2, from the two streamed samples.
        assertEquals("70", text(records, R.id.average));
        ((androidx.recyclerview.widget.RecyclerView) records.findViewById(R.id.record_recyclerview)).scrollToPosition(1);
        // item_name exists only once the record row is bound.
        waitFor(() -> text(records, R.id.item_name) != null);
        assertEquals("专注力训练体系", text(records, R.id.item_name));
        records.findViewById(R.id.root_report).performClick(); // stopped early (under 15 s of samples): its report opens incomplete
        // -1 is the default, so 0 shows the extra was sent and marks the report as incomplete.
        assertEquals(0, shadowOf(records).getNextStartedActivity().getIntExtra("complete", -1));
    }

    /** An order made on the pay screen with the 10%-off coupon chosen (9.9 off 99, the total cut to whole yuan) stays unpaid (WeChat answers nothing) until the test's own markPaid, which uses the coupon. */
    @Test
    public void orderWithADiscountCouponStaysUnpaidUntilMarkedPaid() throws Exception {
        login("13900000012");
        // Gives this account the category 2 coupon, the one listed on the coupon screen below.
        post(requestUtil.http, requestUtil.getCOUPON(), "coupon_category_id", "2");
        Intent pay = new Intent(app, VipPayActivity.class).putExtra("pay_type", 2).putExtra("good_id", 1)
                .putExtra("bao_type", "轻松包").putExtra("pay_price", 99f);
        VipPayActivity payScreen = Robolectric.buildActivity(VipPayActivity.class, pay).setup().get();
        // Called directly with a null view; it starts the coupon screen, which is then built from
        // that intent.
        payScreen.toPayByCoupon(null);
        Activity coupons = Robolectric.buildActivity(VipCouponActivity.class, shadowOf(payScreen).getNextStartedActivity()).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recy_view);
        waitFor(() -> list.getChildCount() == 1);
        // 9.9 is 10% of 99.
        assertEquals("9.9", ((TextView) list.getChildAt(0).findViewById(R.id.price)).getText().toString());
        list.getChildAt(0).findViewById(R.id.couponRadioButton).performClick();
        coupons.findViewById(R.id.confirmPayButton).performClick();
        // 99 − 9.9 = 89.1, cut to whole yuan gives 89, shown as 89.0.
        assertEquals("89.0", text(payScreen, R.id.total_price));
        payScreen.findViewById(R.id.weixin_pay).performClick();
        // The order is created on the server, but nothing pays it, since WeChat answers nothing.
        waitFor(() -> backend.table("orders").contains("order_id"));

        Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> text(orders, R.id.pay_text) != null);
        assertEquals("未支付", text(orders, R.id.pay_text));
        // The order list shows the price with two decimals, 89.00.
        assertTrue(text(orders, R.id.price).endsWith("89.00"));

        // markPaid must find the order by the id shown on screen.
        assertTrue(backend.markPaid(text(orders, R.id.order_id)));
        // A new order screen reloads the list, which now shows the WeChat payment.
        Activity again = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> text(again, R.id.pay_text) != null);
        assertEquals("微信支付", text(again, R.id.pay_text));
        // Paying the order moves the coupon row's status to 2.
        assertTrue(backend.table("user_coupons").contains("\"status\":2"));
    }
}
